/*
 * Stores notes in one SQLite table, bf, inside Notes2.db, with title, summary and chpaterNo text
 * columns beside an autoincrement ID. The constructor builds the CREATE TABLE statement into a
 * static field, and the nested helper's onCreate executes it only when the database file does not
 * yet exist. Callers open the database with openToRead, openToWrite or getReadable first. They
 * then insert, update, delete or query through the handle that the open stored, and finish with
 * close.
 */
package com.renvenia.humanphysiology;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteAdapterNotes {
    public static final int MYDATABASE_VERSION = 1;
    public static final String MYDATABASE_NAME = "Notes2.db";
    public static final String CUSTOMER_TABLE = "bf";
    public static final String KEY_CONTENT = "Content";
    public static final String KEY_ID = "_id";
    /**
     * Position matches insertbf's values array and the column order in the CREATE TABLE statement.
     */
    String[] colname = {"title", "summary","chpaterNo"};
    /**
     * Static and rewritten by every constructor; onCreate reads whatever the latest construction
     * left here.
     */
    private static String create_table = "";
    private Context context;
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;

    public SQLiteAdapterNotes(Context c) {
        context = c;
        String execS = "";
        for (int i = 0; i < colname.length; i++) {
            execS += colname[i] + " text no null";
            if (i != (colname.length - 1)) {
                execS += ",";
            }
        }
        String query = "ID INTEGER PRIMARY KEY   AUTOINCREMENT," + execS;
        // Results in create table bf (ID INTEGER PRIMARY KEY   AUTOINCREMENT,title text no
        // null,summary text no null,chpaterNo text no null);
        create_table = "create table " + CUSTOMER_TABLE + " (" + query + ");";
    }

    public SQLiteAdapterNotes openToRead() throws android.database.SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteDatabase getReadable() throws android.database.SQLException {
        // Same open as openToRead, but returns the database itself rather than the adapter.
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return sqLiteDatabase;
    }

    public SQLiteAdapterNotes openToWrite() throws android.database.SQLException {
        // Replaces any earlier helper reference, so close releases only the helper from this open.
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
                MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Requires a prior open; before that sqLiteHelper is null.
        sqLiteHelper.close();
    }

    public long insertbf(String values[]) {
        ContentValues contentValues = new ContentValues();
        // values needs at least three entries in colname order, for example {title, summary,
        // chapter}; extra entries are ignored.
        for (int i = 0; i < colname.length; i++) {
            contentValues.put(colname[i], values[i]);
        }
        // The returned row ID is -1 when the insert fails.
        return sqLiteDatabase.insert(CUSTOMER_TABLE, null, contentValues);
    }

    public String checkValue(String tmpval) {
        if (tmpval == null || tmpval.length() == 0) {
            return "";
        } else {
            return tmpval;
        }
    }

    public void deletetopic(String rowid) {
        String[] whereArgs = {rowid};
        // ID is an INTEGER PRIMARY KEY and so is the rowid, which means this removes at most one
        // note.
        sqLiteDatabase.delete(CUSTOMER_TABLE, "rowid = ?", whereArgs);
    }

    public void Updatebf(String title, String summary, String chapterNo, String rowid) {

        // The update function is used to update a database with the given
        // set of values

        ContentValues updatevalues = new ContentValues();
        // getting the values that are needed to be changed

        updatevalues.put("title", title);
        updatevalues.put("summary", summary);
        // These literal names must stay identical to the colname entries, or the update targets a
        // column the table lacks.
        updatevalues.put("chpaterNo", chapterNo);

        // telling the database whose data to be changed
        String where = "rowid=?";

        sqLiteDatabase.update(CUSTOMER_TABLE, updatevalues, where, new String[]{String.valueOf(rowid)});

    }

    // get the table contents
    public Cursor getbf() {
        return this.sqLiteDatabase.rawQuery("Select * from " + CUSTOMER_TABLE,
                null);
    }

    public Cursor getbf1() {
        return this.sqLiteDatabase.rawQuery("Select rowid, * from " + CUSTOMER_TABLE,
                null);
    }

    public Cursor getUCC(String sql) {
        return this.sqLiteDatabase.rawQuery(sql,
                null);
    }

    public Cursor getbfChapter(String ChapterNo) {
        // rowid is appended as the last column, after ID, title, summary and chpaterNo.
        String sql = "Select *,rowid from " + CUSTOMER_TABLE + " where chpaterNo=?";
        return this.sqLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(ChapterNo)});
    }

    public Cursor getAllData(String rowid) {
        String sql = "Select * from " + CUSTOMER_TABLE + " where rowid=?";
        // Yields zero or one row because rowid is unique.
        return this.sqLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(rowid)});
    }

    public Cursor getFavStatus(String topicname, String subtopicname, String favstatus) {

        String sql = "Select * from " + CUSTOMER_TABLE + " where favstatus=? and topicname=?" +
                " and subtopicname=?";
        return this.sqLiteDatabase.rawQuery(sql,
                new String[]{String.valueOf(favstatus), String.valueOf(topicname), String.valueOf(subtopicname)});
    }

    public Cursor queueAll() {
        // This returns all the rows of the table
        return this.sqLiteDatabase.rawQuery(
                "Select * from " + CUSTOMER_TABLE, null);

    }

    public void getData() {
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
