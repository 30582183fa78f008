package com.renvenia.humanphysiology;

import android.content.Context;
import android.database.Cursor;

/**
 * Helper over a chapter's quiz database (table quiz: id, the tutorial subtopic id the question
 * belongs to, question, option1 to option4, answer "1" to "4", explanation, topicname).
 */
public class DatabaseQuiz extends Databasehelper {

	public DatabaseQuiz(Context context, String dbname, String dbpath) {
		super(context, dbname, dbpath);
	}

	public Cursor getalldataNoNull() {
		return myDataBase.rawQuery("select * from quiz where question!='NA'", null);
	}

	/** The questions of one subtopic. */
	public Cursor getbfname1(String id) {
		return myDataBase.rawQuery("select * from quiz where id=?", new String[] { id });
	}
}
