/*
 * Robolectric tests of LoginActivity's Google sign-in and its offline dialog. A tap on the Google
 * button must start the sign-in activity for a result. A returned account with a well-formed ID
 * token must be stored and must lead to ChooseSubjectActivity. A malformed or cancelled result
 * must leave no user behind. The helpers are static and take any activity and button id, so the
 * same checks can be run against other screens. The static MyApplication.currentUser is shared
 * state, so it is reset before every test.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.academy.storage.AcademicPreferences;
import app.model.UserModel;

import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: sign-in with Google; job 12's no-internet dialog. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginActivity login;

    @Before
    public void start() {
        // currentUser is a static field, so a user left by another test could make the null checks
        // in the failure test pass or fail wrongly.
        MyApplication.currentUser = null;
        // setup() runs create, start and resume, so the button exists and can be clicked.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Taps the Google button; returns the sign-in request, checked to use request code 1010. */
    static Intent startSignIn(Activity activity, int button) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1010, request.requestCode);
        // startActivityForResult also records the intent among the plain started activities, and
        // this call takes it out of that queue. A later getNextStartedActivity then sees only
        // screens opened afterwards, such as ChooseSubjectActivity.
        assertEquals(request.intent, shadowOf(activity).getNextStartedActivity());
        return request.intent;
    }

    /** Taps the button offline: checks the no-internet dialog, Cancel; again, Settings; returns what opened. */
    static Intent noInternetDialog(Activity activity, int button) {
        // Offline must stop the click before any sign-in starts, which the next assertion checks.
        offline();
        activity.findViewById(button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so only its two buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.unable_to_connect),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.connection_message),
                ((TextView) dialog.findViewById(R.id.tvPromptMessage)).getText().toString());
        assertEquals(activity.getString(R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals(activity.getString(R.string.setting), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Dismissal runs through the main looper, so the looper is idled before isShowing is
        // checked.
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The network is still off, so a second click shows a fresh dialog, and its positive
        // button is tested this time.
        activity.findViewById(button).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertFalse(dialog.isShowing());
        // The caller checks what opened; the Google-button test expects the wireless-settings
        // action.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void offline() {
        // With a null active network, ConnectivityManager.getActiveNetworkInfo returns null, which
        // is how "offline" is represented for the app.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void googleSignInStoresUserAndOpensSubjectChoice() throws Exception {
        Intent request = startSignIn(login, R.id.sibGoogle);
        // The token's sub is "g-7", while the account JSON always carries id "google-1". The
        // stored googleId of "g-7" therefore shows that the user is keyed by the token's sub
        // claim.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, TestSupport.signInResult(
                TestSupport.idToken("g-7", "Ada Lovelace", "ada@example.com"), "Ada", "Lovelace"));
        // Lets the sign-in task's continuations, posted to the main looper, finish before anything
        // is read back.
        TestSupport.idle();

        UserModel user = new DatabaseHandler(login).getUserByGid("g-7");
        assertEquals("Ada", user.firstName);
        assertEquals("Lovelace", user.lastName);
        assertEquals("Ada Lovelace", user.displayName);
        assertEquals("ada@example.com", user.email);
        assertEquals("https://example.com/g-7.png", user.profileUrl);
        assertEquals("g-7", MyApplication.currentUser.googleId);
        assertTrue(new AcademicPreferences(login).preferences.getBoolean("ISLogin", false));
        assertTrue(login.isFinishing());
        assertEquals(ChooseSubjectActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineGoogleButtonShowsNoInternetDialog() {
        Intent settings = noInternetDialog(login, R.id.sibGoogle);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
    }

    @Test
    public void failedSignInDismissesProgressAndShowsError() throws Exception {
        Intent request = startSignIn(login, R.id.sibGoogle);
        // "not-a-token" has no dots, so splitting it yields one part and reading parts[1] throws.
        // FirebaseAuth catches that and returns a failed task.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK,
                TestSupport.signInResult("not-a-token", "Ada", "Lovelace"));
        TestSupport.idle();
        assertFalse(login.progressDialog.isShowing());
        assertEquals(login.getString(R.string.error_message), TestSupport.latestToast());

        request = startSignIn(login, R.id.sibGoogle);
        // The assertions below run without idling, so a cancelled result is expected to hide the
        // progress dialog and toast synchronously.
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertFalse(login.progressDialog.isShowing());
        // One toast for each of the two failures, so neither failure may toast twice.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(login.getString(R.string.error_message), TestSupport.latestToast());

        // Neither failure may leave a user, the login flag or a started screen behind.
        assertNull(MyApplication.currentUser);
        assertFalse(new AcademicPreferences(login).preferences.getBoolean("ISLogin", false));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
