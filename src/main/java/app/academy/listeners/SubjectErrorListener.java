/*
 * Handles a failed subject request from ChooseSubjectActivity. For any VolleyError it dismisses
 * the progress indicator, then shows the error_message string as a toast; the error itself is not
 * inspected.
 */
package app.academy.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.telmevex.academy.ChooseSubjectActivity;
import com.telmevex.academy.R;

public class SubjectErrorListener implements Response.ErrorListener {

    public final ChooseSubjectActivity activity;

    public SubjectErrorListener(ChooseSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToast(activity.getResources().getString(R.string.error_message));
    }
}
