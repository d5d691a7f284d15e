/*
 * Signs the user in with Google, then with Firebase using the Google ID token, stores the user and
 * opens subject choice. Control passes from the button click to the Google sign-in screen, back
 * through onActivityResult, and on to firebaseAuthWithGoogle, whose callback ends the flow. The
 * progress dialog opened in onActivityResult is closed on the failure paths. On success the
 * activity finishes instead.
 */
package com.telmevex.academy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.academy.storage.AcademicPreferences;
import app.databinding.GoogleSignInBindingBase;
import app.model.UserModel;
import app.ui.base.BaseActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

/**
 * Sign-in screen: the Google button starts Google sign-in, and its result is exchanged for a
 * Firebase credential before the user goes on to choose subjects.
 */
public class LoginActivity extends BaseActivity {

    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;
    public AcademicPreferences prefs;
    public DatabaseHandler databaseHandler;
    public GoogleSignInBindingBase binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        prefs = new AcademicPreferences(this);
        databaseHandler = new DatabaseHandler(this);
        firebaseAuth = FirebaseAuth.getInstance();

        binding.getRoot().findViewById(R.id.sibGoogle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    // Requesting the ID token with the web client id is what gives
                    // account.getIdToken a value for the Firebase step. Email is requested as
                    // well.
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();
                    // The client is rebuilt on each click from these options.
                    googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, options);
                    // Request code 1010 must match the check in onActivityResult.
                    startActivityForResult(googleSignInClient.getSignInIntent(), 1010);
                } else showNoInternetDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the superclass handling above.
        if (requestCode == 1010) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // The progress is shown before getResult, so the catch below can close it.
                showProgress(getString(R.string.authenticating));
                // getResult throws ApiException for a failed or cancelled sign-in, which lands in
                // the catch.
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                if (googleSignInAccount != null) {
                    firebaseAuthWithGoogle(googleSignInAccount);
                }
            } catch (ApiException e) {
                dismissProgress();
                showToast(getResources().getString(R.string.error_message));
            }
        }
    }

    /**
     * Exchanges the account's ID token for a Firebase credential. On success the user row is
     * stored and the user goes on to choose subjects.
     */
    public final void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        // Null is passed as the access token, so only the ID token builds the credential.
        Task<AuthResult> task = firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(account.getIdToken(), null));
        // Registering with this activity scopes the callback to its lifecycle, so the callback is
        // removed if the activity stops before sign-in completes.
        task.addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    // The Firebase photo URL may be absent, in which case profileUrl stays null.
                    String profileUrl = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;
                    // The row combines both sources: given and family names from the Google
                    // account, and uid, display name, email and photo from the Firebase user.
                    databaseHandler.addUserIfEmpty(new UserModel(user.getUid(), account.getGivenName(), account.getFamilyName(),
                            user.getDisplayName(), user.getEmail(), profileUrl, 0));
                    // Reads the user back from the database by uid instead of keeping the object
                    // built above, so currentUser holds the stored row that ChooseSubjectActivity
                    // later reads.
                    MyApplication.currentUser = databaseHandler.getUserByGid(user.getUid());
                    prefs.setLoggedIn(true);
                    // Finishing first keeps sign-in off the back stack once subject choice opens.
                    finish();
                    startActivity(new Intent(LoginActivity.this, ChooseSubjectActivity.class));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    dismissProgress();
                    showToast(getResources().getString(R.string.error_message));
                }
            }
        });
    }
}
