// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served here): a plain
// sign-in service. A Google credential signs in the user that its ID token's claims name (a JWT:
// sub, name, email, picture); the user is kept in the application's preferences for the next start.
// Nothing remote is checked.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {
    private final SharedPreferences preferences;

    private FirebaseAuth(Context context) {
        preferences = context.getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE);
    }

    /**
     * Returns a new object on each call, with all state kept in preferences; Firebase returns one
     * shared instance.
     */
    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(ActivityThread.currentApplication());
    }

    public FirebaseUser getCurrentUser() {
        String claims = preferences.getString("user", null);
        try {
            return claims == null ? null : new FirebaseUser(new JSONObject(claims));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The task is already complete when returned. Firebase's task completes later, and a bad token
     * fails it with FirebaseAuthInvalidCredentialsException.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final JSONObject claims;
        try {
            String[] parts = credential.idToken.split("\\.");
            claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
            if (claims.optString("sub").isEmpty()) {
                throw new JSONException("no sub claim");
            }
        } catch (RuntimeException | JSONException e) {
            return Tasks.forException(new IllegalArgumentException("The ID token is malformed", e));
        }
        preferences.edit().putString("user", claims.toString()).commit();
        final FirebaseUser user = new FirebaseUser(claims);
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        preferences.edit().remove("user").commit();
    }
}
