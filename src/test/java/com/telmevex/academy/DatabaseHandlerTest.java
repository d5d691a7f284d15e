/*
 * Checks the local database helper against the rows the splash screen seeds on first start: two
 * subjects, their courses with stored content, and an empty users table. Each test takes the
 * handler from a freshly set-up splash activity and changes rows, either through the handler's
 * update methods or with raw SQL. It then reads the rows back through the handler's query methods.
 * Course state lives in `isStart`, where 0 is not started, 1 is started and 2 is done.
 */
package com.telmevex.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import app.model.CourseModel;
import app.model.SubjectModel;
import app.model.UserModel;
import app.academy.storage.UsersTable;

import com.telmevex.academy.database.DatabaseHandler;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The queries, flags and reset of the local database that every list and screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
    /**
     * The handler belongs to the splash activity that ran the seeding, so the test reads the same
     * database file the app writes.
     */
    private DatabaseHandler database;

    @Before
    public void seedAsTheFirstStartDoes() {
        // The splash activity is fully set up so that its seeding has already run before any
        // assertion.
        database = Robolectric.buildActivity(SplashActivity.class).setup().get().databaseHandler;
    }

    /**
     * Sets a course's `isStart` directly, because the handler is only exercised here for position
     * and subject changes. The connection it opens is closed right after.
     */
    private void setCourse(int id, int isStart) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.execSQL("UPDATE courses SET isStart = ? WHERE id = ?", new Object[]{isStart, id});
        db.close();
    }

    @Test
    public void subjectsAndCoursesAreFilteredBySelectionAndState() {
        // With nothing selected, the unfiltered call returns both seeded subjects and the
        // selected-only call returns none.
        assertEquals(2, database.getSubjects(false, 0).size());
        assertTrue(database.getSubjects(true, 0).isEmpty());

        database.updateSubjectSelected(1, 1);
        setCourse(2, 1);
        // The second argument filters by course state. State 0 still finds subject 1 through its
        // untouched course 1, state 1 finds it through course 2, and no course has state 2.
        List<SubjectModel> notStarted = database.getSubjects(true, 0);
        assertEquals(1, notStarted.size());
        assertEquals(1, notStarted.get(0).id);
        assertTrue(notStarted.get(0).isSelected);
        assertEquals(1, database.getSubjects(true, 1).size());
        assertTrue(database.getSubjects(true, 2).isEmpty());

        List<CourseModel> courses = database.getCoursesBySubject(1, 0);
        assertEquals(1, courses.size());
        assertEquals(1, courses.get(0).id);
        // Course names carry a prefix before ": ", which the lesson screen later gets as its title
        // extra.
        assertTrue(courses.get(0).name.contains(": "));
        assertTrue(database.getCoursesBySubject(2, 1).isEmpty());

        assertTrue(database.getCourseContent(1).has("data"));
        // An unknown course id gives null rather than throwing.
        assertNull(database.getCourseContent(99));
    }

    @Test
    public void usersAreAddedOnceAndFlaggedByGid() {
        database.addUserIfEmpty(new UserModel("g1", "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, 0));
        // The users table already holds a row, so this second insert is skipped and the lookup of
        // its gid finds nothing.
        database.addUserIfEmpty(new UserModel("g2", "Alan", "Turing", "Alan Turing", "alan@example.com", null, 0));
        assertNull(database.getUserByGid("g2"));
        UserModel user = database.getUserByGid("g1");
        assertEquals("Ada", user.firstName);
        // A freshly added user starts with subject selection unset and active set.
        assertFalse(user.isSubjectSelect);
        assertTrue(user.isActive);

        // Sets the named flag column only on the row with this gid.
        database.setUserFlag(UsersTable.USERS_ISS, "g1");
        assertTrue(database.getUserByGid("g1").isSubjectSelect);
    }

    @Test
    public void resetClearsProgressAndUsersButKeepsTheCourses() {
        database.addUserIfEmpty(new UserModel("g1", "Ada", "Lovelace", "Ada Lovelace", "ada@example.com", null, 0));
        database.updateSubjectSelected(2, 1);
        // Position 2 and state 2 on course 3 give the reset real progress to clear.
        database.updateCoursePosition(3, 2);
        setCourse(3, 2);

        database.resetData();
        assertNull(database.getUserByGid("g1"));
        // Index 1 is the second seeded subject, whose selection was set just above.
        assertFalse(database.getSubjects(false, 0).get(1).isSelected);
        // Subject 2 again lists two not-started courses, so reset returned course 3 to state 0
        // rather than deleting it.
        assertEquals(2, database.getCoursesBySubject(2, 0).size());
        // Users were emptied, so a different user can be added again.
        database.addUserIfEmpty(new UserModel("g2", "Alan", "Turing", "Alan Turing", "alan@example.com", null, 0));
        assertEquals("Alan", database.getUserByGid("g2").firstName);
    }
}
