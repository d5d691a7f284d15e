/*
 * Robolectric tests of subject choice. The first test ticks a subject and posts to a local subject
 * server, then checks the form fields sent, the stored selections, the user flag and the start of
 * the main screen. The second feeds failing replies straight into deliverResponse, then clicks
 * with no server listening. Setup runs the splash screen and signs a user in through TestSupport
 * before building ChooseSubjectActivity, whose click reads MyApplication.currentUser.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import app.academy.listeners.SubjectErrorListener;
import app.academy.listeners.SubjectRequest;
import app.academy.listeners.SubjectResponseListener;
import app.model.SubjectModel;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;
import com.telmevex.academy.database.DatabaseHandler;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import subjectserver.SubjectServer;

/** Job 4: choosing subjects and registering them with the subject server. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSubjectTest {

    private ChooseSubjectActivity activity;

    @Before
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestSupport.signIn("gid-4", "Ada", "Lovelace");
        activity = Robolectric.buildActivity(ChooseSubjectActivity.class).setup().get();
    }

    /**
     * Clicks the checkbox in the given row. Only rows laid out as children of the list can be
     * reached this way.
     */
    private void tick(int row) {
        RecyclerView list = activity.binding.recyclerView;
        list.getChildAt(row).findViewById(R.id.cbSubjectName).performClick();
    }

    /**
     * Reads the flags back from the database rather than the in-memory list, so it checks what
     * deliverResponse saved. It assumes at least two subjects.
     */
    private boolean[] stored() {
        List<SubjectModel> subjects = activity.databaseHandler.getSubjects(false, 0);
        return new boolean[] {subjects.get(0).isSelected, subjects.get(1).isSelected};
    }

    @Test
    public void startRegistersTickedSubjectsAndOpensMain() throws Exception {
        RecyclerView list = activity.binding.recyclerView;
        assertEquals(2, list.getChildCount());
        assertEquals("Growth Hacking", ((CheckBox) list.getChildAt(0).findViewById(R.id.cbSubjectName)).getText());
        // With nothing ticked, the click only shows the select-subject toast and sends nothing.
        activity.binding.cardView.performClick();
        assertEquals(activity.getString(R.string.select_subject), TestSupport.latestToast());

        // The activity posts to the subject URL resource, which these tests expect to reach a
        // server on port 8089.
        HttpServer server = SubjectServer.start(8089);
        try {
            SubjectServer.registrations.clear();
            tick(0);
            activity.binding.cardView.performClick();
            // The request completes off the test thread. Once the activity is finishing, the
            // success path has run.
            TestSupport.waitFor(activity::isFinishing);
        } finally {
            // Stopped in finally, so a failed wait does not leave the port bound for the next
            // test.
            server.stop(0);
        }
        // The single recorded form must carry the signed-in user's details and the token.
        Map<String, String> form = SubjectServer.registrations.get(0);
        assertEquals("Ada", form.get("sample_fname"));
        assertEquals("Lovelace", form.get("sample_lname"));
        assertEquals("ada@example.com", form.get("sample_email"));
        assertEquals("https://example.com/gid-4.png", form.get("sample_pid"));
        assertEquals("gid-4", form.get("sample_gid"));
        assertEquals("sample-token-2026", form.get("sample_token"));
        // Row 0 was ticked and row 1 was not, so only row 0's stored flag is set.
        assertTrue(stored()[0]);
        assertFalse(stored()[1]);
        // isSubjectSelect reflects the user flag written on a 200 reply.
        assertTrue(new DatabaseHandler(activity).getUserByGid("gid-4").isSubjectSelect);
        // Even though the activity finished first, MainActivity is still recorded as the next
        // started activity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherResultsAndNetworkErrorsSaveNothing() throws Exception {
        // Ticked first, so the final check that row 0 stays unset shows that nothing was saved.
        tick(0);
        // Built only so deliverResponse can be called directly. It is never queued.
        SubjectRequest request = new SubjectRequest(activity, Request.Method.POST, "http://127.0.0.1:8089/subject",
                new SubjectResponseListener(activity), new SubjectErrorListener(activity), "Ada", "Lovelace",
                "ada@example.com", "pid", "gid-4");
        String error = activity.getString(R.string.error_message);

        // The progress is reopened before each delivery so its dismissal can be checked.
        activity.showProgress("");
        // A 401 takes the non-200 branch, while the empty object below fails on the missing
        // resultcode.
        request.deliverResponse("{\"resultcode\":401}");
        assertEquals(error, TestSupport.latestToast());
        ShadowToast.reset();
        activity.showProgress("");
        request.deliverResponse("{}");
        assertEquals(error, TestSupport.latestToast());
        assertFalse(activity.progressDialog.isShowing());
        ShadowToast.reset();

        // no server on the port: Volley reports a network error
        activity.binding.cardView.performClick();
        // The network error arrives asynchronously, so the test waits for the error listener's
        // toast.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(error, TestSupport.latestToast());
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(stored()[0]);
        // Neither failure finishes the activity or sets the user flag.
        assertFalse(activity.isFinishing());
        assertFalse(new DatabaseHandler(activity).getUserByGid("gid-4").isSubjectSelect);
    }
}
