package com.renvenia.humanphysiology;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Same copy-from-assets helper as the clinical database, for the glossary table, with version 4.
 */
public class DatabaseGlossary extends SQLiteOpenHelper {

	public static final int DATABASE_VERSION = 4;
	public static String DATABASE_PATH = "";
	/**
	 * Static and overwritten by every constructor call, so all instances share the last name and
	 * path given.
	 */
	private static String DATABASE_NAME = "glossary.db";
	private static final String SP_KEY_DB_VER = "db_glossary_ver";
	String CUSTOMER_TABLE = "glossary";
	private SQLiteDatabase myDataBase;

	private final Context myContext;

	public DatabaseGlossary(Context context, String dbname, String dbpath) {

		super(context, dbname, null, DATABASE_VERSION);
		this.myContext = context;
		DATABASE_NAME = dbname;
		DATABASE_PATH = dbpath + "/";
		initialize();
	}

		// Check DB is exist or version changed.
	private void initialize() {
		if (checkDataBase()) {// If db is exist, check version db.
			// Keyed apart from the clinical helper's db_ver, so neither deletes the other's file.
			if (DATABASE_VERSION != PreferenceManager.getDefaultSharedPreferences(myContext).getInt(SP_KEY_DB_VER, 1)) {// If version changed, delete db.
						File DB = myContext.getDatabasePath(DATABASE_PATH + DATABASE_NAME);
						DB.delete();
			}
		}
	}

	public Cursor getalldata() {
		
		String sql = "Select rowid, * from " + CUSTOMER_TABLE;
		return myDataBase.rawQuery(sql, null);
	}

	public Cursor getsearch(String searchval) {
		String arg = String.valueOf(searchval);
		// Empty input matches any row whose checked column is not null; the nine arguments match
		// the nine placeholders one to one.
		String sql = "Select * from " + CUSTOMER_TABLE
				+ " where Name LIKE '%' || ? || '%'" + " OR Family LIKE '%' || ? || '%'"
				+ " OR Color LIKE '%' || ? || '%'" + " OR Region LIKE '%' || ? || '%'"
				+ " OR Wingspan LIKE '%' || ? || '%'" + " OR Status LIKE '%' || ? || '%'"
				+ " OR Habit LIKE '%' || ? || '%'" + " OR Habitat LIKE '%' || ? || '%'"
				+ " OR Wheretosee LIKE '%' || ? || '%'";
		return myDataBase.rawQuery(sql, new String[] { arg, arg, arg, arg, arg, arg, arg, arg, arg });
	}

	public Cursor getsearch1(String searchval) {
		String arg = String.valueOf(searchval);
		String sql = "Select * from " + CUSTOMER_TABLE + " where Family LIKE '%' || ? || '%'"
				+ " OR Color LIKE '%' || ? || '%'";
		return myDataBase.rawQuery(sql, new String[] { arg, arg });
	}

	public Cursor getbfname(String bfname) {
		String sql = "Select * from " + CUSTOMER_TABLE
				+ " where subtopicname=?";
		return myDataBase.rawQuery(sql, new String[] { String.valueOf(bfname) });
	}

	public Cursor getbfname1(String bfname) {
		String sql = "Select * from " + CUSTOMER_TABLE + " where id=?";
		return myDataBase.rawQuery(sql, new String[] { String.valueOf(bfname) });
	}

	public Cursor getalldataNoNull() {
		String sql = "Select * from " + CUSTOMER_TABLE
				+ " where name!='NA'";
		return myDataBase.rawQuery(sql, null);
	}

	public void createDatabase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// By calling this method an empty database will be created into the
			// default system path
			// of your application so we are going to be able to overwrite that
			// database with our database.
			this.getReadableDatabase();

			try {
				// Closed before the copy so the helper does not hold the file being replaced.
				this.close();
				copyDataBase();
			} catch (IOException e) {
				// Turned into an Error, so an IOException handler in the caller will not see it.
				throw new Error("Error copying database");
			}
		}
	}

	private boolean checkDataBase() {
		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			File yourFile = new File(myPath);
			if (yourFile.exists()) {
				return true;
			} else {
				return false;
			}
		} catch (SQLiteException e) {
			// database does't exist yet.

		}
		return false;

	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		String outFileName = DATABASE_PATH + DATABASE_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// The source asset depends on Constant.ChapterNo when copying runs.
		InputStream myInput = myContext.getAssets().open(
				"chapter" + Constant.ChapterNo + "/" + DATABASE_NAME);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// save new version
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(myContext).edit();
		e.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
		// commit writes the version synchronously before returning.
		e.commit();
		// Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();
		

	}
	/**
	 * Removes the file only; createDatabase must run again to restore it.
	 */
	public void db_delete() {
		File file = new File(DATABASE_PATH + DATABASE_NAME);
		if (file.exists()) {
			file.delete();
			
		}
	}

	public void openDatabase() throws SQLException {

		String myPath = DATABASE_PATH + DATABASE_NAME;
		myDataBase = SQLiteDatabase.openDatabase(myPath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	public synchronized void closeDataBase() throws SQLException {
		if (myDataBase != null)
			myDataBase.close();
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any increase of the helper version deletes the file.
		if(newVersion > oldVersion){
			db_delete();
		}
	}
}
