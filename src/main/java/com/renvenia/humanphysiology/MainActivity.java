/*
 * Shows the topics of one chapter as an expandable list inside a navigation drawer and opens
 * DetailPagerActivity for the subtopic the user picks. onCreate reads the launch extras (the
 * chapter number and, optionally, a saved position) and resolves the app data directory. It then
 * prepares that chapter's database and fills the shared Constant.listDataHeader and
 * Constant.listDataChild from it before binding them to the list. Selection state moves to the
 * pager both as intent extras and through Constant fields (NAMEVEC, TOPICNAME, SUBTOPICNAME,
 * Option_Type). Night mode lives in the global Constant.nightFlag and is reapplied whenever this
 * screen gets control back.
 */
package com.renvenia.humanphysiology;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

	ExpandableListView expListView;
	ExpandableListAdapter listAdapter;
	private DrawerLayout mDrawerLayout;
	private LinearLayout mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	private String[] navMenuTitles;
	/**
	 * Saved position passed in by the launcher; a non-empty nTitle makes onCreate reopen the pager
	 * at nGroupPosition and nChildposition straight away.
	 */
	String nTitle="",nTopicname="",nSubtopicname="";
	int nChildposition,nGroupsize,nGroupPosition;
	private TypedArray navMenuIcons;

	private ArrayList<NavDrawerItem> navDrawerItems;
	private NavDrawerListAdapter adapter;
	TextView sirname;
	private LinearLayout divider;

	private EasyTracker easyTracker = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		
		setContentView(R.layout.activity_main);

		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		{
			nTitle=extras.getString("nTitle", "");
			nTopicname=extras.getString("nTopicname", "");
			nSubtopicname=extras.getString("nSubtopicname", "");
			nChildposition=extras.getInt("nChildposition", 0);
			nGroupsize=extras.getInt("nGroupsize", 0);
			nGroupPosition=extras.getInt("nGroupPosition", 0);
			// When extras exist but carry no ChapterNo, chapter 1 is used; with no extras at all
			// Constant.ChapterNo keeps its previous value. It must be set before copyDB and
			// prepareListData, which choose the database by it.
			Constant.ChapterNo=extras.getInt("ChapterNo", 1);
		}

		easyTracker = EasyTracker.getInstance(this);

		mTitle = mDrawerTitle = getResources().getString(R.string.header);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (LinearLayout) findViewById(R.id.left_drawer);
		sirname = (TextView)findViewById(R.id.sirname);
		divider = (LinearLayout)findViewById(R.id.divider);

		expListView = (ExpandableListView)findViewById(R.id.lvExp);
		
		// Order matters: setDBPath fills Constant.path, which copyDB and prepareListData pass to
		// Databasehelper, and prepareListData must run before openActivity, which indexes the
		// lists it builds.
		setDBPath();
		copyDB();

		prepareListData();

		// A blank or empty nTitle means a normal launch; any other value restores the saved
		// subtopic.
		if(nTitle.trim().equalsIgnoreCase(""))
		{

		}
		else
		{
			openActivity();
		}


		expListView.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false leaves expanding and collapsing to the list's default handling.
				return false;
			}
		});

		expListView.setOnGroupExpandListener(new OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});

		expListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});
		
		

		expListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Number of subtopics in the tapped group; a group with 4 subtopics gives 4, and
				// childPosition then ranges from 0 to 3.
				int groupsize=Constant.listDataChild.get(Constant.listDataHeader.get(groupPosition)).size();
				String topicname=Constant. listDataHeader.get(groupPosition)
						.toString();
				String Subtopicname=Constant. listDataChild.get(
						Constant.listDataHeader.get(groupPosition)).get(childPosition)
						.toString();
				// NAMEVEC is rebuilt to hold exactly the tapped group's subtopic names in list
				// order, so the pager gets the siblings of the chosen subtopic.
				if(Constant.NAMEVEC.size()>0)
				{
					Constant.NAMEVEC.removeAllElements();
				}
				Constant.TOPICNAME="";
				for (int i = 0; i < groupsize; i++) {
					Constant.NAMEVEC
							.addElement((Constant.listDataChild.get(
									Constant.listDataHeader.get(groupPosition)).get(i).toString()));
				}
				Constant.TOPICNAME=Constant. listDataHeader.get(groupPosition)
						.toString();
				displayView(topicname,Subtopicname,groupsize,childPosition,groupPosition);				
				return false;
			}
		});

		setActionBar(mTitle.toString(), false);

		// Both drawer callbacks keep the header title and make the options menu rebuild through
		// invalidateOptionsMenu.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.menu, R.string.header, R.string.header) {
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle(R.string.header);
				invalidateOptionsMenu();
			}

			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle(R.string.header);
				invalidateOptionsMenu();
			}
		};
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// Puts MainFragment, the chapter introduction, into frame_container.
		displayInitialView();
		RelativeLayout sirprofilelayout=(RelativeLayout)findViewById(R.id.sirprofilelay);
		sirprofilelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i=new Intent(MainActivity.this,AboutAutherActivity.class);
				startActivity(i);

			}
		});
		// Applies the current night-mode colours; this also rebinds the adapter and replaces the
		// fragment a second time.
		checkNightMode();
	}

	/**
	 * Does the same preparation as a child click but is driven by the saved extras. NAMEVEC is
	 * filled from group nGroupPosition of the freshly loaded lists, while the size handed to
	 * displayView is nGroupsize from the extras, not the local count.
	 */
	public void openActivity()
	{
		
		int groupsize;
		groupsize=Constant.listDataChild.get(Constant.listDataHeader.get(nGroupPosition)).size();

		if(Constant.NAMEVEC.size()>0)
		{
			Constant.NAMEVEC.removeAllElements();
		}

		Constant.TOPICNAME="";

		for (int i = 0; i < groupsize; i++) {

			Constant.NAMEVEC
			.addElement((Constant. listDataChild.get(
					Constant.listDataHeader.get(nGroupPosition))
					.get(i).toString()));

		}

		Constant.TOPICNAME=Constant. listDataHeader.get(nGroupPosition)
				.toString();
		displayView(nTopicname,nSubtopicname,nGroupsize,nChildposition,nGroupPosition);	
	}

	/**
	 * Creates one folder named chapter1 under Constant.path if it is absent; mkdir makes only that
	 * last level and its result is ignored.
	 */
	public void creatDir()
	{
		File d;
		d = new File(Constant.path + "/chapter1");
		if (!d.exists())  {
			d.mkdir();
		}
	}

	/**
	 * Points Constant.path at the app's private data directory, taken from the app's own
	 * PackageInfo; on failure the error is logged and Constant.path keeps its earlier value.
	 */
	public void setDBPath()
	{
		try {

			PackageManager m = MainActivity.this.getPackageManager();
			String s = MainActivity.this.getPackageName();
			try {
				PackageInfo p = m.getPackageInfo(s, 0);
				Constant. path = p.applicationInfo.dataDir;
			}
			catch (NameNotFoundException e) {
				Log.w("yourtag", "Error Package name not found ", e);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Runs createDatabase for the tutorial database of Constant.ChapterNo under Constant.path; an
	 * IOException becomes an unchecked Error that propagates out of onCreate.
	 */
	public void copyDB()
	{
		Databasehelper myDbHelper=new Databasehelper(MainActivity.this,Constant.getDatabaseName(Constant.ChapterNo,Constant.Tutorial_type),Constant.path);		
		try {
			myDbHelper.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create myDbHelper");
		}
	}
	
	/**
	 * Menu 
	 */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_night_home_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle your other action bar items...
		super.onOptionsItemSelected(item);

		int itemId = item.getItemId();
		switch (itemId) {
		// Home closes this screen with RESULT_OK.
		case R.id.action_home:
			setResult(RESULT_OK);
			finish();
			break;

		// Flips the global night flag and repaints at once; MainFragment reads the same flag when
		// it is recreated.
		case R.id.action_night_mode:
			Constant.nightFlag=!Constant.nightFlag;
			checkNightMode();
			break;
		}
		return true;
	}
	
	/**
	 * Night mode gives a black drawer with a white name and divider; day mode uses the drawerbg
	 * drawable with black. Rebinding listAdapter makes the list recreate its rows, and replacing
	 * the fragment yields a new MainFragment that colours itself in onCreateView.
	 */
	private void checkNightMode()
	{
		if(Constant.nightFlag)
		{
			mDrawerList.setBackgroundColor(Color.BLACK);
			sirname.setTextColor(Color.WHITE);
			divider.setBackgroundColor(Color.WHITE);
		}
		else
		{
			mDrawerList.setBackgroundResource(R.drawable.drawerbg);
			sirname.setTextColor(Color.BLACK);
			divider.setBackgroundColor(Color.BLACK);
		}
		
		expListView.setAdapter(listAdapter);		
		displayInitialView();
	}
	
	/**
	 * Starts the given activity class with no extras and without asking for a result.
	 */
	public void startintent(Class<?> className)
	{
		Intent intent=new Intent(MainActivity.this,className);
		startActivity(intent);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * replace drops whatever fragment is already in frame_container, so repeated calls leave
	 * exactly one MainFragment there.
	 */
	private void displayInitialView() {

		Fragment fragment = new MainFragment();

		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.frame_container, fragment).commit();

	}
	
	/**
	 * Request code 111 is the one onActivityResult checks. After the launch call, the subtopic and
	 * Tutorial_type are stored in Constant, and an analytics event labelled topic<<subtopic is
	 * sent, for example "A<<B" for topic A and subtopic B.
	 */
	private void displayView(String topicname,String subtopicname,int groupsize,int childposition,int groupposi) {
		// open the detail pager for the selected subtopic
		Intent i=new Intent(MainActivity.this,DetailPagerActivity.class);
		i.putExtra("topicname", topicname);
		i.putExtra("subtopicname", subtopicname);
		i.putExtra("groupsize", groupsize);
		i.putExtra("childposition", childposition);
		i.putExtra("groupPosition", groupposi);
		startActivityForResult(i,111);
		Constant.SUBTOPICNAME=subtopicname;
		Constant.Option_Type=Constant.Tutorial_type;
		easyTracker.send(MapBuilder
				.createEvent("Topic Name","Clicked",topicname+"<<"+subtopicname, null) .build());

	}

	/**
	 * Loads one chapter into the shared structures. Topics come from the first column of
	 * getAllTopic, with null or empty values skipped, and each topic's subtopics come from
	 * getsubtopic under the same filter. Topics [T1, T2] with subtopic rows [a, "", b] and [c]
	 * give {T1:[a,b], T2:[c]}. If two topics share a name, the map keeps the later list for both.
	 */
	private void prepareListData() {
		
		// Option_Type is set to TUTORIAL before the database name is computed, so both helpers
		// below open the tutorial database of Constant.ChapterNo.
		Constant.Option_Type="TUTORIAL";
		Constant.listDataHeader = new ArrayList<String>();
		Constant.listDataChild = new HashMap<String, List<String>>();

		Databasehelper myDbHelper=new Databasehelper(MainActivity.this,Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type),Constant.path);		
		myDbHelper.openDatabase();
		
		Cursor c=myDbHelper.getAllTopic();

		while(c.moveToNext())
		{
			if(c.getString(0)!=null && !c.getString(0).isEmpty())
			{
				Constant.listDataHeader.add(c.getString(0));
			}
		}
		c.close();
		// The first helper is closed before a second one is opened for the subtopic queries.
		myDbHelper.closeDataBase();
		
		// One list per header index, so childs.get(i) lines up with listDataHeader.get(i).
		List<List<String>> childs = new ArrayList<List<String>>();
		for(int i=0;i<Constant.listDataHeader.size();i++)
		{
			childs.add(new ArrayList<String>());
		}
		
		Databasehelper Objectdbhelper=new Databasehelper(MainActivity.this,Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type),Constant.path);		
		Objectdbhelper.openDatabase();
		for(int i=0;i<Constant.listDataHeader.size();i++)
		{
			Cursor cSubtopic=Objectdbhelper.getsubtopic(Constant. listDataHeader.get(i)
					.toString());
				
			while(cSubtopic.moveToNext())
			{
				if(cSubtopic.getString(0)!=null && !cSubtopic.getString(0).isEmpty())
				{
					childs.get(i).add(cSubtopic.getString(0));
				}
			}
			cSubtopic.close();
			
			Constant.listDataChild.put(Constant.listDataHeader.get(i).toString(), childs.get(i));
		}
		Objectdbhelper.closeDataBase();

		// The adapter receives the same list and map objects held in Constant, which the click
		// handlers then index by position.
		listAdapter = new ExpandableListAdapter(this,
				Constant.listDataHeader, Constant.listDataChild);

		expListView.setAdapter(listAdapter);
		
		setTitle(mTitle);
		// Opens the drawer 1.5 seconds after the list is loaded.
		openDrawer(1500);

	}
	
	/**
	 * Opens the drawer after duration milliseconds. The Timer runs its task on a background
	 * thread, so the Handler, created on the calling UI thread, posts the actual openDrawer call
	 * back to that thread; the Timer is then cancelled, which ends its thread.
	 */
	public void openDrawer(int duration)
	{
		final Handler h = new Handler();
		final Timer t = new Timer(); 
		t.schedule(new TimerTask() {


			@Override
			public void run() {
				h.post(new Runnable() {
					@Override
					public void run() {

						mDrawerLayout.openDrawer(mDrawerList);
					}
				});	
				t.cancel();
			}
		}, duration);
	}

	/**
	 * Keeps mTitle in step with the action bar title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the toggle adjust to the new configuration.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Clears the global night flag; colours change only on the next checkNightMode.
	 */
	public void Reset()
	{
		Constant.nightFlag=false;
	}

	/**
	 * Finishes without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    // Starts analytics tracking for this activity; onStop pairs it with activityStop.
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	
	@Override
	public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance(this).activityStop(this);
	  }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Repaints first, because night mode may have been toggled while the pager was open.
		checkNightMode();
		
		if (resultCode == RESULT_OK) {
			// A RESULT_OK from request 111 is passed on and this screen closes too, so the exit
			// travels back up the chain of screens.
			if (requestCode == 111) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}

}
