package com.renvenia.humanphysiology;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper over a chapter's tutorial database (table tutorial: id, topicname, subtopicname,
 * filename), copied from the assets folder of Constant.ChapterNo into dbpath like the other
 * helpers; openDatabase must run before the queries.
 */
public class Databasehelper {
	private final Context myContext;
	private final File file;
	protected SQLiteDatabase myDataBase;

	public Databasehelper(Context context, String dbname, String dbpath) {
		myContext = context;
		file = new File(dbpath, dbname);
	}

	/** Copies the database from the assets unless a copy is already in place. */
	public void createDatabase() throws IOException {
		if (file.exists()) {
			return;
		}
		try (InputStream myInput = myContext.getAssets().open("chapter" + Constant.ChapterNo + "/" + file.getName());
				OutputStream myOutput = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
		}
	}

	public void openDatabase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}

	public void closeDataBase() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}

	/** The chapter's topics, in the order of their first subtopic. */
	public Cursor getAllTopic() {
		return myDataBase.rawQuery("select topicname from tutorial group by topicname order by min(id)", null);
	}

	public Cursor getsubtopic(String topicname) {
		return myDataBase.rawQuery("select subtopicname from tutorial where topicname=? order by id",
				new String[] { topicname });
	}

	public Cursor getbfname1(String subtopicname, String topicname) {
		return myDataBase.rawQuery("select * from tutorial where subtopicname=? and topicname=?",
				new String[] { subtopicname, topicname });
	}
}
