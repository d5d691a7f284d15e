/*
 * Robolectric tests of SplashActivity and MyApplication. On a first start the splash must seed two
 * subjects and four courses, and seeding must happen only once. It must then wait on its Get
 * Started card rather than routing. On later starts it must show progress and, 1500 ms after
 * creation, open Login, ChooseSubject or Main depending on the login and subject-choice state. The
 * tests share the app's preferences (ISDS, ISFF, ISLogin), its database and the static
 * MyApplication.currentUser, and they change these to reach each case.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import app.academy.storage.AcademicPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 1 and 2: the launcher screen seeds the data once and routes; the application restores the user. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Same application context as the activities, so flags set or read here are the ones the
     * splash sees.
     */
    private final AcademicPreferences prefs = new AcademicPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void noUser() {
        MyApplication.currentUser = null;
    }

    private static long count(String table) {
        // Opens a fresh handler per call and closes the database after counting, so no connection
        // stays open between launches.
        try (SQLiteDatabase database = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()) {
            return DatabaseUtils.queryNumEntries(database, table);
        }
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Launches the splash and returns the screen it opens after 1500 ms (none before). */
    private static String route() {
        // Taken before launch so the wait below is measured from creation. If setup took 30 ms,
        // the first idle is 1469 ms, which reaches 1499 ms after creation. The extra 1 ms then
        // reaches exactly 1500 ms.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.binding.pbLoad.getVisibility());
        assertEquals(View.GONE, splash.binding.cvGetStarted.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartSeedsOnceAndShowsGetStarted() {
        SplashActivity splash = launch();
        assertEquals(2, count("subjects"));
        assertEquals(4, count("courses"));
        assertTrue(prefs.preferences.getBoolean("ISDS", false));
        assertEquals(View.GONE, splash.binding.pbLoad.getVisibility());
        assertEquals(View.VISIBLE, splash.binding.cvGetStarted.getVisibility());
        // 2000 ms is well past the 1500 ms routing delay, so no timer is allowed to route on the
        // first start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // A second launch must leave the counts at 2 and 4, so seeding runs only on the first
        // start.
        launch();
        assertEquals(2, count("subjects"));
        assertEquals(4, count("courses"));
    }

    @Test
    public void getStartedClearsFirstLaunchAndOpensLogin() {
        SplashActivity splash = launch();
        splash.binding.cvGetStarted.performClick();
        assertFalse(prefs.isFirstLaunch());
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterLaunchesRouteByLoginAndSubjectChoice() throws Exception {
        // With ISFF false, the splash is expected to take the timed routing path rather than show
        // Get Started.
        prefs.preferences.edit().putBoolean("ISFF", false).commit();
        assertEquals(LoginActivity.class.getName(), route());

        // The new user is stored with a last field of 0, and this state is expected to route to
        // subject choice.
        TestSupport.signIn("g-1", "Ada", "Lovelace");
        assertEquals(ChooseSubjectActivity.class.getName(), route());

        MyApplication.currentUser.isSubjectSelect = true;
        assertEquals(MainActivity.class.getName(), route());
        // With the login flag still set but no in-memory user, the route must still be
        // MainActivity.
        MyApplication.currentUser = null;
        assertEquals(MainActivity.class.getName(), route());
    }

    @Test
    public void applicationRestoresSignedInUser() throws Exception {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        TestSupport.signIn("g-1", "Ada", "Lovelace");
        MyApplication.currentUser = null;
        // Calls onCreate again by hand; it must rebuild currentUser from the saved Firebase user
        // and the user row.
        application.onCreate();
        assertEquals("g-1", MyApplication.currentUser.googleId);
        assertEquals("Ada", MyApplication.currentUser.firstName);

        // Removes only the saved Firebase user; the row and the login flag remain, yet onCreate
        // must then leave currentUser null.
        FirebaseAuth.getInstance().signOut();
        MyApplication.currentUser = null;
        application.onCreate();
        assertNull(MyApplication.currentUser);
    }
}
