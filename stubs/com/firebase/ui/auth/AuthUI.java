// Stand-in for FirebaseUI's AuthUI (not served here): sign-out only. There is no saved-credentials
// service here, so disabling auto sign-in succeeds at once; the project's own continuations
// (c.b.a.a.b_2, c.b.a.a.c_2) then sign FirebaseAuth out.
package com.firebase.ui.auth;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {

    /**
     * Returns a new object on each call; FirebaseUI keeps one instance per app.
     */
    public static AuthUI getInstance() {
        return new AuthUI();
    }

    public FirebaseAuth getAuth() {
        return FirebaseAuth.getInstance();
    }

    @SuppressWarnings("unchecked")
    public Task<Void> signOut(Context context) {
        Task<?> disableAutoSignIn = Tasks.forResult(null).continueWith(new c.b.a.a.b_2(this));
        return (Task<Void>) Tasks.whenAll(disableAutoSignIn).continueWith(new c.b.a.a.c_2(this));
    }
}
