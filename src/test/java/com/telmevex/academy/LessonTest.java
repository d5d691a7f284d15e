/*
 * Drives the lesson screen for course 1 of subject 1, opened with the `SID`, `CID` and `CNAME`
 * extras the main screen passes. It covers the card the screen opens on, moving between cards by
 * button and by swipe, the video and quiz cards, sharing, and what is written back on close. Setup
 * seeds the database through the splash activity and signs a user in, so greetings use their first
 * name. A separate handler reads the same database file to check the stored position and state.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.time.Duration;

import com.telmevex.academy.database.DatabaseHandler;
import com.telmevex.academy.helper.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: a course's lessons, from the stored position to the completion card. */
@RunWith(RobolectricTestRunner.class)
public class LessonTest {

    private DatabaseHandler database;

    @Before
    public void signIn() throws Exception {
        // The current user is static and outlives a test, so it is cleared before signing in
        // again.
        MyApplication.currentUser = null;
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.signIn("gid-9", "Ada", "Lovelace");
        // A second handler over the same file lets the test read and set rows outside the
        // activity.
        database = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    private static LessonActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class)
                .putExtra("SID", 1).putExtra("CID", 1).putExtra("CNAME", "Course 1: Sample growth loops");
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        // `card()` reads view holders, which exist only once the list has been laid out, so the
        // main looper is run first.
        TestSupport.idle();
        return lesson;
    }

    private static View card(LessonActivity lesson, int position) {
        // This gives a null pointer failure when that position has no bound holder, for example
        // when it is far off screen.
        return lesson.binding.rvLesson.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertStep(LessonActivity lesson, int position, int previousVisibility) {
        // The activity's position, the seek bar and the previous arrow must move together, and the
        // arrow is hidden on the first card.
        assertEquals(position, lesson.getPosition());
        assertEquals(position, lesson.binding.seekBarProgress.getProgress());
        assertEquals(previousVisibility, lesson.binding.ivPrevious.getVisibility());
    }

    private int stored(String column) {
        // The column name is joined into the SQL and only receives constants from these tests.
        try (Cursor cursor = database.getReadableDatabase().rawQuery("SELECT " + column + " FROM courses WHERE id = 1", null)) {
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }

    private static void assertBack(LessonActivity lesson) {
        // Closing must return `RESULT_OK` with an intent, because the main screen refreshes its
        // lists from that result.
        lesson.binding.ivClose.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
        assertNotNull(shadowOf(lesson).getResultIntent());
    }

    @Test
    public void walksFromStoredPositionThroughCardsToCompletion() {
        // Storing position 1 before opening makes the screen resume on the second card instead of
        // the first.
        database.updateCoursePosition(1, 1);
        LessonActivity lesson = open();
        assertEquals(4, lesson.getLessons().size());
        // Four cards give a seek bar maximum of 3, the last index.
        assertEquals(3, lesson.binding.seekBarProgress.getMax());
        assertStep(lesson, 1, View.VISIBLE);
        lesson.binding.ivPrevious.performClick();
        TestSupport.idle();
        assertStep(lesson, 0, View.GONE);
        assertEquals("Hello Ada, welcome to growth loops",
                ((TextView) card(lesson, 0).findViewById(R.id.tvTitle)).getText().toString());

        // The second card is the video card, and tapping it hands the link to an `ACTION_VIEW`
        // intent.
        card(lesson, 1).findViewById(R.id.cvYoutube).performClick();
        Intent video = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(Uri.parse("https://www.youtube.com/watch?v=sample1"), video.getData());

        RadioGroup quiz = card(lesson, 2).findViewById(R.id.rgMain);
        RadioButton wrong = (RadioButton) quiz.getChildAt(0);
        RadioButton right = (RadioButton) quiz.getChildAt(1);
        assertEquals("More users", right.getText().toString());
        // Choosing the right answer colours it with `secondary_color`. Choosing the wrong one then
        // colours that with `color_start` and returns the first to black, so only the latest
        // choice is highlighted.
        right.performClick();
        assertEquals(ContextCompat.getColor(lesson, R.color.secondary_color), right.getCurrentTextColor());
        wrong.performClick();
        assertEquals(ContextCompat.getColor(lesson, R.color.color_start), wrong.getCurrentTextColor());
        assertEquals(Color.BLACK, right.getCurrentTextColor());

        // Starting from card 0, only three moves are possible, and the fourth click on the last
        // card must not pass index 3.
        for (int i = 0; i < 4; i++) lesson.binding.ivNext.performClick();
        TestSupport.idle();
        assertEquals(3, lesson.getPosition());
        assertEquals(3, lesson.binding.seekBarProgress.getProgress());
        // The last card shows the completion card and hides Next, with a congratulation that uses
        // the signed-in first name and the course name taken from after the prefix.
        assertEquals(View.VISIBLE, lesson.binding.cardCourseDone.getVisibility());
        assertEquals(View.GONE, lesson.binding.ivNext.getVisibility());
        assertEquals("Congratulations, Ada!", lesson.binding.tvCongratulation.getText().toString());
        assertTrue(lesson.binding.tvComplete.getText().toString().contains("Sample growth loops"));

        assertBack(lesson);
        // Closing on the last card stores position 3 and state 2.
        assertEquals(3, stored("position"));
        assertEquals(2, stored("isStart"));
    }

    @Test
    public void backBeforeEndKeepsCourseStarted() {
        // No stored position exists, so the course opens on card 0.
        LessonActivity lesson = open();
        lesson.binding.ivNext.performClick();
        assertStep(lesson, 1, View.VISIBLE);
        assertBack(lesson);
        // Leaving before the end stores the reached position with state 1.
        assertEquals(1, stored("position"));
        assertEquals(1, stored("isStart"));
    }

    /** A quick swipe (a fling) across a fifth of the stack, to the left (-1) or to the right (1). */
    private static void fling(LessonActivity lesson, int direction) {
        // Example with a 1000 px wide list: four moves of 50 px each, 8 ms apart, then release at
        // 200 px after 40 ms. That is about 5000 px/s, so it counts as a fling without being
        // dragged a full card. Idling two seconds lets the snap finish before positions are read.
        View stack = lesson.binding.rvLesson;
        float from = stack.getWidth() / 2f, y = stack.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 4; step++) {
            stack.dispatchTouchEvent(MotionEvent.obtain(down, down + 8 * step, MotionEvent.ACTION_MOVE,
                    from + direction * step * stack.getWidth() / 20f, y, 0));
        }
        stack.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP,
                from + direction * stack.getWidth() / 5f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void quickSwipeMovesOneCard() {
        LessonActivity lesson = open();
        // A left swipe (-1) moves forward one card and a right swipe moves back.
        fling(lesson, -1);
        assertStep(lesson, 1, View.VISIBLE);
        fling(lesson, 1);
        assertStep(lesson, 0, View.GONE);
    }

    /** Needs the JVM flag --add-opens java.base/java.io=ALL-UNNAMED for MediaStore under Robolectric. */
    @Test
    public void shareSendsLessonOrCompletionCard() {
        // Sharing is tried on a lesson card first and then on the completion card, and the text
        // changes with the card.
        LessonActivity lesson = open();
        lesson.binding.ivNext.performClick();
        lesson.binding.ivShare.performClick();
        Intent share = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // On a lesson card the text is built from the current card's title, and an image stream is
        // attached.
        assertEquals("I am learning Watch the sample talk on Academy.", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        lesson.binding.ivNext.performClick();
        lesson.binding.ivNext.performClick();
        // Two more Next clicks from card 1 reach the completion card at index 3.
        TestSupport.idle();
        lesson.binding.ivShare.performClick();
        share = shadowOf(lesson).getNextStartedActivity();
        assertEquals("I have completed the course Sample growth loops on Academy.", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
