/*
 * Tests the main screen's bottom navigation and its Explore, Study and Review lists against seeded
 * subjects and courses. Rows are set up with raw SQL before the activity is built. Taps then go
 * through subject rows to a course's Start button, and the lesson screen is built from the intent
 * the main screen starts. That lesson's result is fed back by hand, and the test checks how each
 * list then changes. The main activity is created once per test and reused, so tab switches and
 * returned results act on the same fragments.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.review.ReviewFragment;
import app.study.StudyFragment;
import app.ui.explore.ExploreFragment;

import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Jobs 5-8: the main screen and its Explore, Study and Review lists. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Created lazily by `open()` and kept, so later navigation clicks and results reach the same
     * activity.
     */
    private MainActivity main;

    @Before
    public void seed() {
        // The static current user would otherwise carry over from an earlier test's sign-in.
        MyApplication.currentUser = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    private static void sql(String statement) {
        // Each statement opens its own handler and connection, which try-with-resources closes.
        try (SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            db.execSQL(statement);
        }
    }

    private static int courseInt(String column, int id) {
        // The column and id are joined into the SQL and only get constants from these tests.
        try (Cursor c = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM courses WHERE id = " + id, null)) {
            c.moveToNext();
            return c.getInt(0);
        }
    }

    private Fragment open(int navigation) {
        // Navigation id 0 means staying on the default tab. The returned fragment is whatever
        // occupies `frame_container` after idling.
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (navigation != 0) main.findViewById(navigation).performClick();
        TestSupport.idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static RecyclerView courses(RecyclerView subjects, int row) {
        // `getChildAt` counts laid-out rows, not adapter positions, which matches while every row
        // is on screen.
        return subjects.getChildAt(row).findViewById(R.id.rvCourses);
    }

    /** The touch listeners a course list holds; a tap runs every one of them. */
    private static int touchListeners(RecyclerView courses) throws Exception {
        // The list is private inside `RecyclerView`, so it is read by reflection. Asserting a
        // count of 1 after a refresh shows that reloading did not stack extra listeners.
        Field listeners = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(courses)).size();
    }

    /** Taps the first course row of a subject, then its Start button. */
    private IntentForResult startCourse(RecyclerView subjects, int row) {
        // The course row is tapped before its Start button is read. A null result means nothing
        // was started for a result, as in the `course_error` case.
        TestSupport.tap(courses(subjects, row), 0);
        courses(subjects, row).getChildAt(0).findViewById(R.id.buttonStart).performClick();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Runs the lesson to its completion card and hands its result back to the main screen. */
    private LessonActivity finishLesson(IntentForResult started) {
        // A lesson built from the started intent gets the same `SID`, `CID` and `CNAME` extras the
        // main screen sent.
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, started.intent).setup().get();
        // After idling, Next is clicked until the last index, `size() - 1`, so the close below
        // records the course as done.
        TestSupport.idle();
        while (lesson.getPosition() < lesson.getLessons().size() - 1) lesson.binding.ivNext.performClick();
        lesson.binding.ivClose.performClick();
        // The main activity is built separately from the lesson, so the lesson's result has to be
        // delivered to it explicitly.
        shadowOf(main).receiveResult(started.intent, shadowOf(lesson).getResultCode(), shadowOf(lesson).getResultIntent());
        TestSupport.idle();
        return lesson;
    }

    @Test
    public void navigationSwapsListsAndSettingsResultRefreshes() {
        // Only subject 1 is selected before the main screen is built, so Explore starts with one
        // subject.
        sql("UPDATE subjects SET isSelect = 1 WHERE id = 1");
        assertTrue(open(0) instanceof ExploreFragment);
        assertEquals("Explore", main.binding.tvTitle.getText().toString());
        assertTrue(open(R.id.navigation_study) instanceof StudyFragment);
        assertEquals("Study", main.binding.tvTitle.getText().toString());
        assertTrue(open(R.id.navigation_review) instanceof ReviewFragment);
        assertEquals("Review", main.binding.tvTitle.getText().toString());
        ExploreFragment explore = (ExploreFragment) open(R.id.navigation_explore);
        assertEquals(1, explore.subjects.size());

        // Settings is started for a result, and only a `RESULT_OK` return should make Explore
        // reload.
        main.binding.acivSettings.performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
        // Row 1 checks the second subject, so after a successful update both subjects are selected
        // and Explore lists two.
        settings.binding.rvSubject.getChildAt(1).findViewById(R.id.cbSubjectName).performClick();
        settings.binding.cvUpdateAcademy.performClick();
        // A canceled result leaves the list unchanged.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, explore.subjects.size());
        shadowOf(main).receiveResult(started.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertEquals(2, explore.subjects.size());
    }

    @Test
    public void exploreStartsFreshCoursesAndDropsDoneSubjects() throws Exception {
        TestSupport.signIn("gid-6", "Ada", "Lovelace");
        sql("UPDATE subjects SET isSelect = 1 WHERE id = 1");
        sql("UPDATE courses SET isStart = 1 WHERE id = 3");
        ExploreFragment explore = (ExploreFragment) open(0);
        RecyclerView list = explore.binding.rvReview;
        assertEquals(1, list.getChildCount());
        // While course 3 is marked started, the Start tap opens nothing and a `course_error` toast
        // appears instead.
        assertNull(startCourse(list, 0));
        assertEquals(main.getString(R.string.course_error), TestSupport.latestToast());

        // Clearing course 3's state lets the first course of subject 1 start.
        sql("UPDATE courses SET isStart = 0 WHERE id = 3");
        IntentForResult started = startCourse(list, 0);
        assertEquals(LessonActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("SID", 0));
        assertEquals(1, started.intent.getIntExtra("CID", 0));
        assertEquals("Course 1: Sample growth loops", started.intent.getStringExtra("CNAME"));
        finishLesson(started);
        // Course 1 is done and leaves Explore, so only course 2 remains under the subject.
        assertEquals(1, courses(list, 0).getAdapter().getItemCount());
        assertEquals(1, touchListeners(courses(list, 0)));
        started = startCourse(list, 0);
        // The first row is now course 2.
        assertEquals(2, started.intent.getIntExtra("CID", 0));
        finishLesson(started);
        // With both courses done the subject disappears, and the empty-list view is shown.
        assertEquals(0, explore.subjects.size());
        assertEquals(View.VISIBLE, explore.binding.llMainNoList.getVisibility());
    }

    @Test
    public void studyListsStartedCoursesAndDropsFinishedSubjects() throws Exception {
        TestSupport.signIn("gid-7", "Ada", "Lovelace");
        sql("UPDATE subjects SET isSelect = 1");
        // With courses 1 and 3 started, Study shows one started course under the first subject.
        sql("UPDATE courses SET isStart = 1 WHERE id IN (1, 3)");
        StudyFragment study = (StudyFragment) open(R.id.navigation_study);
        RecyclerView list = study.binding.rvStudy;
        assertEquals(1, courses(list, 0).getAdapter().getItemCount());
        // A forced reload must not add a second touch listener, or one tap would start the course
        // twice.
        study.loadSubjects();
        TestSupport.idle();
        assertEquals(1, touchListeners(courses(list, 0)));
        IntentForResult started = startCourse(list, 0);
        assertEquals(1, started.intent.getIntExtra("CID", 0));
        finishLesson(started);
        // Finishing course 1 leaves only the subject whose course 3 is still started.
        assertEquals(1, study.subjects.size());
        assertEquals("E-commerce Marketing", study.subjects.get(0).title);
        assertEquals(View.GONE, study.binding.llMainNoList.getVisibility());
    }

    @Test
    public void reviewResetsPositionAndReopensLesson() throws Exception {
        TestSupport.signIn("gid-8", "Ada", "Lovelace");
        sql("UPDATE subjects SET isSelect = 1 WHERE id = 1");
        // A course at state 2 with position 3 appears in Review.
        sql("UPDATE courses SET isStart = 2, position = 3 WHERE id = 1");
        ReviewFragment review = (ReviewFragment) open(R.id.navigation_review);
        RecyclerView list = review.binding.rvReview;
        // Done courses label their Start button "Review".
        TextView button = courses(list, 0).getChildAt(0).findViewById(R.id.buttonStart);
        assertEquals("Review", button.getText().toString());
        IntentForResult started = startCourse(list, 0);
        // Starting a review rewrites the stored position to 0 before the lesson opens.
        assertEquals(0, courseInt("position", 1));
        assertEquals(1, started.intent.getIntExtra("CID", 0));
        // The lesson therefore loads position 0 rather than the old 3.
        assertEquals(0, finishLesson(started).getSavedPosition());
        // Finishing the course again keeps its subject in Review.
        assertEquals(1, review.subjects.size());
    }
}
