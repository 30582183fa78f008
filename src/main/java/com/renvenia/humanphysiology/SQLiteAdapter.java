/*
 * Wraps an SQLite file holding a single table of text rows whose seven columns are listed in
 * colname: topic and subtopic names, group and child positions, a favourite status and a chapter
 * number. The constructor builds the CREATE TABLE statement into a static string that
 * SQLiteHelper.onCreate runs when the file is first created. Callers must first call openToRead,
 * openToWrite or getReadable, since these set sqLiteDatabase, which every query uses; close
 * releases it through the helper.
 */
package com.renvenia.humanphysiology;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapter {

    public static final String MYDATABASE_NAME = "bookmark.db";
    // change when the database schema is updated
    public static final int MYDATABASE_VERSION = 1;
    public static final String CUSTOMER_TABLE = "bf";

    public static final String KEY_ID = "_id";
    public static final String KEY_CONTENT = "Content";
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private static String create_table = "";
    /**
     * insertbf takes values by index in this order, so the order here is also the order callers
     * must use.
     */
    String[] colname = {"topicname", "subtopicname", "groupsize", "childposition", "groupPosition",
            "favstatus", "chpapterno"};

    private Context context;

    /**
     * Joins each column name with its type clause, separated by commas with none after the last,
     * and wraps the result as "create table bf (...);".
     */
    public SQLiteAdapter(Context c) {
        context = c;
        String query = "";
        for (int i = 0; i < colname.length; i++) {
            query += colname[i] + " text no null";
            if (i != colname.length - 1) {
                query += ",";
            }

        }
        // Static, so every instance shares it; each constructor rewrites it with the same text.
        create_table = "create table " + CUSTOMER_TABLE + " (" + query + ");";
    }

    /**
     * Returns this so calls can be chained, e.g. new SQLiteAdapter(c).openToRead().getbf().
     */
    public SQLiteAdapter openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteDatabase getReadable() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return sqLiteDatabase;
    }

    public SQLiteAdapter openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    /**
     * arr needs at least seven values in colname order: a shorter array throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored. The result is the new rowid,
     * or -1 if SQLiteDatabase.insert fails.
     */
    public long insertbf(String[] arr) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < colname.length; i++) {
            contentValues.put(colname[i], arr[i]);
        }
        return sqLiteDatabase.insert(CUSTOMER_TABLE, null, contentValues);
    }

    /**
     * Null and empty input both come back as ""; any other value is returned unchanged.
     */
    public String checkValue(String value) {
        if (value == null || value.length() == 0) {
            value = "";
        }
        return value;
    }

    /**
     * Deletes every row matching both names; the values are bound to the ? placeholders rather
     * than spliced into the SQL.
     */
    public void deletetopic(String topicname, String subtopicname) {
        String where[] = {topicname, subtopicname};
        sqLiteDatabase.delete(CUSTOMER_TABLE, "topicname=? and subtopicname=?", where);
    }

    /**
     * Sets the favourite status, the table's only status column, of the row with this rowid.
     */
    public void Updatebf(String favstatus, String rowid) {
        String sql = "update " + CUSTOMER_TABLE + " set  favstatus=? where rowid=?";
        sqLiteDatabase.execSQL(sql, new Object[]{favstatus, rowid});

    }

    public Cursor getbf() {
        String query = "Select * from " + CUSTOMER_TABLE;
        return sqLiteDatabase.rawQuery(query, null);
    }

    /**
     * Puts SQLite's implicit rowid first, a column the table does not declare itself.
     */
    public Cursor getbf1() {
        String query = "Select rowid, * from " + CUSTOMER_TABLE;

        return sqLiteDatabase.rawQuery(query, null);
    }

    /**
     * Runs the caller's SQL exactly as given, without bound arguments.
     */
    public Cursor getUCC(String query) {

        return sqLiteDatabase.rawQuery(query, null);
    }

    /**
     * Here rowid comes after the declared columns, so its cursor index differs from the one in
     * getbf1.
     */
    public Cursor getchapterWiseData(String chapterno) {

        String query = "Select *,rowid from " + CUSTOMER_TABLE + " where chpapterno=?";
        return sqLiteDatabase.rawQuery(query, new String[]{chapterno});
    }

    public Cursor getAllData(String rowid) {

        String query = "Select * from " + CUSTOMER_TABLE + " where rowid=?";
        return sqLiteDatabase.rawQuery(query, new String[]{rowid});
    }

    public Cursor getFavStatus(String topicname, String subtopicname, String status) {

        String query = "Select * from " + CUSTOMER_TABLE
                + " where favstatus=? and topicname=? and subtopicname=?";
        return sqLiteDatabase.rawQuery(query, new String[]{status, topicname, subtopicname});
    }

    public Cursor queueAll() {

        String query = "Select * from " + CUSTOMER_TABLE;
        return sqLiteDatabase.rawQuery(query, null);
    }

    public void getData() {

    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
