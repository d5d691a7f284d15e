/*
 * Carries a user's first and last name, email and two ids for ChooseSubjectActivity's subject
 * request. They are sent as url-encoded form fields under key names the activity supplies, while
 * method, URL and the success and error listeners go to SubjectResultRequest.
 */
package app.academy.listeners;

import com.android.volley.Response;
import app.request.SubjectResultRequest;

import com.telmevex.academy.ChooseSubjectActivity;

import java.util.HashMap;
import java.util.Map;

public class SubjectRequest extends SubjectResultRequest {

    public final ChooseSubjectActivity activity;
    public final String fname;
    public final String lname;
    public final String email;
    public final String pid;
    public final String gid;

    public SubjectRequest(ChooseSubjectActivity activity,
                          int method,
                          String url,
                          Response.Listener<String> listener,
                          Response.ErrorListener errorListener,
                          String fname, String lname, String email,
                          String pid, String gid) {
        // Method, URL and both listeners go to the base request; the remaining arguments are kept
        // for getParams().
        super(method, url, listener, errorListener);

        this.activity = activity;
        this.fname = fname;
        this.lname = lname;
        this.email = email;
        this.pid = pid;
        this.gid = gid;
    }

    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Matches the form fields from getParams(), which are sent url-encoded.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Keys come from the activity each time the body is built. The first pair takes both key
        // and value from the activity, and the others pair an activity key with a constructor
        // field. If two getters return the same key, the later put replaces the earlier value.
        params.put(activity.getT(), activity.getTV());
        params.put(activity.getF(), fname);
        params.put(activity.getL(), lname);
        params.put(activity.getE(), email);
        params.put(activity.getI(), pid);
        params.put(activity.getC(), gid);
        return params;
    }

}
