/*
 * Stores users, subjects and courses in a local SQLite database and offers single-purpose reads
 * and writes over it. Each public method opens the database with getWritableDatabase, runs one
 * query or update, then closes it before returning. Timestamps for created_date and updated_date
 * come from the shared dateFormat. Flag columns use UNSET (0) as the cleared state, and resetData
 * returns courses and subjects to that state while deleting the user rows.
 */
package com.telmevex.academy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.model.CourseModel;
import app.model.SubjectModel;
import app.model.UserModel;
import app.academy.storage.CoursesTable;
import app.academy.storage.SubjectsTable;
import app.academy.storage.UsersTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Formats write timestamps as yyyy-MM-dd HH:mm:ss, giving zero-padded 24-hour strings that
     * sort in time order.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Schema version passed to SQLiteOpenHelper; the platform calls onUpgrade only when this
     * number rises above the one stored on the device.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "academy.db";

    static{
        // Runs once when the class loads, so the native methods below are bound before any
        // instance calls them.
        System.loadLibrary("keys");
    }

    public DatabaseHandler(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    /**
     * Implemented in the native library loaded above; nothing in this class calls them.
     */
    public native String getData1();
    public native String getData2();
    public native String getData3();
    public native String getData4();

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet; it creates
     * users, subjects and courses from SQL held in the table classes.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(UsersTable.USERS_TABLE_SQL);
        sqLiteDatabase.execSQL(SubjectsTable.SUBJECTS_TABLE_SQL);
        sqLiteDatabase.execSQL(CoursesTable.COURSES_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * Inserts the given user only when the users table is empty, so a later call with another
     * account finds count 1 and writes nothing.
     */
    public void addUserIfEmpty(UserModel user){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT count(*) FROM users", null);
        int count = 0;
        // count(*) yields exactly one row; count stays 0 only when the table has no rows.
        while (cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        if(count == DatabaseHandler.UNSET){
            ContentValues values = new ContentValues();
            values.put("fname", user.firstName);
            values.put("lname", user.lastName);
            values.put("gname", user.displayName);
            values.put("gid", user.googleId);
            values.put("email", user.email);
            values.put("pid", user.profileUrl);
            // New users start with intro, pos and iss cleared and isActive set to 1.
            values.put("intro", DatabaseHandler.UNSET);
            values.put("pos", DatabaseHandler.UNSET);
            values.put("iss", DatabaseHandler.UNSET);
            values.put("isActive", 1);
            values.put("created_date", dateFormat.format(new Date()));
            long id = sqLiteDatabase.insert("users", null, values);
            Log.e("DatabaseHandler", "Insert New User - " + id);
        }
        cursor.close();
        sqLiteDatabase.close();
    }

    /**
     * The given column is set to 1. The update returns 0 rows when no
     * user has this gid.
     */
    public void setUserFlag(String column, String gId){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The column name is used as given and updated_date is stamped alongside the flag.
        values.put(column, 1);
        values.put("updated_date", dateFormat.format(new Date()));
        String whereClause = "gid = ? ";
        int result = sqLiteDatabase.update("users", values, whereClause, new String[]{ gId });
        Log.e("DatabaseHandler", "User Updated - " + result);
        sqLiteDatabase.close();
    }

    /**
     * Returns the user whose gid matches, or null when none does; if several rows match, the last
     * one read wins. intro, iss and isActive become true only when they equal 1, while pos stays
     * an int.
     */
    public UserModel getUserByGid(String gId) {
        UserModel user = null;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String sql = "SELECT id,gid,fname,lname,gname,email,pid,pos,intro,iss,isActive" +
                " FROM users where gid = ?;";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{ String.valueOf(gId) });
        while (cursor.moveToNext()){
            user = new UserModel(cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6),
                    cursor.getInt(7),
                    cursor.getInt(8) == 1,
                    cursor.getInt(9) == 1,
                    cursor.getInt(10) == 1
            );
        }
        cursor.close();
        sqLiteDatabase.close();
        return user;
    }

    /**
     * With onlySelected false, every subject is returned and isStarted is ignored. With it true,
     * only subjects whose isSelect is 1 and that have at least one course whose isStart equals
     * isStarted are returned; isStarted 1 lists selected subjects with a started course.
     */
    public List<SubjectModel> getSubjects(boolean onlySelected, int isStarted){
        List<SubjectModel> subjects = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String sql;
        if(onlySelected){
            sql = "SELECT id, title, isSelect" +
                    " FROM subjects" +
                    " WHERE isSelect = 1 and " +
                    "id in (SELECT " +
                    "subject_id FROM courses" +
                    " WHERE  isStart = " + isStarted + ")";
        }else{
            sql = "SELECT id, title, isSelect" +
                    " FROM subjects";
        }
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()){
            subjects.add(new SubjectModel(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2) != 0
            ));
        }
        cursor.close();
        sqLiteDatabase.close();
        return subjects;
    }

    // UNSET marks "not yet done" in the users, courses and subjects flag columns, and
    // addUserIfEmpty compares the row count against it.
    public static final int UNSET = 0;
    /**
     * Returns the courses of one subject whose isStart equals isStarted; passing 0 lists courses
     * not yet started, the state resetData writes.
     */
    public List<CourseModel> getCoursesBySubject(int subject, int isStarted){
        List<CourseModel> courses = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String sql = "select id, title, isStart" +
                " from courses" +
                " where subject_id = " + subject +
                " and isStart = " + isStarted;
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()){
            courses.add(new CourseModel(
                    cursor.getInt(0),
                    cursor.getString(1),
                    cursor.getInt(2) != 0
            ));
        }
        cursor.close();
        sqLiteDatabase.close();
        return courses;
    }

    /**
     * An id with no matching subject changes no row.
     */
    public void updateSubjectSelected(int id, int isSelected){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("isSelect", isSelected);
        values.put("updated_date", dateFormat.format(new Date()));
        sqLiteDatabase.update("subjects", values,"id = ?", new String[]{ String.valueOf(id) });
        sqLiteDatabase.close();
    }

    /**
     * resetData later puts every course position back to UNSET.
     */
    public void updateCoursePosition(int id, int position){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("updated_date", dateFormat.format(new Date()));
        sqLiteDatabase.update("courses", values,"id = ?", new String[]{ String.valueOf(id) });
        sqLiteDatabase.close();
    }

    /**
     * Parses the content column of the course with this id as a JSON object. Returns null when no
     * course matches or the text is not valid JSON; in that case the stack trace is printed and
     * nothing is thrown.
     */
    public JSONObject getCourseContent(int id){
        JSONObject result = null;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String sql = "select content from courses where id = " + id;
        Cursor cursor  = sqLiteDatabase.rawQuery(sql, null);
        while (cursor.moveToNext()){
            try {
                result =   new JSONObject(cursor.getString(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Clears progress in three steps: every course gets position and isStart set to UNSET, every
     * subject gets isSelect set to UNSET, and all user rows are deleted, so addUserIfEmpty will
     * insert a fresh user afterwards.
     */
    public void resetData(){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues cValue = new ContentValues();
        cValue.put("position", UNSET);
        cValue.put("isStart", UNSET);
        cValue.put("updated_date", dateFormat.format(new Date()));
        int result = sqLiteDatabase.update("courses", cValue,null, null);
        Log.e("DatabaseHandler", "Courses Updated - " + result);
        ContentValues sValue = new ContentValues();
        sValue.put("isSelect", UNSET);
        sValue.put("updated_date", dateFormat.format(new Date()));
        result = sqLiteDatabase.update("subjects", sValue,null, null);
        Log.e("DatabaseHandler", "Subjects Updated - " + result);
        result = sqLiteDatabase.delete("users", null, null);
        Log.e("DatabaseHandler", "User Delete - " + result);
        sqLiteDatabase.close();
    }

}
