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
 * Copy-from-assets helper for the knowmore table, version 4, keyed in preferences under its own
 * db__ver entry.
 */
public class DatabaseKnowMore extends SQLiteOpenHelper {
	public static final int DATABASE_VERSION = 4;
	public static String DATABASE_PATH = "";
	/**
	 * The double underscore keeps this key apart from db_ver used by the other helpers, so their
	 * stored versions do not trigger deletion here.
	 */
	private static final String SP_KEY_DB_VER = "db__ver";
	/**
	 * Empty until the constructor runs; every constructor call replaces the static name and path
	 * for all instances.
	 */
	private static String DATABASE_NAME = "";;

	String CUSTOMER_TABLE = "knowmore";

	private SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseKnowMore(Context context, String dbname, String dbpath) {

		super(context, dbname, null, DATABASE_VERSION);
		DATABASE_NAME = dbname;
		this.myContext = context;
		DATABASE_PATH = dbpath + "/";
		initialize();
	}

	// Check DB is exist or version changed.
	private void initialize() {
		if (checkDataBase()) {// If db is exist, check version db.
			// A missing key reads as 1, which differs from 4, so a file never recorded by
			// copyDataBase is deleted.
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
		// Each argument is surrounded by % wildcards; an empty string matches every row whose
		// checked column is not null. Nine placeholders take nine arguments.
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
				+ " where title!='NA'";
		return myDataBase.rawQuery(sql, null);
	}

	public void createDatabase() throws IOException {

		boolean dbExist = checkDataBase();

		if (dbExist) {
			// do nothing - database already exist
		} else {

			// The second existence check repeats the first; nothing runs between them, so it
			// returns the same result.
			dbExist = checkDataBase();

			if (dbExist) {
				// do nothing - database already exist
			} else {

				// By calling this method an empty database will be created into
				// the default system path
				// of your application so we are going to be able to overwrite
				// that database with our database.
				this.getReadableDatabase();

				try {

					// Closes the helper connection before the file is replaced.
					this.close();
					copyDataBase();

				} catch (IOException e) {

					// Rethrown as an Error, escaping callers that catch only IOException.
					throw new Error("Error copying database");

				}
			}

		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists, false if it doesn't
	 */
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
		// The asset folder comes from Constant.ChapterNo, so it must name the intended chapter
		// before this runs.
		InputStream myInput = myContext.getAssets().open(
				"chapter" + Constant.ChapterNo + "/" + DATABASE_NAME);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// save new version
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(myContext).edit();
		// Records version 4 under db__ver so later constructions keep the copied file.
		e.putInt(SP_KEY_DB_VER, DATABASE_VERSION);
		e.commit();
		// Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();
		

	}

	public void db_delete() {
		File file = new File(DATABASE_PATH + DATABASE_NAME);
		if (file.exists()) {
			file.delete();
			
		}
	}

	public void openDatabase() throws SQLException {
		// Open the database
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
		// Deletes the file on any version increase; recopying needs another createDatabase call.
		if(newVersion > oldVersion){
			db_delete();
		}
	}
}
