/*
 * Helpers shared by the tests that stand in for what the host and the user would do. idToken
 * builds a three-segment JWT whose middle segment holds the claims. signInResult wraps a
 * GoogleSignInAccount carrying that token in a result intent. signIn recreates the state a
 * finished login leaves behind. The remaining helpers drive the main looper, wait on background
 * work, read the latest toast and tap list rows.
 */
package com.telmevex.academy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.academy.storage.AcademicPreferences;
import app.model.UserModel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the tests: the host's and the user's parts that the app does not do itself. */
final class TestSupport {

    /** A Google ID token (a JWT) with the claims the sign-in stand-in reads. */
    static String idToken(String sub, String name, String email) throws Exception {
        JSONObject claims = new JSONObject().put("sub", sub).put("name", name).put("email", email)
                .put("picture", "https://example.com/" + sub + ".png");
        // These are the base64url rules JWTs use. Without NO_WRAP the encoder would insert line
        // breaks, and the reader decodes the middle segment with URL_SAFE.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // The first and last segments are fixed. Only the middle segment is ever decoded, and the
        // signature is not checked.
        return "e30." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".sig";
    }

    /** The result that Google sign-in's activity returns for an account with this ID token. */
    static Intent signInResult(String token, String givenName, String familyName) throws Exception {
        return new Intent().putExtra("googleSignInAccount", account(token, givenName, familyName));
    }

    static GoogleSignInAccount account(String token, String givenName, String familyName) throws Exception {
        JSONObject json = new JSONObject().put("id", "google-1").put("tokenId", token)
                .put("email", givenName.toLowerCase() + "@example.com").put("displayName", givenName + " " + familyName)
                .put("givenName", givenName).put("familyName", familyName).put("expirationTime", "4102444800")
                .put("obfuscatedIdentifier", "obfuscated").put("grantedScopes", new JSONArray());
        return GoogleSignInAccount.zab(json.toString());
    }

    /** Signs a user in as LoginActivity leaves things: Firebase user, user row, current user, flag. */
    static UserModel signIn(String sub, String firstName, String lastName) throws Exception {
        // The returned task is neither awaited nor checked; only the saved user matters to later
        // code.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                idToken(sub, firstName + " " + lastName, firstName.toLowerCase() + "@example.com"), null));
        DatabaseHandler database = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The values mirror the claims put in the token, so the database row and the Firebase user
        // describe the same person.
        database.addUserIfEmpty(new UserModel(sub, firstName, lastName, firstName + " " + lastName,
                firstName.toLowerCase() + "@example.com", "https://example.com/" + sub + ".png", 0));
        // Read back from the database, so currentUser is the stored row rather than the object
        // built above.
        MyApplication.currentUser = database.getUserByGid(sub);
        new AcademicPreferences(RuntimeEnvironment.getApplication()).setLoggedIn(true);
        return MyApplication.currentUser;
    }

    static void idle() {
        // Runs everything already due on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most 10 s) for work on other threads, such as Volley's, idling the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, which is 10 s. On timeout it returns quietly, so the caller
        // must still assert the condition.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static String latestToast() {
        // Expects the latest toast to have a custom view with R.id.textView; with no toast shown,
        // getLatestToast returns null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView)).getText().toString();
    }

    /** A finger tap on the child at this index of a laid-out list. */
    static void tap(RecyclerView list, int index) {
        View child = list.getChildAt(index);
        // getLeft and getTop are relative to the list, so the centre point is already in the
        // coordinates the list's dispatchTouchEvent expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, well under the long-press timeout, so the
        // list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
