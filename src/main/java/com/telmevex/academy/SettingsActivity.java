/*
 * Shows the signed-in user's profile and a checklist of subjects read from the local database, and
 * lets the user save that selection, sign out, or switch to another Google account. The activity
 * and its adapter share one subjects list, so filling the list and notifying the adapter is what
 * updates the screen. Saving writes a flag for every subject and then leaves through
 * onBackPressed, which reports RESULT_OK to the caller. Switching accounts starts Google sign-in
 * with request code 1010; onActivityResult passes the ID token to firebaseAuthWithGoogle, which
 * resets local data, stores the new user and restarts the app at subject choice. Logging out also
 * resets local data, but restarts at the login screen.
 */
package com.telmevex.academy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.academy.listeners.SettingsCheckedListener;
import app.ui.base.BaseActivity;
import app.databinding.ProfileBindingBase;
import app.model.SubjectModel;
import app.model.UserModel;
import app.academy.storage.AcademicPreferences;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseActivity {

    /**
     * Set only by the change-account handler, so it stays null until that button is used with a
     * network available.
     */
    public GoogleSignInClient googleSignInClient;
    public FirebaseAuth firebaseAuth;
    public AcademicPreferences prefs;
    public DatabaseHandler databaseHandler;
    public ProfileBindingBase binding;

    /**
     * This list and adapter.subjects are the same object, because the adapter constructor stores
     * the reference it is given. Any change made here is what the adapter shows.
     */
    public List<SubjectModel> subjects;
    public SubjectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        prefs = new AcademicPreferences(this);
        databaseHandler = new DatabaseHandler(this);
        firebaseAuth = FirebaseAuth.getInstance();

        // The profile header is filled only when getCurrentUser() is non-null; otherwise the name,
        // email and image keep their layout defaults.
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            // The local user record is looked up by the Firebase uid, the same key that
            // firebaseAuthWithGoogle uses when it stores the user.
            UserModel userModel = databaseHandler.getUserByGid(user.getUid());

            String profileUrl = userModel.profileUrl;
            // Lazily creates the shared image loader
            // A null URL still builds a request with no URI, so the placeholder set below is
            // shown. A blank or whitespace-only URL throws here instead.
            Picasso.get().load(profileUrl).placeholder(R.drawable.ic_google_new)
                    .error(R.drawable.ic_google_new).into(binding.acivPro);
            binding.tvName.setText(getString(R.string.username, userModel.displayName));
            binding.tvEmail.setText(userModel.email);
        }

        subjects = new ArrayList<>();
        // The adapter gets the list while it is still empty and is notified after the list is
        // filled below.
        adapter = new SubjectAdapter(subjects);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvSubject.setLayoutManager(llm);
        binding.rvSubject.setItemAnimator(new DefaultItemAnimator());
        binding.rvSubject.setAdapter(adapter);
        // Turns off the list's own nested scrolling.
        binding.rvSubject.setNestedScrollingEnabled(false);

        // Loading is synchronous here, so the progress dialog is shown and dismissed within this
        // one call.
        showProgress(getString(R.string.loading));
        subjects.clear();
        // clear() then addAll() replaces the contents of the shared list without replacing the
        // object, which keeps the adapter pointing at the same data.
        subjects.addAll(databaseHandler.getSubjects(false, 0));
        // With no subjects, nothing is notified and the list's visibility is left at its layout
        // value.
        if (subjects.size() > 0) {
            adapter.notifyDataSetChanged();
            binding.rvSubject.setVisibility(View.VISIBLE);
        }
        dismissProgress();

        // Saving needs at least one subject selected. Otherwise nothing is written and a
        // toast asks for a selection.
        binding.cvUpdateAcademy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One selected subject anywhere in the list is enough to pass the check.
                boolean isValid = false;
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjects.get(i).isSelected) {
                        isValid = true;
                    }
                }
                if (isValid) {
                    // Every subject is written, not only changed ones. For example, three subjects
                    // with only the second selected are stored as 0, 1, 0.
                    for (int i = 0; i < subjects.size(); i++) {
                        if (subjects.get(i).isSelected)
                            databaseHandler.updateSubjectSelected(subjects.get(i).id, 1);
                        else
                            databaseHandler.updateSubjectSelected(subjects.get(i).id, 0);
                    }
                    // Closes the screen through the overridden onBackPressed, so the caller gets
                    // RESULT_OK after a save just as it does after a plain back press.
                    onBackPressed();
                } else
                    showToast(getString(R.string.select_subject));
            }
        });

        binding.acivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        binding.acivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, AboutActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        binding.cvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AuthUI signs out first. The Google client and Firebase sign-outs and the local
                // cleanup run only inside its completion callback, whether or not that sign-out
                // succeeded.
                AuthUI.getInstance().signOut(SettingsActivity.this).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Copies the default sign-in options
                        // The options are rebuilt from copies of the default fields, so the shared
                        // default object itself is not modified.
                        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                        GoogleSignIn.getClient(SettingsActivity.this, options).signOut();
                        if (firebaseAuth.getCurrentUser() != null) {
                            firebaseAuth.signOut();
                        }
                        // finish() only marks the activity to close, so the lines after it still
                        // run in this callback.
                        finish();
                        prefs.setLoggedIn(false);
                        // Local data is reset before the login screen starts, so the next account
                        // does not see this account's rows.
                        databaseHandler.resetData();
                        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                        // Clearing the task makes LoginActivity the only activity left, so back
                        // cannot return to screens of the old account.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                    }
                });
            }
        });

        binding.cvChangeAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first. Without it, no sign-out happens and the current
                // account stays signed in.
                if (isNetworkAvailable()) {
                    // Copies the default sign-in options
                    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                    GoogleSignIn.getClient(SettingsActivity.this, options).signOut();
                    if (firebaseAuth.getCurrentUser() != null) {
                        firebaseAuth.signOut();
                    }

                    // Requests an ID token for the web client and the e-mail scope
                    // The default options may carry a server client id only if it matches the web
                    // client id. A different id fails this check before any options are built.
                    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
                    // The client is kept in a field, but the sign-in result is read in
                    // onActivityResult from the returned Intent, not from this client.
                    googleSignInClient = GoogleSignIn.getClient(SettingsActivity.this, googleSignInOptions);
                    Intent gIntent = googleSignInClient.getSignInIntent();
                    // 1010 must match the request code that onActivityResult checks, or the result
                    // is ignored.
                    startActivityForResult(gIntent, 1010);
                } else showNoInternetDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Every exit from this screen through back or a save sets RESULT_OK with the same "result"
        // extra, so the caller cannot tell the two apart by result code.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "haha");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are only passed to super.
        if (requestCode == 1010) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                showProgress(getString(R.string.authenticating));
                // getResult throws ApiException when sign-in failed or was cancelled. That path
                // dismisses the progress dialog and shows the error toast.
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                if (googleSignInAccount != null) {
                    firebaseAuthWithGoogle(googleSignInAccount.getIdToken());
                }
            } catch (ApiException e) {
                dismissProgress();
                showToast(getResources().getString(R.string.error_message));
            }
        }
    }

    /**
     * Exchanges a Google ID token for a Firebase credential. The second argument is null because
     * no access token is passed. On success it restarts the app at subject choice; on failure it
     * dismisses the progress dialog opened in onActivityResult.
     */
    public final void firebaseAuthWithGoogle(String idToken) {
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        Task<AuthResult> task = firebaseAuth.signInWithCredential(credential);
        OnCompleteListener<AuthResult> listener = new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    FirebaseUser user = firebaseAuth.getCurrentUser();
                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(SettingsActivity.this);
                    // The reset runs before addUserIfEmpty, so the add works on the data as it
                    // stands after the reset.
                    databaseHandler.resetData();
                    if (user != null && account != null) {
                        // The given and family names come from the Google account, while the uid,
                        // display name, email and photo come from the Firebase user. The last
                        // argument passes 0.
                        databaseHandler.addUserIfEmpty(new UserModel(user.getUid(), account.getGivenName(), account.getFamilyName(), user.getDisplayName(), user.getEmail(), user.getPhotoUrl().toString(), 0));
                        // The user is read back from the database, so MyApplication.currentUser
                        // holds the stored record rather than the constructed model.
                        MyApplication.currentUser = databaseHandler.getUserByGid(user.getUid());
                    }
                    prefs.setLoggedIn(true);
                    finish();
                    Intent intent = new Intent(SettingsActivity.this, ChooseSubjectActivity.class);
                    // Clears the whole task, so ChooseSubjectActivity starts as the only activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    dismissProgress();
                    showToast(getResources().getString(R.string.error_message));
                }
            }
        };
        // Runs the listener on the main thread, tied to this activity's lifecycle
        task.addOnCompleteListener(this, listener);
    }

    /**
     * Binds each subject to one checkbox row. Check changes are handled by a
     * SettingsCheckedListener that is given this adapter and the row's holder.
     */
    public static class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

        /**
         * The caller's list itself, not a copy. The activity fills it and reads isSelected from it
         * when saving.
         */
        public final List<SubjectModel> subjects;

        public SubjectAdapter(List<SubjectModel> subjects) {
            this.subjects = subjects;
        }

        @NonNull
        @Override
        public SubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subject_layout, parent, false);
            return new SubjectViewHolder(v);
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is only reused for the same
            // position. For example, ten subjects give ten view types.
            return position;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(@NonNull SettingsActivity.SubjectAdapter.SubjectViewHolder holder, int position) {
            // Get element from your dataset at this position
            // Replace the contents of the view with that element

            holder.subjectCheckBox.setText(subjects.get(position).title);
            holder.subjectCheckBox.setChecked(subjects.get(position).isSelected);
            // A new listener is set after setChecked, so setting the bound value does not reach
            // the new listener.
            holder.subjectCheckBox.setOnCheckedChangeListener(new SettingsCheckedListener(this, holder));
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts the shared list at call time, so it reflects the refill in onCreate once the
            // adapter is notified.
            return subjects.size();
        }

        public static class SubjectViewHolder extends RecyclerView.ViewHolder {

            public CheckBox subjectCheckBox;

            public SubjectViewHolder(View itemView) {
                super(itemView);
                // Requires item_subject_layout to contain a CheckBox with id cbSubjectName.
                subjectCheckBox = itemView.findViewById(R.id.cbSubjectName);
            }

        }
    }
}
