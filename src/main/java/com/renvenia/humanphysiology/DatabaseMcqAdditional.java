package com.renvenia.humanphysiology;

import android.content.Context;

/**
 * Helper over a chapter's additional MCQ database, laid out like the quiz database.
 */
public class DatabaseMcqAdditional extends DatabaseQuiz {

	public DatabaseMcqAdditional(Context context, String dbname, String dbpath) {
		super(context, dbname, dbpath);
	}
}
