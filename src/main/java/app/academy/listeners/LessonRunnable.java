/*
 * When run, scrolls the activity's rvLesson list to getSavedPosition(); because it touches a view,
 * it must run on the UI thread.
 */
package app.academy.listeners;

import com.telmevex.academy.LessonActivity;

public class LessonRunnable implements Runnable {
    public final LessonActivity activity;

    public LessonRunnable(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.binding.rvLesson.scrollToPosition(activity.getSavedPosition());
    }
}
