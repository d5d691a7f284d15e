/*
 * Supplies the success callback Volley requires for ChooseSubjectActivity's subject request; it
 * only holds the activity reference.
 */
package app.academy.listeners;

import com.android.volley.Response;

import com.telmevex.academy.ChooseSubjectActivity;

public class SubjectResponseListener implements Response.Listener<String> {

    public final ChooseSubjectActivity activity;

    public SubjectResponseListener(ChooseSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // The response is handled in SubjectResultRequest's deliverResponse.
    }
}
