/*
 * Pages through the clinical application records for the current chapter, one at a time. onCreate
 * loads all rows from the chapter's database into four parallel vectors and shows the record at
 * index cnt. The next and back buttons move cnt, refresh the texts and the counter, dim themselves
 * at either end and scroll back to the top. checkNightMode and the menu toggle restyle the screen
 * from the global Constant.nightFlag.
 */
package com.renvenia.humanphysiology;

import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

public class ClinicalGeneric extends BaseActivity {

	Vector mid = new Vector();
	Vector mtitle = new Vector();
	Vector msummary = new Vector();
	Vector mtopic = new Vector();
	TextView title, summary,topicname;
	Cursor cursor;
	Button back,next;
	/**
	 * The index of the record on screen. It is shared by both button handlers and stays between 0
	 * and the record count minus one.
	 */
	int cnt=0;
	ScrollView scollview;
	RelativeLayout mainlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.generic_knowmore);
		setActionBar("Clinical Application", true);

		DatabaseClinical mdb = null;
		try {

			// The database file is chosen by Constant.ChapterNo and the current
			// Constant.Option_Type.
			mdb=new DatabaseClinical(this, Constant.getDatabaseName(Constant.ChapterNo, Constant.Option_Type), Constant.path);
			mdb.openDatabase();
			cursor=mdb.getalldataNoNull();
			while (cursor.moveToNext()) {
				mid.add(cursor.getString(0));
				mtitle.add(cursor.getString(1));
				msummary.add(cursor.getString(2));
				mtopic.add(cursor.getString(3));
			
			}
			cursor.close();
		} catch (SQLException mSQLException) {
			mSQLException.printStackTrace();
		} finally {
			if (mdb != null)
				mdb.closeDataBase();
		}


		title = (TextView) findViewById(R.id.title);
		summary = (TextView) findViewById(R.id.summary);
		topicname = (TextView) findViewById(R.id.topicname);
		mainlay = (RelativeLayout)findViewById(R.id.mainlay);


		// The stored text uses a literal backslash-n as a paragraph marker. For example, "A\nB"
		// with a literal backslash becomes A, a blank line, then B.
		if (mid.size() > 0) {
			title.setText("• "+mtitle.elementAt(cnt).toString());
			topicname.setText(mtopic.elementAt(cnt).toString());
			summary.setText(msummary.elementAt(cnt).toString().replace("\\n", "\n\n"));
		}

		final Button paging = (Button) findViewById(R.id.paging);
		// The counter is one-based. The first of 5 records shows "1/5".
		paging.setText((cnt+1)+"/"+mid.size());
		
		scollview=(ScrollView)findViewById(R.id.scollview);
		next=(Button)findViewById(R.id.next);
		back = (Button) findViewById(R.id.back);

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cnt++;
				// Example with 5 records: at cnt 4, next raises cnt to 5, which fails the check.
				// It is stepped back to 4, so the display is unchanged and next stays dimmed.
				if(cnt<mid.size())
				{
				title.setText("• "+mtitle.elementAt(cnt).toString());
				summary.setText(msummary.elementAt(cnt).toString().replace("\\n", "\n\n"));
				paging.setText((cnt+1)+"/"+mid.size());
				topicname.setText(mtopic.elementAt(cnt).toString());
				resetScrollview();

				} 
				else
				{
					cnt--;
				}
				// Each button is drawn at 30% opacity at its end of the list.
				if(cnt==mid.size()-1)
					next.setAlpha(.3f);
				else
					next.setAlpha(1f);
				
				
				if(cnt==0)
					back.setAlpha(.3f);
				else
					back.setAlpha(1f);

			}
		});
			
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cnt--;
				// A press at cnt 0 drops to -1 and is undone, so the first record stays on screen.
				if(cnt>=0)
				{
				title.setText("• "+mtitle.elementAt(cnt).toString());
				summary.setText(msummary.elementAt(cnt).toString().replace("\\n", "\n\n"));
				paging.setText((cnt+1)+"/"+mid.size());
				topicname.setText(mtopic.elementAt(cnt).toString());
				resetScrollview();

				}
				else
				{
					cnt++;
				}
				
				if(cnt==0)
					back.setAlpha(.3f);
				else
					back.setAlpha(1f);
				
				if(cnt==mid.size()-1)
					next.setAlpha(.3f);
				else
					next.setAlpha(1f);

			}
		});
		
		checkNightMode();
	}
	
	public void resetScrollview()
	{
		// Posting runs the scroll after the new text has been laid out. Scrolling at once could
		// run against the previous content height.
		scollview.post(new Runnable() {
            @Override
            public void run() {

                scollview.fullScroll(View.FOCUS_UP);

            }
        }); 
	}
	
	public void checkNightMode() {

		if (Constant.nightFlag) {
			
			mainlay.setBackgroundColor(Color.BLACK);
			title.setTextColor(Color.WHITE);
			summary.setTextColor(Color.WHITE);
			topicname.setTextColor(Color.WHITE);

		} else {
			
			mainlay.setBackgroundResource(R.drawable.mainbg);
			title.setTextColor(Color.BLACK);
			summary.setTextColor(Color.BLACK);
			// In day mode the topic name takes the app's primary dark colour instead of black.
			topicname.setTextColor(getResources().getColor(R.color.primary_dark_color));
		}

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
			setResult(RESULT_OK);
			finish();
			break;

		case R.id.action_night_mode:
			// The global flag is flipped, so other screens that read it follow the same mode.
			Constant.nightFlag = !Constant.nightFlag;
			checkNightMode();

			break;

		}

		return true;
	}

}
