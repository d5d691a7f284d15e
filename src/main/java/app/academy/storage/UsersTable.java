/*
 * Holds the SQLite statement that creates the users table, with names, email, two text ids, the
 * integer columns pos, intro, iss and isActive, and text dates.
 */
package app.academy.storage;

public class UsersTable {
    /**
     * Equals the name of the iss column below, so code can refer to that column through this
     * constant.
     */
    public static final String USERS_ISS = "iss";

    public static final String USERS_TABLE_SQL =
            "CREATE TABLE `users` (" +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT UNIQUE, " +
                    "`fname` TEXT, " +
                    "`lname` TEXT, " +
                    "`gname` TEXT, " +
                    "`email` TEXT, " +
                    "`gid` TEXT, " +
                    "`pid` TEXT, " +
                    "`pos` INTEGER, " +
                    "`intro` INTEGER, " +
                    "`iss` INTEGER, " +
                    "`isActive` INTEGER, " +
                    "`created_date` TEXT, " +
                    "`updated_date` TEXT" +
                    ");";
}
