/*
 * Stores saved questions in one SQLite table, bf, inside Que4.db, with qid, question, answer and
 * restore_status text columns beside an autoincrement ID. The constructor builds the CREATE TABLE
 * statement into a static field, and the nested helper's onCreate runs it only when the database
 * file is first created. An open method must run before any insert, update, delete or query, since
 * they all use the database handle it stores.
 */
package com.renvenia.humanphysiology;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapterMyQuestions {
    public static final int MYDATABASE_VERSION = 1;
    public static final String MYDATABASE_NAME = "Que4.db";
    public static final String CUSTOMER_TABLE = "bf";
    public static final String KEY_CONTENT = "Content";
    public static final String KEY_ID = "_id";
    /**
     * Order matters: insertData reads values by this index, and Updatebf writes columns 0 to 2 by
     * index.
     */
    String[] colname = {"qid", "question", "answer", "restore_status"};
    private static String create_table = "";
    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;

    public SQLiteAdapterMyQuestions(Context c) {
        context = c;
        String execS = "";
        for (int i = 0; i < colname.length; i++) {
            // Joins definitions with commas but puts none after the last, giving qid text no
            // null,question text no null,answer text no null,restore_status text no null.
            execS += colname[i] + " text no null";
            if (i != (colname.length - 1)) {
                execS += ",";
            }
        }
        String query = "ID INTEGER PRIMARY KEY   AUTOINCREMENT," + execS;
        // ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid that the delete, update and
        // lookup methods match on.
        create_table = "create table " + CUSTOMER_TABLE + " (" + query + ");";
    }

    public SQLiteAdapterMyQuestions openToRead() throws android.database.SQLException {
        // Each open builds a new helper and replaces the stored one, so close only reaches the
        // latest helper.
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteDatabase getReadable() throws android.database.SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return sqLiteDatabase;
    }

    public SQLiteAdapterMyQuestions openToWrite() throws android.database.SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // sqLiteHelper is null until an open method runs, so calling this first throws
        // NullPointerException.
        sqLiteHelper.close();
    }

    public long insertData(String values[]) {
        ContentValues contentValues = new ContentValues();
        // values must have at least four entries, matched by position from values[0] to qid
        // through values[3] to restore_status; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < colname.length; i++) {
            System.out.println("@@@" + "Name: " + colname[i] + " = "
                    + values[i]);
            contentValues.put(colname[i], values[i]);
        }
        // Returns the new row's ID, or -1 if the insert fails.
        return sqLiteDatabase.insert(CUSTOMER_TABLE, null, contentValues);
    }

    public String checkValue(String tmpval) {
        // Null and empty input both give an empty string, so the result is never null.
        if (tmpval == null || tmpval.length() == 0) {
            return "";
        } else {
            return tmpval;
        }
    }

    public void deletetopic(String rowid) {
        String[] whereArgs = {rowid};
        sqLiteDatabase.delete(CUSTOMER_TABLE, "rowid = ?", whereArgs);
    }

    public void Updatebf(String qid, String question, String answer, String rowid) {

        // The update function is used to update a database with the given
        // set of values

        ContentValues updatevalues = new ContentValues();
        // getting the values that are needed to be changed

        updatevalues.put(colname[0], qid);
        updatevalues.put(colname[1], question);
        updatevalues.put(colname[2], answer);

        // telling the database whose data to be changed
        String where = "rowid=?";

        // restore_status is not written, so it keeps its stored value.
        sqLiteDatabase.update(CUSTOMER_TABLE, updatevalues, where, new String[]{String.valueOf(rowid)});

    }

    // get the table contents
    public Cursor getbf() {
        return this.sqLiteDatabase.rawQuery("Select * from " + CUSTOMER_TABLE,
                null);
    }

    public Cursor getuniqAllRecord() {
        // Rows with equal qid, question and answer come back once, even if their restore_status
        // differs.
        return this.sqLiteDatabase.rawQuery("Select distinct qid,question,answer from " + CUSTOMER_TABLE,
                null);
    }

    public Cursor getbf1() {
        // rowid comes first, at index 0, ahead of the table's own columns.
        return this.sqLiteDatabase.rawQuery("Select rowid, * from " + CUSTOMER_TABLE,
                null);
    }

    public Cursor getUCC(String sql) {
        // Runs the caller's full SQL text with no bound arguments.
        return this.sqLiteDatabase.rawQuery(sql,
                null);
    }

    public Cursor getbfChapter(String ChapterNo) {
        String sql = "Select *,rowid from " + CUSTOMER_TABLE + " where chpaterNo=?";
        return this.sqLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(ChapterNo)});
    }

    public Cursor getAllData(String rowid) {
        String sql = "Select * from " + CUSTOMER_TABLE + " where rowid=?";
        return this.sqLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(rowid)});
    }

    public Cursor getFavStatus(String topicname, String subtopicname, String favstatus) {
        String sql = "Select * from " + CUSTOMER_TABLE + " where favstatus=? and topicname=?"
                + " and subtopicname=?";
        return this.sqLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(favstatus), String.valueOf(topicname), String.valueOf(subtopicname)});
    }

    public Cursor queueAll() {
        // This returns all the rows of the table
        return this.sqLiteDatabase.rawQuery(
                "Select * from " + CUSTOMER_TABLE, null);

    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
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
