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
 * Helper over a database file copied from the assets of the current chapter; queries need
 * openDatabase to have run first, or myDataBase is null.
 */
public class DatabaseClinical extends SQLiteOpenHelper {
	public static final int DATABASE_VERSION = 5;
	/**
	 * DATABASE_PATH and DATABASE_NAME are static, so creating a second instance with another name
	 * or path redirects every existing instance too.
	 */
	public static String DATABASE_PATH = "";
	private static String DATABASE_NAME = "clinical.db";;
	String CUSTOMER_TABLE = "clinical";
	private static final String SP_KEY_DB_VER = "db_ver";
	private SQLiteDatabase myDataBase;
	private final Context myContext;

	/**
	 * Constructor Takes and keeps a reference of the passed context in order to
	 * access to the application assets and resources.
	 * 
	 * @param context
	 */
	public DatabaseClinical(Context context, String dbname, String dbpath) {

		super(context, dbname, null, DATABASE_VERSION);
		this.myContext = context;
		DATABASE_NAME = dbname;
		DATABASE_PATH = dbpath + "/";
		initialize();
	}

		// Check DB is exist or version changed.
	private void initialize() {
		if (checkDataBase()) {// If db is exist, check version db.
			// The stored version defaults to 1 when it was never written, so an existing file is
			// deleted unless a copy recorded version 5 in the shared preferences.
			if (DATABASE_VERSION != PreferenceManager.getDefaultSharedPreferences(myContext).getInt(SP_KEY_DB_VER, 1)) {// If version changed, delete db.
						// getDatabasePath is given the full path built from dbpath; for an
						// absolute path this is the same file that checkDataBase found.
						File DB = myContext.getDatabasePath(DATABASE_PATH + DATABASE_NAME);
						DB.delete();
			}
		}
	}

	public Cursor getalldata() {
		// rowid is selected first explicitly because a plain * does not include it.
		String sql = "Select rowid, * from " + CUSTOMER_TABLE;
		return myDataBase.rawQuery(sql, null);
	}

	public Cursor getsearch(String searchval) {
		String arg = String.valueOf(searchval);
		// Each ? is wrapped in % wildcards, so an empty search string matches every row whose
		// checked column is not null. The nine bound args must stay equal in number to the nine
		// placeholders.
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
		
		// Rows whose title is exactly NA are excluded; rows with a null title are excluded too,
		// since != against null is not true in SQL.
		String sql = "Select * from " + CUSTOMER_TABLE
				+ " where title!='NA'";
		return myDataBase.rawQuery(sql, null);
	}

	/**
	 * Creates an empty database on the system and rewrites it with your own
	 * database.
	 * */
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
				// The helper's own connection is closed before the file is overwritten by the
				// copy.
				this.close();
				copyDataBase();
			} catch (IOException e) {
				// An IOException is rethrown as an Error, so callers catching IOException will not
				// catch a failed copy.
				throw new Error("Error copying database");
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
		// The asset is read from the folder of Constant.ChapterNo at the moment of copying, so
		// that value must be set before createDatabase runs.
		InputStream myInput = myContext.getAssets().open(
				"chapter" + Constant.ChapterNo + "/" + DATABASE_NAME);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream; the > 0 test also stops on a zero-length read.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// save new version
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(myContext).edit();
		// The version is recorded before the streams are closed; a failure while flushing still
		// leaves version 5 stored for a partial file.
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
		// Deleting only removes the file; it is copied again only on the next createDatabase call.
		if(newVersion > oldVersion){
			db_delete();
		}
	}
}
