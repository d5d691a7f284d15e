/*
 * Holds the SQLite statement that creates the courses table, with an autoincrement id plus title,
 * content, position, subject_id, isStart and created and updated dates; strings and dates are
 * TEXT, the other columns INTEGER.
 */
package app.academy.storage;

public class CoursesTable {
    public static final String COURSES_TABLE_SQL =
            "CREATE TABLE `courses` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                    "`title` TEXT, " +
                    "`content` TEXT, " +
                    "`position` INTEGER, " +
                    "`subject_id` INTEGER, " +
                    "`isStart` INTEGER, " +
                    "`created_date` TEXT, " +
                    "`updated_date` TEXT" +
                    ");";
}
