/*
 * Shows the bookmarks saved for the current chapter and opens the tapped one in
 * DetailPagerActivity. onCreate reads the bookmark rows into five parallel vectors, and
 * CustomAdapter shows the topic and subtopic of each row. On a tap, prepareListData rebuilds the
 * shared topic and child tables in Constant from the chapter's tutorial database. The click
 * handler then copies the tapped group's children into Constant.NAMEVEC, sets the topic globals
 * and starts the detail screen. checkNightMode and the menu toggle use the global
 * Constant.nightFlag to restyle the list.
 */
package com.renvenia.humanphysiology;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BookmarkGeneric extends BaseActivity{

	Cursor cursor;
	TextView notext;
	/**
	 * These vectors are parallel: index i in each one describes the same bookmark. Every value is
	 * kept as a string, and group size, child position and group position are parsed as integers
	 * only when a row is clicked.
	 */
	Vector topicnameVec=new Vector();
	Vector subtopicVec=new Vector();
	Vector groupsizeVec=new Vector();
	Vector childVec=new Vector();
	Vector groupPositionVec=new Vector();
	ListView listview;
	RelativeLayout mainlay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.generic_bookmark);
		setActionBar("Bookmarks", true);
		mainlay=(RelativeLayout)findViewById(R.id.mainlay);
		
		
		try {
			SQLiteAdapter mDB=	new SQLiteAdapter(this);
			mDB.openToRead();
			// Columns 0 to 4 of each row map to topic, subtopic, group size, child position and
			// group position. The chapter number becomes a string by concatenating it with an
			// empty literal.
			cursor=	mDB.getchapterWiseData(""+Constant.ChapterNo);
			while (cursor.moveToNext())
			{
				topicnameVec.add(cursor.getString(0));
				subtopicVec.add(cursor.getString(1));
				groupsizeVec.add(cursor.getString(2));
				childVec.add(cursor.getString(3));
				groupPositionVec.add(cursor.getString(4));
				
			}
			cursor.close();
		
			// An SQLException only prints its trace. The vectors then stay as they were, and the
			// empty-list branch below shows notext when nothing was added.
			mDB.close();
			
		} catch (SQLException mSQLException) {
			mSQLException.printStackTrace();
		}
		
		notext = (TextView) findViewById(R.id.notext);
		listview = (ListView) findViewById(R.id.listview);
		// This adapter is replaced by checkNightMode at the end of onCreate.
		listview.setAdapter(new CustomAdapter(this, topicnameVec,subtopicVec));


		/*****if there is no data attached to list*************/
		if(topicnameVec.size()<=0){

			notext.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}

		/*****if data is attached to list*************/
		else {

			notext.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}
		// This runs last, so the background, the divider colour and the row text colour all match
		// Constant.nightFlag when the screen first shows.
		checkNightMode();
		
	}
	
	/**
	 * This is also called from the night-mode menu toggle. Setting a new adapter makes every row
	 * run getView again, which reads Constant.nightFlag for its text colour. selected holds a
	 * colour resource id, which becomes a 1px divider.
	 */
	public void checkNightMode() {

		int selected;

		if (Constant.nightFlag) {
			mainlay.setBackgroundColor(Color.BLACK);
			selected = R.color.white;
			
		} else {
			mainlay.setBackgroundResource(R.drawable.mainbg);
			selected = R.color.darkgrey;
		}
		listview.setAdapter(new CustomAdapter(BookmarkGeneric.this, topicnameVec,subtopicVec));

		ColorDrawable sage = new ColorDrawable(getResources()
				.getColor(selected));
		listview.setDivider(sage);
		listview.setDividerHeight(1);
		
	}
		/**
		 * The adapter holds the activity's topic and subtopic vectors by reference. Its click
		 * handler reads the other three vectors of the enclosing activity at the same position.
		 */
		public class CustomAdapter extends BaseAdapter{

			LayoutInflater inflater = null;
			Context context;
			int imageId[];
			Vector topicname,subtopicname;

			public CustomAdapter(BookmarkGeneric activity, Vector topicname,
					Vector subtopicname) {
				this.topicname=topicname;
				this.subtopicname=subtopicname;

				this.context = activity;
				inflater = (LayoutInflater) this.context.getSystemService
						(Context.LAYOUT_INFLATER_SERVICE);
			}

			@Override
			public int getCount() {
				return topicname.size();
			}

			@Override
			public Object getItem(int position) {
				// The position itself is returned as the item, not the stored text.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {

				Holder holder=new Holder();
				View rowView;

				// Each call inflates a fresh row and ignores convertView, so the Holder only
				// serves this one call.
				rowView = inflater.inflate(R.layout.bookmark_list_item, null);

				holder.tv = (TextView) rowView.findViewById(R.id.txt);

				holder.tv.setText(topicname.elementAt(position).toString()+" << "+subtopicname.elementAt(position).toString());
				if (Constant.nightFlag) {
					holder.tv.setTextColor(Color.WHITE);
				} else {

					holder.tv.setTextColor(Color.BLACK);
				}

				rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// The global header and child tables are rebuilt first, because the loop
						// below indexes into them.
						prepareListData();
						if(Constant.NAMEVEC.size()>0){
							Constant.NAMEVEC.removeAllElements();
						}
						// Example: groupPosition "2" and groupsize "3" select
						// listDataHeader.get(2), and children 0, 1 and 2 of that header are
						// appended to NAMEVEC in order.
						for (int i =0; i <Integer.parseInt(groupsizeVec.elementAt(position).toString()); i++) {
							Constant.NAMEVEC.addElement(Constant.listDataChild.get(
									Constant.listDataHeader.get(Integer.parseInt(groupPositionVec.elementAt(position).toString()))).get(i)
									.toString());
						}
						Constant.TOPICNAME = topicnameVec.elementAt(position).toString().toString();
						// These globals are set before startActivity, so they are already in place
						// when the detail screen is created.
						Constant.Option_Type=Constant.Tutorial_type;	
						Intent m = new Intent(BookmarkGeneric.this, DetailPagerActivity.class);
						m.putExtra("topicname", topicnameVec.elementAt(position).toString().toString());
						m.putExtra("subtopicname", subtopicVec.elementAt(position).toString());
						m.putExtra("groupsize", Integer.parseInt(groupsizeVec.elementAt(position).toString()));
						m.putExtra("childposition", Integer.parseInt(childVec.elementAt(position).toString()));
						m.putExtra("groupPosition", Integer.parseInt(groupPositionVec.elementAt(position).toString()));
						startActivity(m);
						
					}
				});

				return rowView;

			}


			public class Holder {

				TextView tv;
			}

		}		
		
	
	/**
	 * Reads every topic name, then the subtopics of each topic, from the tutorial database chosen
	 * by chapter number and Tutorial_type. It replaces both Constant tables with new instances
	 * each time it runs.
	 */
	private void prepareListData() {

		Constant.listDataHeader = new ArrayList<String>();
		Constant.listDataChild = new HashMap<String, List<String>>();


		/***********getting tutorial name from the database************/
		Databasehelper myDbHelper = new Databasehelper(this,Constant.getDatabaseName(Constant.ChapterNo, Constant.Tutorial_type),Constant.path);
		myDbHelper.openDatabase();

		Cursor cursor = myDbHelper.getAllTopic();
		while (cursor.moveToNext()) {
			// Null or empty topic names are skipped, so header indexes count only non-empty rows.
			// A bookmark's group position is used as an index into this filtered list.
			if(cursor.getString(0)!=null && !cursor.getString(0).isEmpty())
			Constant.listDataHeader.add(cursor.getString(0));
		}
		cursor.close();

		myDbHelper.closeDataBase();
		List<List<String>> streamVec = new ArrayList<List<String>>();

		/***************allocating the memory*****************/
		for (int i = 0; i < Constant.listDataHeader.size(); i++) {
			// One empty child list is created per header, so that streamVec.get(i) lines up with
			// listDataHeader.get(i).
			streamVec.add(new ArrayList<String>());
		}

		/*****getting tutorial child names from database************/
		Databasehelper myDbHelper1 = new Databasehelper(this,Constant.getDatabaseName(Constant.ChapterNo, Constant.Tutorial_type),Constant.path);
		myDbHelper1.openDatabase();
		for (int i = 0; i < Constant.listDataHeader.size(); i++) {
			Cursor cursor1 = myDbHelper1.getsubtopic(Constant.listDataHeader.get(i));
			while (cursor1.moveToNext()) {
				if(cursor1.getString(0)!=null && !cursor1.getString(0).isEmpty())
				streamVec.get(i).add(cursor1.getString(0));
			}
			cursor1.close();
			// If two headers have the same name, the later put replaces the earlier child list in
			// the map.
			Constant.listDataChild.put(Constant.listDataHeader.get(i), streamVec.get(i));
		}
		myDbHelper1.closeDataBase();
	}

	/**
	 * Coming back from a page, where a bookmark may have been removed, reloads the list.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		recreate();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_night_home_actions, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {

		case android.R.id.home:
			finish();
			break;

		case R.id.action_home:
			// RESULT_OK is set before finishing, so the calling activity can tell a home request
			// apart from a plain back.
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.action_night_mode:
			// The global flag is flipped and the styling is reapplied at once. Other screens that
			// read Constant.nightFlag follow the same setting.
			Constant.nightFlag = !Constant.nightFlag;
			checkNightMode();

			break;

		}

		return true;
	}

}
