/*
 * A Volley request that registers subject choices. parseNetworkResponse runs on Volley's worker
 * thread: it decodes the body and derives a cache entry from the HTTP headers. deliverResponse
 * then passes the string to the activity reached through the stored listener. A resultcode of 200
 * writes every subject's selected flag, marks the signed-in user and replaces the current screen
 * with MainActivity; any other reply shows an error toast. The listener must be a
 * SubjectResponseListener whose activity exposes subjects, databaseHandler, auth and the progress
 * and toast helpers.
 */
package app.request;

import android.content.Intent;

import app.academy.listeners.SubjectResponseListener;
import app.academy.storage.UsersTable;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.firebase.auth.FirebaseUser;

import com.telmevex.academy.MainActivity;
import com.telmevex.academy.R;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request whose listener handles the subject save result, and whose cache entry is built from the
 * HTTP headers.
 */
public class SubjectResultRequest extends Request<String> {

    // Lock that guards access to the listener.
    public final Object lock = new Object();
    /**
     * Set by the constructor. deliverResponse reads it only through a copy taken under lock.
     */
    public Response.Listener<String> listener;

    @Override
    public void deliverResponse(String response) {
        final Response.Listener<String> listener;
        // Copy the listener under the lock, so a concurrent change cannot swap it between the null
        // check and its use.
        synchronized(lock) {
            listener = this.listener;
        }
        if (listener != null) {
            // Assumes the listener is a SubjectResponseListener; any other listener type throws
            // ClassCastException here.
            SubjectResponseListener subjectResponseListener = (SubjectResponseListener) listener;
            // Dismissed before parsing, so the progress indicator closes on the success, error and
            // parse-failure paths alike.
            subjectResponseListener.activity.dismissProgress();
            try {
                // A body that is not a JSON object throws JSONException and reaches the same error
                // toast.
                JSONObject object = new JSONObject(response);
                // Only resultcode 200 saves the selections. A missing or non-integer resultcode
                // throws JSONException, which shows the error toast as well.
                if (object.getInt("resultcode") == 200) {

                    // Every subject is written, 1 if selected and 0 otherwise, so deselected
                    // subjects are cleared as well.
                    for (int i = 0; i < subjectResponseListener.activity.subjects.size(); i++) {
                        // The flag comes from the activity's in-memory subject list, not from the
                        // database, and is stored against the subject id.
                        if (subjectResponseListener.activity.subjects.get(i).isSelected) {
                            subjectResponseListener.activity.databaseHandler.updateSubjectSelected(subjectResponseListener.activity.subjects.get(i).id, 1);
                        } else {
                            subjectResponseListener.activity.databaseHandler.updateSubjectSelected(subjectResponseListener.activity.subjects.get(i).id, 0);

                        }
                    }

                    FirebaseUser firebaseUser = subjectResponseListener.activity.auth.getCurrentUser();
                    // The user flag is only written when a signed-in user is present.
                    if (firebaseUser != null) {
                        // Writes UsersTable.USERS_ISS for this uid, the user-level record that
                        // subjects were chosen.
                        subjectResponseListener.activity.databaseHandler.setUserFlag(UsersTable.USERS_ISS, firebaseUser.getUid());
                    }

                    // Finishing before startActivity keeps this screen off the back stack, so Back
                    // from the main screen does not return to subject choice.
                    subjectResponseListener.activity.finish();
                    subjectResponseListener.activity.startActivity(new Intent(subjectResponseListener.activity, MainActivity.class));
                    // Must follow startActivity so the slide animation applies to that transition.
                    subjectResponseListener.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }else{
                    // A well-formed reply with another code, such as 401, saves nothing and leaves
                    // the screen open for another try.
                    subjectResponseListener.activity.showToast(subjectResponseListener.activity.getResources().getString(R.string.error_message));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                subjectResponseListener.activity.showToast(subjectResponseListener.activity.getResources().getString(R.string.error_message));
            }
        }
    }

    // Decodes the body and builds a cache entry from the response headers.
    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Uses the charset named in the headers, and falls back to the platform default if
            // that charset is unsupported.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        // Taken once, so the soft and hard expiry times share the same base.
        final long now = System.currentTimeMillis();
        final Map<String, String> responseHeaders = response.headers;
        // Without headers there is no cache entry.
        if (responseHeaders == null) {
            return Response.success(parsed, null);
        }
        // Each value stays 0 when its header is missing. A ttl of 0 lies in the past, so such an
        // entry counts as already expired.
        long serverDate = 0;
        long serverLastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String serverEtag = null;
        String headerValue;

        headerValue = responseHeaders.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = responseHeaders.get("Cache-Control");
        if (headerValue != null) {
            // Directives are split on commas, and a limit of 0 drops trailing empty strings.
            final String[] tokens = headerValue.split(",", 0);

            for (int i = 0; i < tokens.length; i++) {
                // Tokens are trimmed but compared case-sensitively, so "Max-Age=60" matches none
                // of the branches below.
                final String token = tokens[i].trim();
                // Either directive anywhere in the header returns at once, and all other
                // directives are ignored.
                if (token.equals("no-cache") || token.equals("no-store")) {
                    // Not cacheable: no cache entry.
                    return Response.success(parsed, null);
                } else if (token.startsWith("max-age=")) {
                    try {
                        // 8 is the length of "max-age=".
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                        // Malformed value: keep the previous one.
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        // 23 is the length of "stale-while-revalidate=".
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                        // Malformed value: keep the previous one.
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    // Either directive removes the stale-while-revalidate grace when the hard
                    // expiry is computed below.
                    mustRevalidate = true;
                }
            }

            // Any Cache-Control header, even one without max-age, makes Expires ignored; with
            // maxAge 0 the entry expires at now.
            hasCacheControl = true;
        }

        // Expires is parsed even when Cache-Control was present, but in that case it is not used
        // for the expiry.
        headerValue = responseHeaders.get("Expires");
        if (headerValue != null) {
            serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = responseHeaders.get("Last-Modified");
        if (headerValue != null) {
            serverLastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // The ETag is stored as received, or null when the header is absent.
        serverEtag = responseHeaders.get("ETag");

        if (hasCacheControl) {
            // With max-age=60 and stale-while-revalidate=30, softExpire is now+60000 and
            // finalExpire is now+90000. With must-revalidate, both are now+60000.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Default semantic for Expire header in HTTP specification is softExpire.
            softExpire = now + (serverExpires - serverDate);
            // Example: Date 10:00 and Expires 10:05 give now+300000. A missing Date, or Expires
            // before Date, leaves both at 0.
            finalExpire = softExpire;
        }

        // The entry is returned with the decoded string, for Volley to store in its cache.
        Cache.Entry entry = new Cache.Entry();
        // Stores the raw bytes, not the decoded string.
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.ttl = finalExpire;
        entry.softTtl = softExpire;
        entry.serverDate = serverDate;
        entry.lastModified = serverLastModified;
        entry.responseHeaders = responseHeaders;
        // Both the header map and the full header list are kept on the entry.
        entry.allResponseHeaders = response.allHeaders;

        return Response.success(parsed, entry);
    }

    /**
     * Method, URL and error listener go to Volley's Request. The success listener is kept here
     * because deliverResponse casts it to SubjectResponseListener.
     */
    public SubjectResultRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }



}
