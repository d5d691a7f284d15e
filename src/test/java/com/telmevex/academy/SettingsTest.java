/*
 * Tests the settings screen for a signed-in user: the header and subject checkboxes, the update
 * button, the About screen, logout, and changing to another account. Setup seeds the database,
 * signs in, registers Picasso's provider and builds the screen. Helpers read counts from the
 * database and the login flag from shared preferences. Both logout and account change must leave
 * progress and subject selection cleared, then open the next screen in a new cleared task and
 * finish settings.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import app.academy.storage.AcademicPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.firebase.auth.FirebaseAuth;
import com.squareup.picasso.PicassoProvider;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10 and 11: the settings screen of a signed-in user, and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SettingsActivity settings;

    @Before
    public void start() throws Exception {
        // The static current user is cleared so each test's sign-in starts clean.
        MyApplication.currentUser = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.signIn("g-1", "Ada", "Lovelace");
        // Picasso takes its context from this provider, so it must exist before the screen is
        // built.
        Robolectric.setupContentProvider(PicassoProvider.class);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static long num(String sql) {
        try (SQLiteDatabase database = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()) {
            // `longForQuery` returns the first column of the first row, which suits count and
            // single-value queries.
            return DatabaseUtils.longForQuery(database, sql, null);
        }
    }

    private boolean loggedIn() {
        // A missing `ISLogin` key reads as logged out.
        return new AcademicPreferences(settings).preferences.getBoolean("ISLogin", false);
    }

    private void assertOpened(Class<?> screen, int flags) {
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Flags are compared exactly, so any extra flag on the intent fails the check.
        assertEquals(flags, next.getFlags());
        assertTrue(settings.isFinishing());
    }

    private static void startProgress() {
        try (SQLiteDatabase database = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            // Nonzero progress and a selected subject give the reset something to clear.
            database.execSQL("UPDATE courses SET isStart = 1, position = 3 WHERE id = 1");
            database.execSQL("UPDATE subjects SET isSelect = 1 WHERE id = 1");
        }
    }

    private void assertProgressReset() {
        // Any nonzero state, position or selection left behind counts as a failure.
        assertEquals(0, num("SELECT count(*) FROM courses WHERE isStart != 0 OR position != 0"));
        assertEquals(0, num("SELECT count(*) FROM subjects WHERE isSelect != 0"));
    }

    @Test
    public void headerAndSubjectsUpdate() {
        // The header uses the signed-in user's full name and email.
        assertEquals("Hello, Ada Lovelace", settings.binding.tvName.getText().toString());
        assertEquals("ada@example.com", settings.binding.tvEmail.getText().toString());
        assertEquals(2, settings.binding.rvSubject.getChildCount());
        CheckBox growth = settings.binding.rvSubject.getChildAt(0).findViewById(R.id.cbSubjectName);
        assertEquals("Growth Hacking", growth.getText().toString());
        assertEquals("E-commerce Marketing", ((TextView) settings.binding.rvSubject.getChildAt(1)
                .findViewById(R.id.cbSubjectName)).getText().toString());

        // With no subject checked, the update shows the `select_subject` toast, writes nothing and
        // stays open.
        settings.binding.cvUpdateAcademy.performClick();
        assertEquals(settings.getString(R.string.select_subject), TestSupport.latestToast());
        assertEquals(0, num("SELECT count(*) FROM subjects WHERE isSelect = 1"));
        assertFalse(settings.isFinishing());

        // Checking only the first subject writes `isSelect` 1 for it and 0 for the other. The
        // screen then returns `RESULT_OK`, which the main screen uses to reload.
        growth.performClick();
        settings.binding.cvUpdateAcademy.performClick();
        assertEquals(1, num("SELECT isSelect FROM subjects WHERE id = 1"));
        assertEquals(0, num("SELECT isSelect FROM subjects WHERE id = 2"));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void infoOpensAboutAndBackReturnsOk() {
        // Info starts About as a plain activity, and About's back arrow simply finishes it.
        settings.binding.acivInfo.performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Academy", ((TextView) aboutScreen.findViewById(R.id.tvAppName)).getText().toString());
        aboutScreen.findViewById(R.id.acivBack).performClick();
        assertTrue(aboutScreen.isFinishing());

        // Back from settings also returns `RESULT_OK`, not cancel.
        settings.binding.acivBack.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutSignsOutAndClearsProgress() {
        startProgress();
        // Logout signs out of Firebase, clears the login flag, deletes the user row and resets
        // progress before opening login.
        settings.binding.cvLogout.performClick();
        TestSupport.idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(loggedIn());
        assertEquals(0, num("SELECT count(*) FROM users"));
        assertProgressReset();
        assertOpened(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void changeAccountSignsInAgainWithFreshData() throws Exception {
        startProgress();
        // The current network is saved so it can be restored after the offline attempt.
        ConnectivityManager connectivity = settings.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Offline, the account change stops at the no-internet dialog and the user stays signed
        // in.
        Intent wireless = SignInTest.noInternetDialog(settings, R.id.cvChangeAccount);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, wireless.getAction());
        assertEquals("g-1", FirebaseAuth.getInstance().getCurrentUser().getUid());

        // Restoring the saved network lets the same button start the sign-in request.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Intent request = SignInTest.startSignIn(settings, R.id.cvChangeAccount);
        // The old account is signed out as soon as the new sign-in begins.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // The token names a different gid, so the stored user must be replaced rather than kept.
        String token = TestSupport.idToken("g-2", "Bob Builder", "bob@example.com");
        // What Google's sign-in activity does on success (Storage alone misses the cached last account).
        zbn.zbc(settings).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, TestSupport.account(token, "Bob", "Builder"));
        // Delivering the result by hand stands in for the sign-in screen's own return.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, TestSupport.signInResult(token, "Bob", "Builder"));
        TestSupport.idle();
        // Exactly one user row remains, now for the new gid, and the current user and login flag
        // follow it.
        assertEquals(1, num("SELECT count(*) FROM users"));
        assertEquals("Bob", new DatabaseHandler(settings).getUserByGid("g-2").firstName);
        assertEquals("g-2", MyApplication.currentUser.googleId);
        assertTrue(loggedIn());
        assertProgressReset();
        // Fresh data sends the new account to subject choice instead of the main screen.
        assertOpened(ChooseSubjectActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
