package com.renvenia.humanphysiology;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.IOException;

/**
 * Lists the chapters for the kind of content in the "type" extra. A pick makes that chapter
 * current, copies the databases its screen reads and opens the screen.
 */
public class SelectChapterActivity extends BaseActivity {
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getStringExtra("type");
		setActionBar("Select Chapter", true);
		ListView listview = new ListView(this);
		listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Constant.chapterList));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openChapter(position + 1);
			}
		});
		setContentView(listview);
	}

	void openChapter(int chapterNo) {
		Constant.ChapterNo = chapterNo;
		Constant.path = getApplicationInfo().dataDir;
		Constant.Option_Type = type;
		Intent intent;
		try {
			if (Constant.Tutorial_type.equals(type) || Constant.bookmark_type.equals(type)) {
				new Databasehelper(this, Constant.getDatabaseName(chapterNo, Constant.Tutorial_type), Constant.path).createDatabase();
				new DatabaseQuiz(this, Constant.getDatabaseName(chapterNo, Constant.Quiz_type), Constant.path).createDatabase();
			}
			if (Constant.Tutorial_type.equals(type)) {
				intent = new Intent(this, MainActivity.class);
				intent.putExtra("ChapterNo", chapterNo);
			} else if (Constant.bookmark_type.equals(type)) {
				intent = new Intent(this, BookmarkGeneric.class);
			} else if (Constant.Notes_type.equals(type)) {
				intent = new Intent(this, AllNotesActivity.class);
			} else if (Constant.Mcq_type.equals(type)) {
				new DatabaseMcqAdditional(this, Constant.getDatabaseName(chapterNo, type), Constant.path).createDatabase();
				Constant.MCQ_QUE_VEC.clear();
				Constant.mcqObjList.clear();
				Constant.attempted_cnt = Constant.not_attempted_cnt = Constant.ans_later_cnt = 0;
				intent = new Intent(this, McqActivityGeneric.class);
			} else if (Constant.Know_more_type.equals(type)) {
				new DatabaseKnowMore(this, Constant.getDatabaseName(chapterNo, type), Constant.path).createDatabase();
				intent = new Intent(this, KnowMoreGeneric.class);
			} else if (Constant.Clinical_case_type.equals(type)) {
				new DatabaseClinical(this, Constant.getDatabaseName(chapterNo, type), Constant.path).createDatabase();
				intent = new Intent(this, ClinicalGeneric.class);
			} else {
				new DatabaseVideo(this, Constant.getDatabaseName(chapterNo, Constant.video_type), Constant.path).createDatabase();
				intent = new Intent(this, VideoGeneric.class);
			}
		} catch (IOException e) {
			throw new Error("Unable to copy the chapter's database");
		}
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
