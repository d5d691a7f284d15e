/*
 * Holds the SQLite statement that creates the subjects table, with an autoincrement id, title,
 * icon, an integer isSelect flag and text created and updated dates.
 */
package app.academy.storage;

public class SubjectsTable {
    public static final String SUBJECTS_TABLE_SQL =
            "CREATE TABLE `subjects` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                    "`title` TEXT, " +
                    "`icon` TEXT, " +
                    "`isSelect` INTEGER, " +
                    "`created_date` TEXT, " +
                    "`updated_date` TEXT" +
                    ");";
}
