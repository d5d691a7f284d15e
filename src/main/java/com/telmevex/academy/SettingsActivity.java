package com.telmevex.academy;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import c.e.a.b.b.a.f.c.n;
import c.e.a.b.f.c.k;
import c.e.a.b.j.c_2;
import c.e.a.b.j.d0;
import c.e.a.b.j.h_2;
import c.e.a.b.j.j;
import c.e.a.b.j.s;
import c.e.b.o.d_2;
import c.e.b.o.q;
import c.e.b.o.t;
import c.g.a.a0;
import c.g.a.v;
import c.g.a.x;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.auth.FirebaseAuth;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Settings screen that shows the signed-in profile, lets the user choose the selected subjects,
 * and offers logout and account switching.
 */
public class SettingsActivity extends BaseActivity {

    public c.e.a.b.b.a.f.a googleSignInClient;
    public FirebaseAuth firebaseAuth;
    public AcademicPreferences prefs;
    public DatabaseHandler databaseHandler;
    public ProfileBindingBase binding;

    public List<SubjectModel> subjects;
    public SubjectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        prefs = new AcademicPreferences(this);
        databaseHandler = new DatabaseHandler(this);
        firebaseAuth = FirebaseAuth.getInstance();

        // The profile header is filled only when firebaseAuth.f is non-null; otherwise the name,
        // email and image keep their layout defaults.
        q user = firebaseAuth.f;
        if (user != null) {
            UserModel userModel = databaseHandler.getUserByGid(user.r0());

            // Lazily creates the shared image loader
            if (c.g.a.t.p == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance and overwriting the other.
                synchronized (c.g.a.t.class) {
                    if (c.g.a.t.p == null) {
                        Context providerContext = PicassoProvider.c;
                        // The loader cannot be built without this context, so this fails at once
                        // instead of building one with a null context.
                        if (providerContext == null) {
                            throw new IllegalStateException("context == null");
                        }
                        Context applicationContext = providerContext.getApplicationContext();
                        c.g.a.s downloader = new c.g.a.s(applicationContext);
                        c.g.a.n cache = new c.g.a.n(applicationContext);
                        v executorService = new v();
                        c.g.a.t.f_2 transformer = c.g.a.t.f_2.a;
                        a0 stats = new a0(cache);
                        c.g.a.i_2 dispatcher = new c.g.a.i_2(applicationContext, executorService, c.g.a.t.o, downloader, cache, stats);
                        c.g.a.t.p = new c.g.a.t(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                    }
                }
            }
            c.g.a.t picasso = c.g.a.t.p;
            String profileUrl = userModel.profileUrl;
            Objects.requireNonNull(picasso);
            x request;
            // A null URL still builds a request with no URI, so the placeholder set below is
            // shown. A blank or whitespace-only URL throws here instead.
            if (profileUrl == null) {
                request = new x(picasso, null, 0);
            } else {
                if (profileUrl.trim().length() == 0) {
                    throw new IllegalArgumentException("Path must not be empty.");
                }
                Uri uri = Uri.parse(profileUrl);
                request = new x(picasso, uri, 0);
            }
            request.c_4 = R.drawable.ic_google_new;
            request.d = R.drawable.ic_google_new;
            request.b(binding.acivPro, null);
            binding.tvName.setText(getString(R.string.username, userModel.displayName));
            binding.tvEmail.setText(userModel.email);
        }

        // The adapter keeps this exact list instance, so later loads must refill it in place.
        // Assigning a new list would leave the adapter showing the old one.
        subjects = new ArrayList<>();
        adapter = new SubjectAdapter(subjects);
        LinearLayoutManager llm = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);
        binding.rvSubject.setLayoutManager(llm);
        binding.rvSubject.setItemAnimator(new DefaultItemAnimator());
        binding.rvSubject.setAdapter(adapter);
        binding.rvSubject.setNestedScrollingEnabled(false);

        showProgress(getString(R.string.loading));
        subjects.clear();
        subjects.addAll(databaseHandler.getSubjects(false, 0));
        // The list is made visible only when at least one subject was loaded; with none it keeps
        // its layout visibility.
        if (subjects.size() > 0) {
            adapter.a_4.b();
            binding.rvSubject.setVisibility(View.VISIBLE);
        }
        dismissProgress();

        // Saving needs at least one subject marked started. Otherwise nothing is written and a
        // toast asks for a selection.
        binding.cvUpdateAcademy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = false;
                for (int i = 0; i < subjects.size(); i++) {
                    if (subjects.get(i).started) {
                        isValid = true;
                    }
                }
                if (isValid) {
                    // Every subject is written, not only changed ones. For example, three subjects
                    // with only the second started are stored as 0, 1, 0.
                    for (int i = 0; i < subjects.size(); i++) {
                        if (subjects.get(i).started)
                            databaseHandler.updateSubjectSelected(subjects.get(i).id, 1);
                        else
                            databaseHandler.updateSubjectSelected(subjects.get(i).id, 0);
                    }
                    // Leaving through onBackPressed returns RESULT_OK to the caller after a
                    // successful save.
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

        // All local cleanup happens inside the callback passed at the end of this chain. That
        // callback never reads its task, so cleanup runs whatever that task's outcome.
        binding.cvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<String> supportedProviders = c.b.a.a.d_2.c_4;
                c.e.b.h_2 firebaseApp = c.e.b.h_2.c();
                IdentityHashMap<c.e.b.h_2, c.b.a.a.d_2> instances = c.b.a.a.d_2.e;
                c.b.a.a.d_2 authUi;
                // Lookup and insert share one lock on the shared map, so concurrent callers get a
                // single instance per app.
                synchronized (instances) {
                    authUi = instances.get(firebaseApp);
                    if (authUi == null) {
                        authUi = new c.b.a.a.d_2(firebaseApp);
                        instances.put(firebaseApp, authUi);
                    }
                }
                c.e.a.b.c.m.c_2 credentialsClient = c.b.a.a.g_2.L(SettingsActivity.this);
                c.e.a.b.b.a.d.d_2 credentialsApi = c.e.a.b.b.a.a.g;
                c.e.a.b.c.m.d_2 apiClient = credentialsClient.g;
                Objects.requireNonNull((c.e.a.b.f.c.h_2) credentialsApi);
                c.b.a.a.g_2.j(apiClient, "client must not be null");
                h_2 disableAutoSignInTask = c.e.a.b.c.o.q.a(apiClient.b(new k(apiClient))).f(new c.b.a.a.b_2(authUi));
                c.b.a.a.g_2.o0(authUi.a(SettingsActivity.this), disableAutoSignInTask).f(new c.b.a.a.c_2(authUi)).b(new c_2<Void>() {
                    @Override
                    public void a(h_2<Void> task) {
                        // Copies the default sign-in options
                        GoogleSignInOptions defaultOptions = GoogleSignInOptions.r;
                        new HashSet<>();
                        new HashMap<>();
                        Objects.requireNonNull(defaultOptions, "null reference");
                        Set<Scope> scopes = new HashSet<>(defaultOptions.d);
                        boolean serverAuthCodeRequested = defaultOptions.g;
                        boolean forceCodeForRefreshToken = defaultOptions.h;
                        boolean idTokenRequested = defaultOptions.f;
                        String serverClientId = defaultOptions.i;
                        Account account = defaultOptions.e;
                        String hostedDomain = defaultOptions.j;
                        Map<Integer, c.e.a.b.b.a.f.c.a> extensions = GoogleSignInOptions.l0(defaultOptions.k);
                        String logSessionId = defaultOptions.l;
                        // When the set holds GoogleSignInOptions.q, GoogleSignInOptions.p is
                        // removed, so the two never appear together.
                        if (scopes.contains(GoogleSignInOptions.q)) {
                            Scope liteScope = GoogleSignInOptions.p;
                            if (scopes.contains(liteScope)) {
                                scopes.remove(liteScope);
                            }
                        }
                        // When an ID token is requested, GoogleSignInOptions.o is added if there
                        // is no account or if any scope is already present.
                        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                            scopes.add(GoogleSignInOptions.o);
                        }
                        // The options are rebuilt from copies of the default fields, so the shared
                        // default object itself is not modified.
                        GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                                idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId,
                                hostedDomain, extensions, logSessionId);
                        new c.e.a.b.b.a.f.a(SettingsActivity.this, options).e();
                        FirebaseAuth auth = firebaseAuth;
                        // auth.c() is called only when auth.f is non-null.
                        if (auth.f != null) {
                            auth.c();
                        }
                        // Preferences and the database are cleared after finish(). This is fine
                        // because finish() only schedules the activity's end.
                        finish();
                        prefs.setLoggedIn(false);
                        databaseHandler.resetData();
                        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                        // FLAG_ACTIVITY_NEW_TASK. The pair empties the back stack, so Back cannot
                        // return to signed-in screens.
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
                // Switching accounts needs a network. Offline, only the dialog is shown and no
                // sign-in state changes.
                if (isNetworkAvailable()) {
                    // Copies the default sign-in options
                    GoogleSignInOptions defaultOptions = GoogleSignInOptions.r;
                    new HashSet<>();
                    new HashMap<>();
                    Objects.requireNonNull(defaultOptions, "null reference");
                    Set<Scope> scopes = new HashSet<>(defaultOptions.d);
                    boolean serverAuthCodeRequested = defaultOptions.g;
                    boolean forceCodeForRefreshToken = defaultOptions.h;
                    boolean idTokenRequested = defaultOptions.f;
                    String serverClientId = defaultOptions.i;
                    Account account = defaultOptions.e;
                    String hostedDomain = defaultOptions.j;
                    Map<Integer, c.e.a.b.b.a.f.c.a> extensions = GoogleSignInOptions.l0(defaultOptions.k);
                    String logSessionId = defaultOptions.l;
                    if (scopes.contains(GoogleSignInOptions.q)) {
                        Scope liteScope = GoogleSignInOptions.p;
                        if (scopes.contains(liteScope)) {
                            scopes.remove(liteScope);
                        }
                    }
                    if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                        scopes.add(GoogleSignInOptions.o);
                    }
                    GoogleSignInOptions options = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                            idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId,
                            hostedDomain, extensions, logSessionId);
                    new c.e.a.b.b.a.f.a(SettingsActivity.this, options).e();
                    FirebaseAuth auth = firebaseAuth;
                    if (auth.f != null) {
                        auth.c();
                    }

                    // Requests an ID token for the web client and the e-mail scope
                    new HashSet<>();
                    new HashMap<>();
                    Objects.requireNonNull(defaultOptions, "null reference");
                    HashSet<Scope> signInScopes = new HashSet<>(defaultOptions.d);
                    boolean signInServerAuthCodeRequested = defaultOptions.g;
                    boolean signInForceCodeForRefreshToken = defaultOptions.h;
                    String previousClientId = defaultOptions.i;
                    Account signInAccount = defaultOptions.e;
                    String signInHostedDomain = defaultOptions.j;
                    Map<Integer, c.e.a.b.b.a.f.c.a> signInExtensions = GoogleSignInOptions.l0(defaultOptions.k);
                    String signInLogSessionId = defaultOptions.l;
                    String webClientId = getString(R.string.default_web_client_id);
                    c.b.a.a.g_2.g(webClientId);
                    // The default options may carry a server client id only if it matches the web
                    // client id. A different id fails this check before any options are built.
                    c.b.a.a.g_2.d(previousClientId == null || previousClientId.equals(webClientId),
                            "two different server client ids provided");
                    // Scope n is always added here, so the set below is never empty.
                    signInScopes.add(GoogleSignInOptions.n);
                    if (signInScopes.contains(GoogleSignInOptions.q)) {
                        Scope liteScope = GoogleSignInOptions.p;
                        if (signInScopes.contains(liteScope)) {
                            signInScopes.remove(liteScope);
                        }
                    }
                    // The ID token is always requested here (true is passed below). With the set
                    // non-empty after scope n, GoogleSignInOptions.o is therefore always added.
                    if (signInAccount == null || !signInScopes.isEmpty()) {
                        signInScopes.add(GoogleSignInOptions.o);
                    }
                    GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<>(signInScopes),
                            signInAccount, true, signInServerAuthCodeRequested, signInForceCodeForRefreshToken,
                            webClientId, signInHostedDomain, signInExtensions, signInLogSessionId);
                    googleSignInClient = new c.e.a.b.b.a.f.a(SettingsActivity.this, googleSignInOptions);
                    Intent gIntent = googleSignInClient.d();
                    // Request code 1010 must match the check in onActivityResult, or the result is
                    // ignored.
                    startActivityForResult(gIntent, 1010);
                } else showNoInternetDialog();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Every back press reports RESULT_OK with a "result" extra, whether or not anything was
        // saved.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "haha");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1010 is handled; other results go to super alone.
        if (requestCode == 1010) {
            h_2<GoogleSignInAccount> task = c.b.a.a.g_2.M(data);
            try {
                // Progress is dismissed here only when the exception is caught. On the success
                // path it stays up until the listener in firebaseAuthWithGoogle dismisses it or
                // leaves the screen.
                showProgress(getString(R.string.authenticating));
                GoogleSignInAccount googleSignInAccount = task.l(c.e.a.b.c.m.b_2.class);
                if (googleSignInAccount != null) {
                    firebaseAuthWithGoogle(googleSignInAccount.e);
                }
            } catch (c.e.a.b.c.m.b_2 e) {
                dismissProgress();
                showToast(getResources().getString(R.string.error_message));
            }
        }
    }

    /**
     * Exchanges a Google ID token for a Firebase credential. On success it replaces local data
     * with the new user's record and restarts the task at subject choice.
     */
    public final void firebaseAuthWithGoogle(String idToken) {
        t credential = new t(idToken, null);
        h_2<d_2> task = firebaseAuth.a(credential);
        c_2<d_2> listener = new c_2<d_2>() {
            @Override
            public void a(h_2<d_2> task) {
                if (task.o()) {
                    q user = firebaseAuth.f;
                    n signInStore = n.b(SettingsActivity.this);
                    GoogleSignInAccount account;
                    synchronized (signInStore) {
                        account = signInStore.b;
                    }
                    // The reset runs before the insert so the previous account's rows never mix
                    // with the new user's. If user or account is null, the reset still happens but
                    // no user row is added.
                    databaseHandler.resetData();
                    if (user != null && account != null) {
                        databaseHandler.addUser(new UserModel(user.r0(), account.m, account.n, user.k0(), user.l0(), user.o0().toString(), 0));
                        MyApplication.currentUser = databaseHandler.getUserByGid(user.r0());
                    }
                    // The logged-in flag is set on any successful sign-in, even when no user row
                    // was written above.
                    prefs.setLoggedIn(true);
                    finish();
                    Intent intent = new Intent(SettingsActivity.this, ChooseSubjectActivity.class);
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
        d0 taskImpl = (d0) task;
        Objects.requireNonNull(taskImpl);
        s<d_2> completionListener = new s<>(j.a, listener);
        taskImpl.b.b(completionListener);
        d0.a.k(this).l(completionListener);
        taskImpl.t();
    }

    /**
     * Holds the activity's own list instance, so in-place refills made by the activity show here
     * once the adapter is notified.
     */
    public static class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.SubjectViewHolder> {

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
            // Returning the position as the view type gives each row its own type. A holder is
            // then only reused for the same position.
            return position;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(@NonNull SettingsActivity.SubjectAdapter.SubjectViewHolder holder, int position) {
            // Get element from your dataset at this position
            // Replace the contents of the view with that element

            holder.subjectCheckBox.setText(subjects.get(position).title);
            // The checked state is set before this bind attaches its new listener, so the listener
            // created here is not triggered by that call.
            holder.subjectCheckBox.setChecked(subjects.get(position).started);
            holder.subjectCheckBox.setOnCheckedChangeListener(new SettingsCheckedListener(this, holder));
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return subjects.size();
        }

        public static class SubjectViewHolder extends RecyclerView.ViewHolder {

            public CheckBox subjectCheckBox;

            public SubjectViewHolder(View itemView) {
                super(itemView);
                subjectCheckBox = itemView.findViewById(R.id.cbSubjectName);
            }

        }
    }
}
