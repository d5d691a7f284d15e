/*
 * Runs the app end to end under Robolectric, the way it would start for a user. The subject server
 * is started on port 8089, and the launcher activity is built from the manifest's launch intent.
 * Each screen is given 1600 ms, just past the splash's 1500 ms delay, and every activity it starts
 * is then built in turn until a screen starts nothing explicit. The final screen's shown texts are
 * printed and its window is drawn into target/start.png.
 */
package com.telmevex.academy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import subjectserver.SubjectServer;

/**
 * Starts the app as its host does (README): the launcher intent of the manifest under Robolectric,
 * with the stand-in subject server running; follows the screens it opens, then prints the visible
 * texts of the screen it reaches and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Stopped in the finally block on every outcome, so port 8089 is free for the next run.
        HttpServer server = SubjectServer.start(8089);
        try {
            // Picasso.get() takes its context from PicassoProvider, so the provider is created
            // before any screen loads images.
            Robolectric.setupContentProvider(PicassoProvider.class);
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The class is taken from the launch intent, so whatever the manifest marks as
            // launcher is started.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            Intent next;
            // Stops at the first screen that opens nothing, or that opens an implicit intent
            // without a component, such as a settings action.
            while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and the target folder must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/start.png");
        } finally {
            server.stop(0);
        }
    }

    /**
     * Walks the tree depth first. isShown is false when the view or any ancestor is not visible,
     * so whole hidden subtrees are skipped, and empty texts are skipped too.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
