package com.renvenia.humanphysiology;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The glossary of the current chapter: each term with its meaning, from the glossary database
 * the reading page copied into place.
 */
public class GlossaryGeneric extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar("Glossary", true);
		ArrayList<Map<String, String>> terms = new ArrayList<Map<String, String>>();
		DatabaseGlossary db = new DatabaseGlossary(this, Constant.getDatabaseName(Constant.ChapterNo, Constant.Glossrry_type), Constant.path);
		db.openDatabase();
		Cursor cursor = db.getalldataNoNull();
		while (cursor.moveToNext()) {
			Map<String, String> term = new HashMap<String, String>();
			term.put("name", cursor.getString(1));
			term.put("definition", cursor.getString(2));
			terms.add(term);
		}
		db.closeDataBase();
		ListView listview = new ListView(this);
		listview.setAdapter(new SimpleAdapter(this, terms, android.R.layout.simple_list_item_2,
				new String[] { "name", "definition" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		setContentView(listview);
	}
}
