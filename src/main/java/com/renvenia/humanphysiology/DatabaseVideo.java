package com.renvenia.humanphysiology;

import android.content.Context;
import android.database.Cursor;

/**
 * Helper over a chapter's video database (table video: id, the tutorial subtopic id, topicname,
 * videoname, 'NA' when there is none).
 */
public class DatabaseVideo extends Databasehelper {

	public DatabaseVideo(Context context, String dbname, String dbpath) {
		super(context, dbname, dbpath);
	}

	public Cursor getvideoNamebyID(String id) {
		return myDataBase.rawQuery("select * from video where id=?", new String[] { id });
	}

	/** Every video whose name is not the given one, so "NA" gives the videos that exist. */
	public Cursor getvideoname(String videoname) {
		return myDataBase.rawQuery("select * from video where videoname!=? order by id", new String[] { videoname });
	}

	public void close() {
		closeDataBase();
	}
}
