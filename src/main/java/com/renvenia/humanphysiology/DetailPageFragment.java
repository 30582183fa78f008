/*
 * Shows one subtopic's HTML page from the app's assets in a WebView, picked by the pager position
 * passed in the fragment arguments, and wires a toolbar of study tools around it. onCreateView
 * starts DownloadWebPageTask, which reads the row for Constant.NAMEVEC at that position from the
 * tutorial database, and its onPostExecute calls getScreen to load the page and attach every
 * button handler. The tools are in-page and voice search, a reminder planner, night mode,
 * bookmarks, notes, video download and playback, reading and clinical dialogs, a glossary and a
 * quiz; most run as dialogs that read their own chapter database. Much state is shared through
 * static fields of Constant (ChapterNo, nightFlag, Option_Type and the per-chapter flag arrays),
 * so the order matters: assignNAData must pick the arrays before they are indexed by id.
 * showProgress and the background downloadFile thread share the dialog, pb and cur_val fields, and
 * each user action also sends an EasyTracker analytics event.
 */
package com.renvenia.humanphysiology;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.TimePicker.OnTimeChangedListener;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

public class DetailPageFragment extends Fragment {
	/**
	 * Root of the inflated layout; search and getScreen find all page views through it.
	 */
	ViewGroup rootView;
	TextView title,videoname,topicname_video;
	TextView cur_val;
	ProgressBar pb;
	Dialog dialog;
	ImageView calbtn, searchbtn, voicebtn, radioinfo1, radioinfo2, radioinfo3, radioinfo4, radioimg1, radioimg2, radioimg3, radioimg4;
	Button downlodbtn, deletebtn, playvideo, slideButton;
	WebView webview;
	/**
	 * position indexes Constant.NAMEVEC; mYear to mMinutes hold the reminder time chosen in the
	 * planner pickers; quizeNumber is the zero-based current question and ansNumber the chosen
	 * answer from 1 to 4.
	 */
	int position = 0, mYear, mMonth, mDay, mHour, mMinutes, quizeNumber, ansNumber;
	/**
	 * Filled by DownloadWebPageTask from the tutorial row: id is used 1-based as an index into the
	 * Constant flag arrays (id - 1), filename names the asset page, and video_name/mvid come from
	 * the video database in showVideo.
	 */
	String id = "0", topicname = "", filename = "", subtopicname, video_name="", mvid;
	Cursor cursor;
	private EditText findBox;
	private Button nextButton;
	private Button closeButton;
	Databasehelper myDbHelper;
	SQLiteAdapter mySQLiteAdapter;
	/**
	 * Request code for the speech recognizer; onActivityResult only handles results tagged with
	 * this value.
	 */
	private static final int REQUEST_CODE = 1234;
	private static final int VOICE_RECOGNITION_REQUEST_CODE = 1001;
	ArrayList<String> matches_text;
	Dialog match_text_dialog;
	ListView textlist;
	String[] k;
	private LinearLayout container;
	ScrollView scrollview;
	ProgressDialog mProgressDialog;
	/**
	 * radio1Flag to radio4Flag mark which quiz choice is checked; starflag mirrors whether this
	 * subtopic is bookmarked and drives the star toggle.
	 */
	boolean nightFlag, radio1Flag, radio2Flag, radio3Flag, radio4Flag, starflag;
	RelativeLayout mainlay;
	RadioButton radio1,radio2,radio3,radio4;
	/**
	 * Parallel lists, where one index means one record: mid to mexpl describe quiz questions,
	 * titleVec/summaryVec/rowidVec hold notes, and topicnameVec to groupPositionVec hold
	 * bookmarks.
	 */
	Vector mid, mque, mans1, mans2, mans3, mans4, mans, mexpl,titleVec,summaryVec, rowidVec, topicnameVec, subtopicVec, groupsizeVec, childVec, groupPositionVec;
	SQLiteAdapterNotes mySQLiteAdapterNotes;
	CustomBaseAdapter mAdapter;
	Point p;
	SlidingDrawer slidingDrawer;
	//facebook
	SharedPreferences prefs;
	/**
	 * Share dialog that the share callback is registered on; the callbackManager gets results
	 * through onActivityResult.
	 */
	ShareDialog shareDialog;
	private CallbackManager callbackManager;
	private LoginManager manager;
	//End facebook
	//download video
	DownloadWebPageTask task;
	/**
	 * Written by the download thread and read by runnables it posts to the UI thread for the
	 * progress display.
	 */
	int downloadedSize=0,totalSize=0;

	String dwnload_file_path = Environment.getExternalStorageDirectory() + "Physiologu-GURU/";
	/**
	 * Folder segment placed in the download URL between the chapter and the file name.
	 */
	String quality="video";
	/**
	 * Root folder for videos on external storage; onCreateView creates it and a per-chapter
	 * subfolder in Downloddirectory.
	 */
	File videoDirectory = new File(Environment.getExternalStorageDirectory(), "Physiologu-GURU");
	File Downloddirectory;
	/**
	 * Extension appended to video_name both for the download URL and for the saved file name.
	 */
	String video_format=".mp4";
	//End download video

	//GA
	private EasyTracker easyTracker = null;
	/**
	 * Returns the view at once while the tutorial row is read in the background; the page itself
	 * is built later by getScreen from onPostExecute.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.activity_detailfragment, container, false);
		easyTracker = EasyTracker.getInstance(getActivity());
		Bundle bundle = this.getArguments();
		// The arguments bundle is read directly, so the fragment must be created with arguments; a
		// missing "position" defaults to the first page.
		position = bundle.getInt("position", 0);
		// The Facebook SDK is initialized before the CallbackManager and ShareDialog that depend
		// on it are created.
		FacebookSdk.sdkInitialize(getActivity());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(getActivity());
		//download video
		if(!videoDirectory.exists()){
			videoDirectory.mkdirs();
		}
		Downloddirectory = new File (videoDirectory,Constant.chapterList[Constant.ChapterNo-1]);
		if(!Downloddirectory.exists()){
			Downloddirectory.mkdirs();
		}
		//End download video

		if (task != null) {
			task = null;
		}
		task = new DownloadWebPageTask();
		// Indeterminate progress dialog that cannot be cancelled; onPostExecute cancels it before
		// building the screen.
		mProgressDialog = ProgressDialog.show(getActivity(), "", "Please wait....", true, false);
		task.execute();
		return rootView;
	}

	/**
	 * Builds a find bar in layout l1 with a next button, a close button and a text box, and
	 * prefills the box when search is non-empty, as voice results are. Each call adds three more
	 * views; close removes every child of l1 and clears the highlights.
	 */
	public void search(String search) {
		container = (LinearLayout)rootView.findViewById(R.id.l1);
		nextButton = new Button(getActivity());
		nextButton.setBackgroundResource(R.drawable.next);
		// One LayoutParams object, 35 dp square, is shared by both buttons; convertToPx turns dp
		// into pixels for this screen.
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(convertToPx(35), convertToPx(35));
		parms.setMargins(convertToPx(2), 0,convertToPx(0), 0);
		nextButton.setLayoutParams(parms);
		// findNext(true) moves forward to the next highlighted match set by performSearch.
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webview.findNext(true);

			}
		});
		container.addView(nextButton);

		closeButton = new Button(getActivity());
		closeButton.setBackgroundResource(R.drawable.close);
		closeButton.setLayoutParams(parms);
		closeButton.setPadding(0, 12, 0, 0);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				container.removeAllViews();
				webview.clearMatches();
			}

		});
		container.addView(closeButton);

		findBox = new EditText(getActivity());
		findBox.setMinEms(30);
		findBox.setSingleLine(true);
		findBox.setHint("Search");
		findBox.setBackgroundResource(R.drawable.custom_border);
		findBox.setPadding(Constant.dpToPx(getActivity(),5), 0, 0, 0);
		findBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		findBox.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		// An empty string opens an empty box, as the toolbar search button does.
		if(!search.equalsIgnoreCase(""))
			findBox.setText(search);

		//detect enter is press from key board
		findBox.setOnKeyListener(new View.OnKeyListener() {
			// Handles Enter from a hardware key; it returns false so the key event still goes on
			// to the text box.
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&(keyCode == KeyEvent.KEYCODE_ENTER)) {
					performSearch();
				}
				return false;
			}
		});

		//detect enter is press from google keyboard
		findBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Handles the search action of a soft keyboard, which sends IME_ACTION_SEARCH (set
			// above) rather than an Enter key event.
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					performSearch();
					return true;
				}
				return false;
			}
		});
		container.addView(findBox);
		// Logs the search under the topic and subtopic with the query text as the label; from the
		// toolbar button the label is the empty string.
		easyTracker.send(MapBuilder
				.createEvent("Search", // Event category (required)
						Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
						search,   			 			// Event label
						null)            	   			// Event value
				.build()
		);
	}
	//call on enter at search bar
	public void performSearch(){

		// findAllAsync highlights every match of the box text in the page without blocking the UI
		// thread.
		webview.findAllAsync(findBox.getText().toString());
		// setFindIsUp is looked up by reflection; if the method is absent or the call fails, the
		// exception is ignored and the highlights from findAllAsync remain.
		try {
			Method md = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);

			md.invoke(webview, true);

		} catch (Exception ex) {
		}


	}

	/**
	 * Runs on the UI thread after the tutorial row has been read: it loads the page in the current
	 * mode and attaches every toolbar handler. It depends on id, filename and subtopicname being
	 * set.
	 */
	public void getScreen() {
		scrollview = (ScrollView) rootView.findViewById(R.id.scrollview);
		mainlay = (RelativeLayout) rootView.findViewById(R.id.mainlay);
		title = (TextView) rootView.findViewById(R.id.title);
		// subtopicname stays null when no row was found, and the title is then blank; otherwise it
		// is underlined across its whole length.
		if(subtopicname != null){
			SpannableString content = new SpannableString(subtopicname);
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			title.setText(content);}
		else
			title.setText("");
		webview = (WebView) rootView.findViewById(R.id.webview);
		if (Constant.nightFlag) {
			webview.setBackgroundColor(Color.BLACK);
			webview.loadUrl("file:///android_asset/chapter" + Constant.ChapterNo + "/" + filename + "_n.html");
			mainlay.setBackgroundColor(Color.BLACK);
			title.setTextColor(Color.WHITE);
		} else {
			webview.setBackgroundColor(Color.WHITE);
			webview.loadUrl("file:///android_asset/chapter" + Constant.ChapterNo + "/" + filename + ".html");
			mainlay.setBackgroundColor(Color.WHITE);
			title.setTextColor(getResources().getColor(R.color.darkkyblue));
		}

		// Pinch zoom is on but the on-screen zoom buttons are hidden; JavaScript is enabled for
		// the asset pages.
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setDisplayZoomControls(false);
		voicebtn = (ImageView) rootView.findViewById(R.id.voicebtn);
		searchbtn = (ImageView) rootView.findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				search("");

			}
		});
		voicebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				easyTracker.send(MapBuilder
						.createEvent("Search", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"Google Voice",   			 			// Event label
								null)            	   			// Event value
						.build()
				);
				// Voice search only starts with an active network; otherwise a toast asks the user
				// to connect.
				if (isConnected()) {
					try {

						Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
						// this parameter specifies which mode should be used
						// by the engine
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

						// The recognizer's result comes back through onActivityResult with
						// REQUEST_CODE, where the matches are listed.
						startActivityForResult(intent, REQUEST_CODE);

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), "Please Connect to Internet",Toast.LENGTH_LONG).show();
				}
			}
		});
		calbtn = (ImageView) rootView.findViewById(R.id.calbtn);
		calbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showCalenderDial();
				easyTracker.send(MapBuilder
						.createEvent("Study Planner", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"",   			 			// Event label
								null)            	   			// Event value
						.build()
				);
			}
		});
		slideButton = (Button) rootView.findViewById(R.id.slideButton);
		slidingDrawer = (SlidingDrawer) rootView.findViewById(R.id.bottomlay);
		slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				slideButton.setBackgroundResource(R.drawable.slide_down);
			}
		});

		slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				slideButton.setBackgroundResource(R.drawable.slide_up);
			}
		});
		// Calls animateOpen and then closes the drawer if it reports itself open; the open and
		// close listeners swap the arrow image.
		slideButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				slidingDrawer.animateOpen();
				if (slidingDrawer.isOpened()) {
					slidingDrawer.animateClose();
				}
			}
		});
		LinearLayout videoimg = (LinearLayout) rootView.findViewById(R.id.video);

		videoimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The video dialog opens only when this topic's entry in videoStr is "1"; the
				// analytics event is sent either way.
				if ("1".equals(Constant.videoStr[Integer.parseInt(id) - 1])) {
					showVideo();
				}
				easyTracker.send(MapBuilder
						.createEvent("Video", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"",   			 			// Event label
								null)            	   			// Event value
						.build()
				);

			}
		});
		LinearLayout nightimg = (LinearLayout) rootView.findViewById(R.id.nightmode);

		nightimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				easyTracker.send(MapBuilder
						.createEvent("Night Mode", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"",   			 			// Event label
								null)            	   			// Event value
						.build()
				);
				checkNightMode();

			}
		});
		ImageView addbookmarkimg = (ImageView) rootView.findViewById(R.id.addbookmarkimg);
		// A new adapter is opened for reading each time, used for one bookmark lookup and closed
		// before assignNAData.
		mySQLiteAdapter = null;
		if (mySQLiteAdapter == null) {
			mySQLiteAdapter = new SQLiteAdapter(getActivity());
			mySQLiteAdapter.openToRead();
		}
		// Looks up a bookmark for the activity's topic and subtopic with status "true"; any
		// matching row marks the star as selected.
		Cursor c = mySQLiteAdapter.getFavStatus(((DetailPagerActivity)getActivity()).topicname,((DetailPagerActivity)getActivity()).subtopicname,"true");

		if(c.getCount()>0){
			starflag=true;
			addbookmarkimg.setImageResource(R.drawable.starsel);
		}
		mySQLiteAdapter.close();
		// Must run before the flag arrays are indexed by id below and in the click handlers.
		assignNAData();
		LinearLayout addbookmark = (LinearLayout) rootView.findViewById(R.id.addbookmark);

		addbookmark.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The star toggles: the flag, the image and the database row change together,
				// adding on the first tap and removing on the next.
				if(!starflag){
					starflag=true;
					addbookmarkimg.setImageResource(R.drawable.starsel);
					AddFav();
					easyTracker.send(MapBuilder
							.createEvent("Bookmark", // Event category (required)
									Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
									"Added",   			 			// Event label
									null)            	   			// Event value
							.build()
					);
				}
				else{
					starflag=false;
					addbookmarkimg.setImageResource(R.drawable.starunsel);
					RemoveFav();
					easyTracker.send(MapBuilder
							.createEvent("Bookmark", // Event category (required)
									Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
									"Removed",   			 			// Event label
									null)            	   			// Event value
							.build()
					);
				}

			}
		});
		LinearLayout showbookmark = (LinearLayout) rootView.findViewById(R.id.showbookmark);

		showbookmark.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showBookmark();
				easyTracker.send(MapBuilder
						.createEvent("Bookmark", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"Show Bookmark",   			 			// Event label
								null)            	   			// Event value
						.build()
				);

			}
		});
		LinearLayout addnotesimg = (LinearLayout) rootView.findViewById(R.id.addnote);
		addnotesimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				addNotes();
				easyTracker.send(MapBuilder
						.createEvent("Notes", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"Added",   			 			// Event label
								null)            	   			// Event value
						.build()
				);

			}
		});
		LinearLayout knowmoreimg = (LinearLayout) rootView.findViewById(R.id.knowmoreimg);
		knowmoreimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ("1".equals(Constant.knowMoreStr[Integer.parseInt(id) - 1])) {
					Constant.Option_Type = Constant.Know_more_type;
					showKnowMore();
				}
				easyTracker.send(MapBuilder
						.createEvent("Scholar Stuff", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"Show",   			 			// Event label
								null)            	   			// Event value
						.build()
				);
			}
		});
		LinearLayout glosarry = (LinearLayout) rootView.findViewById(R.id.glosarry);
		glosarry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Constant.Option_Type = Constant.Glossrry_type;
				// Option_Type is set first because Constant.getDatabaseName picks the glossary
				// database from it; an IOException from createDatabase is rethrown as an Error
				// from the click handler.
				DatabaseGlossary myDbHelper = new DatabaseGlossary(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type), Constant.path);
				try {
					myDbHelper.createDatabase();
				} catch (IOException ioe) {
					throw new Error("Unable to create database myDbglossary");

				}

				final Intent intent = new Intent(getActivity(),
						GlossaryGeneric.class);
				startActivity(intent);
				easyTracker.send(MapBuilder
						.createEvent("Glossary", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"Show",   			 			// Event label
								null)            	   			// Event value
						.build()
				);
			}
		});
		LinearLayout clinicalimg = (LinearLayout) rootView.findViewById(R.id.clinical);

		clinicalimg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if ("1".equals(Constant.clinicalStr[Integer.parseInt(id) - 1])) {
					Constant.Option_Type=Constant.Clinical_case_type;
					showClinicalApp();
				}
				easyTracker.send(MapBuilder
						.createEvent("Clinical Application", // Event category (required)
								Constant.TOPICNAME+">>"+subtopicname,  // Event action (required)
								"Show",   			 			// Event label
								null)            	   			// Event value
						.build()
				);

			}
		});
		// A "0" flag dims the button to 0.3 alpha; its click still sends analytics but opens
		// nothing, since the handlers check for "1".
		if(Constant.knowMoreStr[Integer.parseInt(id)-1].trim().equalsIgnoreCase("0"))
			knowmoreimg.setAlpha((float)0.3);
		else
			knowmoreimg.setAlpha((float)1);
		if(Constant.clinicalStr[Integer.parseInt(id)-1].trim().equalsIgnoreCase("0"))
			clinicalimg.setAlpha((float)0.3);
		else
			clinicalimg.setAlpha((float)1);

		if(Constant.videoStr[Integer.parseInt(id)-1].trim().equalsIgnoreCase("0")){
			videoimg.setAlpha((float)0.3);
		}
		else
			videoimg.setAlpha((float)1);

		// Applies the current night mode, which reloads the page chosen above in the same mode.
		setNightMode();
		// Posted so the scroll to the top runs after layout, once the content has a height.
		scrollview.post(new Runnable() {
			@Override
			public void run() {
				scrollview.fullScroll(ScrollView.FOCUS_UP);

			}
		});
	}

	/**
	 * Flips the shared Constant.nightFlag, recolours the page and reloads the matching HTML
	 * variant; since the flag is static, pages created later open in the new mode.
	 */
	public void checkNightMode() {
		if (!Constant.nightFlag) {
			mainlay.setBackgroundColor(Color.BLACK);
			webview.setBackgroundColor(Color.BLACK);
			title.setTextColor(Color.WHITE);
			webview.loadUrl("file:///android_asset/chapter" + Constant.ChapterNo	+ "/" + filename + "_n.html");
			Constant.nightFlag = true;
		} else {
			mainlay.setBackgroundColor(Color.WHITE);
			webview.setBackgroundColor(Color.WHITE);
			webview.loadUrl("file:///android_asset/chapter" + Constant.ChapterNo	+ "/" + filename + ".html");

			Constant.nightFlag = false;
			title.setTextColor(getResources().getColor(R.color.darkkyblue));
		}
		// The find box text is cleared because the reloaded page has no highlights.
		if (findBox != null)
			findBox.setText("");
	}

	/**
	 * Applies the current mode without changing it; day mode also writes false to nightFlag
	 * explicitly.
	 */
	public void setNightMode() {
		if (Constant.nightFlag) {
			mainlay.setBackgroundColor(Color.BLACK);
			webview.setBackgroundColor(Color.BLACK);
			title.setTextColor(Color.WHITE);
			webview.loadUrl("file:///android_asset/chapter" + Constant.ChapterNo	+ "/" + filename + "_n.html");
		} else {
			mainlay.setBackgroundColor(Color.WHITE);
			webview.setBackgroundColor(Color.WHITE);
			webview.loadUrl("file:///android_asset/chapter" + Constant.ChapterNo	+ "/" + filename + ".html");

			Constant.nightFlag = false;
			title.setTextColor(getResources().getColor(R.color.darkkyblue));
		}
		if (findBox != null)
			findBox.setText("");
	}

	public void assignNAData() {
		// Points the shared Constant flag arrays at the ones for the current chapter; a ChapterNo
		// outside 1 to 8 leaves the previous arrays in place.
		switch (Constant.ChapterNo) {
			case 1:
				Constant.knowMoreStr = Constant.knowMoreStr1;
				Constant.clinicalStr = Constant.clinicalStr1;
				Constant.videoStr = Constant.videoStr1;
				break;
			case 2:
				Constant.knowMoreStr = Constant.knowMoreStr2;
				Constant.clinicalStr = Constant.clinicalStr2;
				Constant.videoStr = Constant.videoStr2;
				break;
			case 3:
				Constant.knowMoreStr = Constant.knowMoreStr3;
				Constant.clinicalStr = Constant.clinicalStr3;
				Constant.videoStr = Constant.videoStr3;
				break;
			case 4:
				Constant.knowMoreStr = Constant.knowMoreStr4;
				Constant.clinicalStr = Constant.clinicalStr4;
				Constant.videoStr = Constant.videoStr4;
				break;
			case 5:
				Constant.knowMoreStr = Constant.knowMoreStr5;
				Constant.clinicalStr = Constant.clinicalStr5;
				Constant.videoStr = Constant.videoStr5;
				break;
			case 6:
				Constant.knowMoreStr = Constant.knowMoreStr6;
				Constant.clinicalStr = Constant.clinicalStr6;
				Constant.videoStr = Constant.videoStr6;
				break;
			case 7:
				Constant.knowMoreStr = Constant.knowMoreStr7;
				Constant.clinicalStr = Constant.clinicalStr7;
				Constant.videoStr = Constant.videoStr7;
				break;
			case 8:
				Constant.knowMoreStr = Constant.knowMoreStr8;
				Constant.clinicalStr = Constant.clinicalStr8;
				Constant.videoStr = Constant.videoStr8;
				break;
		}
	}

	/**
	 * Shows the video dialog, reads the video row for this topic id, and sets the buttons to
	 * download, or to play and delete when a local .avi or .mp4 copy exists.
	 */
	public void showVideo() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Video");
		dialog.setContentView(R.layout.dialog_video);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);
		dialog.show();

		// createDatabase runs first and a second helper then opens the database; a failure is
		// rethrown as an Error.
		DatabaseVideo myDbHelper = new DatabaseVideo(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.video_type), Constant.path);
		try {
			myDbHelper.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database video");

		}
		myDbHelper = new DatabaseVideo(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.video_type), Constant.path);
		myDbHelper.openDatabase();
		cursor = myDbHelper.getvideoNamebyID(id);
		video_name="";
		mvid="";
		// If several rows match, the last one wins: column 0 gives mvid and column 2 gives
		// video_name.
		while (cursor.moveToNext()) {
			mvid = cursor.getString(0);
			video_name = cursor.getString(2);
		}
		myDbHelper.closeDataBase();
		//download video

		downlodbtn = (Button) dialog.findViewById(R.id.downlodbtn);
		playvideo = (Button) dialog.findViewById(R.id.playvideo);
		deletebtn = (Button) dialog.findViewById(R.id.deletebtn);
		videoname = (TextView) dialog.findViewById(R.id.videoname);
		topicname_video = (TextView) dialog.findViewById(R.id.topicname);
		videoname.setText(video_name);
		topicname_video.setText(Constant.TOPICNAME);
		downlodbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the shared progress dialog on the UI thread, then runs downloadFile on a
				// new thread because it does blocking network and file I/O.
				prefs = getActivity().getSharedPreferences(Constant.FB_RMS, getActivity().MODE_PRIVATE);
				prefs.getBoolean(Constant.FB_SHARE_KEY, false);

					showProgress();
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							downloadFile();
						}
					});
					thread.start();

			}
		});
		playvideo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Playback tries the .mp4 copy first and falls back to .avi.
				File downloadFile = new File(Downloddirectory, video_name + ".mp4");
				if (!downloadFile.exists()) {
					downloadFile = new File(Downloddirectory, video_name + ".avi");
				}
				Intent videoIntent = new Intent(Intent.ACTION_VIEW);
				// The authority is the package name plus a fixed suffix and must match a
				// FileProvider declared for the app, or getUriForFile throws.
				Uri videoURI = FileProvider.getUriForFile(getActivity(),
						getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider", downloadFile);
				// Grants read access to the content URI so the external player can open the file.
				videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				videoIntent.setDataAndType(videoURI, "video/*");
				startActivity(videoIntent);
			}
		});
		deletebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes the .avi copy if there is one, otherwise the .mp4, then returns the
				// buttons to the download state.
				if (new File(Downloddirectory, video_name + ".avi").exists()) {
					new File(Downloddirectory, video_name + ".avi").delete();
					downlodbtn.setVisibility(View.VISIBLE);
					playvideo.setVisibility(View.GONE);
					deletebtn.setVisibility(View.GONE);
				} else if (new File(Downloddirectory, video_name + ".mp4").exists()) {
					new File(Downloddirectory, video_name + ".mp4").delete();
					downlodbtn.setVisibility(View.VISIBLE);
					playvideo.setVisibility(View.GONE);
					deletebtn.setVisibility(View.GONE);
				}
			}
		});
		// Initial button state: a local copy with either extension shows play and delete,
		// otherwise only download.
		if (new File(Downloddirectory, video_name+".avi").exists()) {

			downlodbtn.setVisibility(View.GONE);
			playvideo.setVisibility(View.VISIBLE);
			deletebtn.setVisibility(View.VISIBLE);

		} else if (new File(Downloddirectory, video_name+".mp4").exists()) {
			downlodbtn.setVisibility(View.GONE);
			playvideo.setVisibility(View.VISIBLE);
			deletebtn.setVisibility(View.VISIBLE);
		} else {
			downlodbtn.setVisibility(View.VISIBLE);
			playvideo.setVisibility(View.GONE);
			deletebtn.setVisibility(View.GONE);
		}



	}


	//download video function

	void downloadFile(){

		//create a new file, to save the downloaded file
		File file = new File(Downloddirectory, video_name+video_format);
		// Declared outside the try so that finally can close whatever was opened before a failure.
		FileOutputStream fileOutput = null;
		InputStream inputStream = null;
		HttpURLConnection urlConnection = null;
		try {
			// For chapter 4 and name Heart Cycle the URL ends in chapter4/video/Heart%20Cycle.mp4;
			// only spaces are escaped.
			URL url = new URL((Constant.videourl+"chapter"+Constant.ChapterNo+"/"+quality+"/"+video_name+video_format).replace(" ","%20"));
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			urlConnection.connect();

			// The output file is created only after the connection succeeds, so a failed connect
			// leaves no file behind.
			fileOutput = new FileOutputStream(file);

			//Stream used for reading the data from the internet
			inputStream = urlConnection.getInputStream();

			//this is the total size of the file which we are downloading
			totalSize = urlConnection.getContentLength();
			// totalSize is -1 when the server sends no length; the bar's maximum is set on the UI
			// thread.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					pb.setMax(totalSize);
				}
			});

			//create a buffer...
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			// Reset because the field is reused across downloads.
			downloadedSize=0;

			// A read of 0 or -1 ends the loop. The streams and the connection are closed in
			// finally, and a file left by a failure is deleted.
			while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
				fileOutput.write(buffer, 0, bufferLength);
				downloadedSize += bufferLength;

				// Each chunk posts a UI update; with 1,500,000 bytes read, 1500000/1024 gives 1464
				// in integer math and dividing by 1024.0 shows 1.43 MB.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pb.setProgress(downloadedSize);
						float per = ((float) downloadedSize / totalSize) * 100;
						cur_val.setText("Downloaded "  + String.format("%.2f", downloadedSize/1024/1024.0)+ " MB / " + String.format("%.2f", totalSize/1024/1024.0) + " MB (" + (int)per + "%)");
					}
				});
			}
			//close the output stream when complete //
			fileOutput.close();
			// On success the shared progress dialog is dismissed and the buttons switch to play
			// and delete; closing the stream again in finally has no effect.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
					downlodbtn.setVisibility(View.GONE);
					playvideo.setVisibility(View.VISIBLE);
					deletebtn.setVisibility(View.VISIBLE);
				}
			});

		} catch (final MalformedURLException e) {
			// new URL throws before the output file exists, so there is nothing to delete here.
			showError("Error : MalformedURLException ");
			e.printStackTrace();
		}
		catch (final IOException e) {
			// A partial file is deleted so that showVideo will not treat it as a finished
			// download.
			file.delete();
			showError("Error : IOException ");
			e.printStackTrace();
		}
		catch (final Exception e) {
			// Any other failure also deletes the partial file and reports a generic connection
			// message.
			file.delete();
			showError("Error : Please check your internet connection") ;
		}
		finally {
			// Both streams are closed whether the download succeeded or failed, and the connection
			// is disconnected after them.
			try {
				if (fileOutput != null) fileOutput.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (urlConnection != null) urlConnection.disconnect();
		}
	}
	/**
	 * Posts the error toast to the UI thread and dismisses the shared progress dialog created by
	 * showProgress.
	 */
	void showError(final String err){
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();
			}
		});

		dialog.dismiss();
	}
	/**
	 * Assigns the shared dialog, cur_val and pb fields that downloadFile updates, so it must run
	 * before the download thread starts; the dialog cannot be cancelled by the user.
	 */
	void showProgress(){
		dialog=new Dialog(getActivity());
		dialog.setContentView(R.layout.progressdialog);
		dialog.setTitle("Download Progress");
		dialog.setCancelable(false);

		cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
		cur_val.setText("Starting download...");
		dialog.show();

		// The bar is looked up after show, and its progress starts at zero until the download
		// thread sets the maximum.
		pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		pb.setProgress(0);
		pb.setProgressDrawable(getResources().getDrawable(
				R.drawable.progress_blue));
	}
	/**
	 * Opens the planner with date and time pickers that start at the current minute; submit stores
	 * the topic details and schedules a broadcast to MyBroadcastReceiver at the chosen time.
	 */
	public void showCalenderDial() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_calender);
		dialog.setTitle("Study Planner");
		dialog.show();
		// Touching outside does nothing, but the back key cancels and shows the not-set toast.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
				Toast.makeText(getActivity(), "Reminder is NOT set",
						Toast.LENGTH_SHORT).show();
			}
		});

		final TextView title = (TextView) dialog.findViewById(R.id.title);
		// This local title shadows the page title field and shows the topic and subtopic.
		title.setText(topicname+" >> "+subtopicname);

		Button submit = (Button) dialog.findViewById(R.id.submit);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// The details go to Constant and to the Reminder preferences before the time is
				// checked, so they are written even when the time is rejected.
				Constant.notificationTitle = topicname + " >> "+ subtopicname;
				Constant.nTopicname = ((DetailPagerActivity) getActivity()).topicname;
				Constant.nSubtopicname = ((DetailPagerActivity) getActivity()).subtopicname;
				Constant.nChildposition = ((DetailPagerActivity) getActivity()).childposition;
				Constant.nGroupsize = ((DetailPagerActivity) getActivity()).groupsize;
				Constant.nGroupPosition = ((DetailPagerActivity) getActivity()).groupPosition;
				SharedPreferences remark = getActivity().getSharedPreferences("Reminder",getActivity().MODE_PRIVATE);
				SharedPreferences.Editor editor = remark.edit();
				editor.putString("notificationTitle", Constant.notificationTitle);
				editor.putString("nTopicname", Constant.nTopicname);
				editor.putString("nSubtopicname",Constant.nSubtopicname);
				editor.putInt("nChildposition",	Constant.nChildposition);
				editor.putInt("nGroupsize", Constant.nGroupsize);
				editor.putInt("nGroupPosition",	Constant.nGroupPosition);
				editor.putInt("ChapterNo",	Constant.ChapterNo);
				editor.commit();

				Calendar cal = Calendar.getInstance();
				// Seconds are zeroed and the month is zero-based as Calendar expects; the toast
				// adds 1, so January shows as 1.
				cal.set(mYear, mMonth, mDay, mHour, mMinutes, 0);

				// Only future times are scheduled; with unchanged pickers the time is the current
				// minute with zero seconds, which is already past, so it is rejected.
				if (cal.getTimeInMillis() > System.currentTimeMillis()) {
					Toast.makeText(
							getActivity(),
							"Reminder set: " + mDay + "-" + (mMonth + 1)
									+ "-" + mYear + " : " + mHour + "-"
									+ mMinutes, Toast.LENGTH_SHORT).show();

					Intent intent = new Intent(getActivity(),
							MyBroadcastReceiver.class);
					// A fixed request code and the same intent give the same PendingIntent, so
					// setting a new reminder replaces the earlier alarm.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(
							getActivity(), 234324243, intent, 0);
					AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(getActivity().ALARM_SERVICE);
					// RTC_WAKEUP fires at wall-clock time and wakes the device if it is asleep.
					alarmManager.set(AlarmManager.RTC_WAKEUP,cal.getTimeInMillis(), pendingIntent);
				} else {
					Toast.makeText(getActivity(),
							"Remainder should be greater than current time",
							Toast.LENGTH_SHORT).show();

				}

			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// get current date time with Calendar()
		Calendar c = Calendar.getInstance();
		// Seeds the fields from now before the pickers are set up, so submit works even if the
		// user changes nothing.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinutes = c.get(Calendar.MINUTE);

		DatePicker datePicker = (DatePicker) dialog.findViewById(R.id.datePicker1);

		TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker1);
		// Keeps mHour and mMinutes in step with the time picker in 24-hour values.
		timePicker.setOnTimeChangedListener(new OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker timePicker, int h, int m) {
				mHour = h;
				mMinutes = m;
			}
		});

		// init sets the starting date and the listener in one call, and the listener copies each
		// change into the fields.
		datePicker.init(mYear, mMonth, mDay, new OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
			}
		});
	}

	/**
	 * Loads every quiz row for the chapter into parallel vectors, with columns 0 to 7 as id,
	 * question, four choices, answer number as text and explanation, then runs a paged quiz
	 * dialog. The first question is read at index 0, so at least one row is needed.
	 */
	public void showQuize() {
		Constant.Option_Type= Constant.Quiz_type;
		mid = new Vector();
		mque = new Vector();
		mans1 = new Vector();
		mans2 = new Vector();
		mans3 = new Vector();
		mans4 = new Vector();
		mans = new Vector();
		mexpl = new Vector();

		DatabaseQuiz myDbHelper = new DatabaseQuiz(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type),Constant.path);
		myDbHelper.openDatabase();
		cursor = myDbHelper.getalldataNoNull();
		while (cursor.moveToNext()) {
			mid.addElement(cursor.getString(0));
			mque.addElement(cursor.getString(1));
			mans1.addElement(cursor.getString(2));
			mans2.addElement(cursor.getString(3));
			mans3.addElement(cursor.getString(4));
			mans4.addElement(cursor.getString(5));
			mans.addElement(cursor.getString(6));
			mexpl.addElement(cursor.getString(7));
		}
		myDbHelper.closeDataBase();

		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Quiz");
		dialog.setContentView(R.layout.dialog_quiz);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);

		// Indices restart each time the quiz opens; the dialog shows 1-based numbers such as 1/10.
		quizeNumber = 0;
		ansNumber = 0;
		final TextView que = (TextView) dialog.findViewById(R.id.que);
		radio1 = (RadioButton) dialog.findViewById(R.id.radio1);
		radio2 = (RadioButton) dialog.findViewById(R.id.radio2);
		radio3 = (RadioButton) dialog.findViewById(R.id.radio3);
		radio4 = (RadioButton) dialog.findViewById(R.id.radio4);

		final Button paging = (Button) dialog.findViewById(R.id.paging);

		radioimg1 = (ImageView) dialog.findViewById(R.id.radioimg1);
		radioimg2 = (ImageView) dialog.findViewById(R.id.radioimg2);
		radioimg3 = (ImageView) dialog.findViewById(R.id.radioimg3);
		radioimg4 = (ImageView) dialog.findViewById(R.id.radioimg4);

		radioinfo1 = (ImageView) dialog.findViewById(R.id.radioinfo1);
		radioinfo2 = (ImageView) dialog.findViewById(R.id.radioinfo2);
		radioinfo3 = (ImageView) dialog.findViewById(R.id.radioinfo3);
		radioinfo4 = (ImageView) dialog.findViewById(R.id.radioinfo4);
		// Called after the choice and marker views are assigned, since resetDial touches all of
		// them.
		resetDial();
		que.setText((quizeNumber + 1) + ". "+ mque.elementAt(quizeNumber).toString());
		radio1.setText(mans1.elementAt(quizeNumber).toString());
		radio2.setText(mans2.elementAt(quizeNumber).toString());
		radio3.setText(mans3.elementAt(quizeNumber).toString());
		radio4.setText(mans4.elementAt(quizeNumber).toString());
		paging.setText((quizeNumber + 1) + "/" + mid.size());

		// Checking one choice unchecks the other three, which only changes the flags, and
		// ansNumber records the checked choice from 1 to 4.
		radio1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				radio1Flag = isChecked;
				radio2Flag = !isChecked;
				radio3Flag = !isChecked;
				radio4Flag = !isChecked;
				if (isChecked) {
					radio1.setChecked(isChecked);
					radio2.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 1;
				}
			}
		});
		radio2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				radio2Flag = isChecked;
				radio1Flag = !isChecked;
				radio3Flag = !isChecked;
				radio4Flag = !isChecked;
				if (isChecked) {
					radio2.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 2;
				}
			}
		});
		radio3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				radio3Flag = isChecked;
				radio1Flag = !isChecked;
				radio2Flag = !isChecked;
				radio4Flag = !isChecked;
				if (isChecked) {
					radio3.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio2.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 3;
				}
			}
		});
		radio4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				radio4Flag = isChecked;
				radio1Flag = !isChecked;
				radio2Flag = !isChecked;
				radio3Flag = !isChecked;
				if (isChecked) {
					radio4.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio2.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					ansNumber = 4;
				}
			}
		});
		Button submit = (Button) dialog.findViewById(R.id.submit);
		final Button next = (Button) dialog.findViewById(R.id.next);
		final Button back = (Button) dialog.findViewById(R.id.back);

		// Next is dimmed on the last question and back on the first; with 5 questions, index 4
		// dims next.
		if (quizeNumber == mid.size() - 1) {
			next.setAlpha((float) 0.3);
		} else {
			next.setAlpha((float) 1);
		}
		if (quizeNumber == 0) {
			back.setAlpha((float) 0.3);
		} else {
			back.setAlpha((float) 1);
		}
		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flags, not ansNumber, show whether anything is selected. next and back
				// clear them after resetDial, but ansNumber keeps its last value.
				if (radio1Flag || radio2Flag || radio3Flag || radio4Flag) {
					// The answer is compared as text: ansNumber 3 matches a stored "3" and shows
					// the correct mark, otherwise the correct answer is passed on to be shown as
					// well.
					if (("" + ansNumber).equalsIgnoreCase(mans.elementAt(quizeNumber).toString())) {
						showAns(ansNumber, 1, null);
					} else {
						showAns(ansNumber, 2, mans.elementAt(quizeNumber).toString());
					}
				} else {
					Toast.makeText(getActivity(), "Please select answer first",Toast.LENGTH_SHORT).show();
				}
			}
		});
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetDial();
				// Cleared after resetDial because unchecking a choice fires its listener, which
				// sets the other three flags to true.
				radio1Flag = false;
				radio2Flag = false;
				radio3Flag = false;
				radio4Flag = false;

				// At the last question next only clears the choices and stays on it.
				if (quizeNumber + 1 <= mid.size() - 1) {
					quizeNumber++;
					que.setText((quizeNumber + 1) + ". "	+ mque.elementAt(quizeNumber).toString());
					radio1.setText(mans1.elementAt(quizeNumber).toString());
					radio2.setText(mans2.elementAt(quizeNumber).toString());
					radio3.setText(mans3.elementAt(quizeNumber).toString());
					radio4.setText(mans4.elementAt(quizeNumber).toString());
					paging.setText((quizeNumber + 1) + "/" + mid.size());

					if (quizeNumber == mid.size() - 1) {
						next.setAlpha((float) 0.3);
					} else {
						next.setAlpha((float) 1);
					}
					if (quizeNumber == 0) {
						back.setAlpha((float) 0.3);
					} else {
						back.setAlpha((float) 1);
					}
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				resetDial();
				radio1Flag = false;
				radio2Flag = false;
				radio3Flag = false;
				radio4Flag = false;

				// At the first question back only clears the choices and stays on it.
				if (quizeNumber > 0) {
					quizeNumber--;
					que.setText((quizeNumber + 1) + ". "	+ mque.elementAt(quizeNumber).toString());
					radio1.setText(mans1.elementAt(quizeNumber).toString());
					radio2.setText(mans2.elementAt(quizeNumber).toString());
					radio3.setText(mans3.elementAt(quizeNumber).toString());
					radio4.setText(mans4.elementAt(quizeNumber).toString());
					paging.setText((quizeNumber + 1) + "/" + mid.size());

					if (quizeNumber == 0) {
						back.setAlpha((float) 0.3);
					} else {
						back.setAlpha((float)1);
					}
					if (quizeNumber == mid.size() - 1) {
						next.setAlpha((float) 0.3);
					} else {
						next.setAlpha((float) 1);
					}
				}
			}
		});

		dialog.show();
	}

	/**
	 * Hides every correct and wrong marker and info icon and unchecks all four choices; an
	 * unchecked box fires its listener with false.
	 */
	public void resetDial() {
		radioimg1.setVisibility(View.INVISIBLE);
		radioimg2.setVisibility(View.INVISIBLE);
		radioimg3.setVisibility(View.INVISIBLE);
		radioimg4.setVisibility(View.INVISIBLE);
		radioinfo1.setVisibility(View.INVISIBLE);
		radioinfo2.setVisibility(View.INVISIBLE);
		radioinfo3.setVisibility(View.INVISIBLE);
		radioinfo4.setVisibility(View.INVISIBLE);
		radio4.setChecked(false);
		radio1.setChecked(false);
		radio2.setChecked(false);
		radio3.setChecked(false);
	}

	/**
	 * type 1 marks the chosen answer as correct and shows its info icon; any other type marks it
	 * wrong, then parses correctans and marks that choice as correct with its info icon. For type
	 * 1, correctans is not read.
	 */
	public void showAns(int ans, int type, String correctans) {
		if (type == 1) {
			switch (ans) {
				case 1:
					radioimg1.setVisibility(View.VISIBLE);
					radioimg1.setImageResource(R.drawable.up);
					radioinfo1.setVisibility(View.VISIBLE);
					addListner(1);
					break;
				case 2:
					radioimg2.setVisibility(View.VISIBLE);
					radioimg2.setImageResource(R.drawable.up);
					radioinfo2.setVisibility(View.VISIBLE);
					addListner(2);
					break;
				case 3:
					radioimg3.setVisibility(View.VISIBLE);
					radioimg3.setImageResource(R.drawable.up);
					radioinfo3.setVisibility(View.VISIBLE);
					addListner(3);
					break;
				case 4:
					radioimg4.setVisibility(View.VISIBLE);
					radioimg4.setImageResource(R.drawable.up);
					radioinfo4.setVisibility(View.VISIBLE);
					addListner(4);
					break;
			}
		} else {
			switch (ans) {
				case 1:
					radioimg1.setVisibility(View.VISIBLE);
					radioimg1.setImageResource(R.drawable.down);
					break;
				case 2:
					radioimg2.setVisibility(View.VISIBLE);
					radioimg2.setImageResource(R.drawable.down);
					break;
				case 3:
					radioimg3.setVisibility(View.VISIBLE);
					radioimg3.setImageResource(R.drawable.down);
					break;
				case 4:
					radioimg4.setVisibility(View.VISIBLE);
					radioimg4.setImageResource(R.drawable.down);
					break;
			}
			switch (Integer.parseInt(correctans)) {
				case 1:
					radioimg1.setVisibility(View.VISIBLE);
					radioimg1.setImageResource(R.drawable.up);
					radioinfo1.setVisibility(View.VISIBLE);
					addListner(1);
					break;
				case 2:
					radioimg2.setVisibility(View.VISIBLE);
					radioimg2.setImageResource(R.drawable.up);
					radioinfo2.setVisibility(View.VISIBLE);
					addListner(2);
					break;
				case 3:
					radioimg3.setVisibility(View.VISIBLE);
					radioimg3.setImageResource(R.drawable.up);
					radioinfo3.setVisibility(View.VISIBLE);
					addListner(3);
					break;
				case 4:
					radioimg4.setVisibility(View.VISIBLE);
					radioimg4.setImageResource(R.drawable.up);
					radioinfo4.setVisibility(View.VISIBLE);
					addListner(4);
					break;
			}

		}
	}

	/**
	 * Makes the info icon next to choice id open the explanation; every icon opens the explanation
	 * of the current question.
	 */
	public void addListner(int id) {
		switch (id) {
			case 1:
				radioinfo1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showPopup();
					}
				});
				break;
			case 2:
				radioinfo2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showPopup();
					}
				});
				break;
			case 3:
				radioinfo3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showPopup();
					}
				});
				break;
			case 4:
				radioinfo4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showPopup();
					}
				});
				break;
		}

	}

	/**
	 * Shows the explanation for quizeNumber in a dialog without a title, turning each literal
	 * backslash-n into a line break.
	 */
	private void showPopup() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quiz_expl_popup);
		dialog.getWindow().getAttributes().windowAnimations =R.style.PauseDialogAnimation;
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.text);

		text.setText(mexpl.elementAt(quizeNumber).toString().replace("\\n", "\n"));
		ImageView close = (ImageView) dialog.findViewById(R.id.close);

		close.setOnClickListener((new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}));
		dialog.show();
	}
	/**
	 * Reads the reading item for this topic id from the database chosen by Option_Type, which the
	 * caller sets to Know_more_type, and shows its title and text.
	 */
	public void showKnowMore() {
		String itemTitle="",itemSummary="";


		// createDatabase first, then a second helper opens it; a failure is rethrown as an Error.
		DatabaseKnowMore myDbHelper = new DatabaseKnowMore(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type), Constant.path);
		try {
			myDbHelper.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database knowmore");

		}
		myDbHelper = new DatabaseKnowMore(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type), Constant.path);
		myDbHelper.openDatabase();
		cursor = myDbHelper.getbfname1(id);

		// The last matching row gives the title (column 1) and the text (column 2); with no rows
		// the dialog shows only the bullet and empty text.
		while (cursor.moveToNext()) {
			cursor.getString(0);
			itemTitle = cursor.getString(1);

			itemSummary = cursor.getString(2);
		}

		myDbHelper.closeDataBase();
		Dialog dialog = new Dialog(getActivity());

		dialog.setTitle("Scholar Stuff");

		dialog.setContentView(R.layout.dialog_knowmore);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView summary = (TextView) dialog.findViewById(R.id.summary);
		title.setText("• " + itemTitle);
		// Each literal backslash-n in the stored text becomes a blank line between paragraphs.
		summary.setText(itemSummary.replace("\\n", "\n\n"));
		dialog.show();
	}

	/**
	 * Same steps as showKnowMore, but it reads the clinical database, which the caller selects by
	 * setting Option_Type to Clinical_case_type, and it reuses the same dialog layout.
	 */
	public void showClinicalApp() {
		String itemTitle="",itemSummary="";

		DatabaseClinical myDbHelper = new DatabaseClinical(getActivity(), Constant.getDatabaseName(Constant.ChapterNo, Constant.Option_Type), Constant.path);
		try {
			myDbHelper.createDatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database clinical");
		}
		myDbHelper = new DatabaseClinical(getActivity(), Constant.getDatabaseName(Constant.ChapterNo, Constant.Option_Type), Constant.path);
		myDbHelper.openDatabase();
		cursor = myDbHelper.getbfname1(id);

		while (cursor.moveToNext()) {
			cursor.getString(0);
			itemTitle = cursor.getString(1);

			itemSummary = cursor.getString(2);
		}

		myDbHelper.closeDataBase();
		Dialog dialog = new Dialog(getActivity());

		dialog.setTitle("Clinical Application");

		dialog.setContentView(R.layout.dialog_knowmore);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView summary = (TextView) dialog.findViewById(R.id.summary);
		title.setText("• " + itemTitle);
		summary.setText(itemSummary.replace("\\n", "\n\n"));
		dialog.show();
	}
	/**
	 * Saves a bookmark row built from the hosting activity's fields, so the fragment must be
	 * hosted by a DetailPagerActivity.
	 */
	public void AddFav(){
		mySQLiteAdapter = null;
		if (mySQLiteAdapter == null) {
			mySQLiteAdapter = new SQLiteAdapter(getActivity());
			mySQLiteAdapter.openToWrite();
		}

		// Values in order: topic, subtopic, group size, child position, group position, the status
		// "true" that getScreen searches for, and the chapter number.
		String[] values = {((DetailPagerActivity) getActivity()).topicname,
				((DetailPagerActivity) getActivity()).subtopicname,
				((DetailPagerActivity) getActivity()).groupsize + "",
				((DetailPagerActivity) getActivity()).childposition + "",
				((DetailPagerActivity) getActivity()).groupPosition + "", "true"
				,Constant.ChapterNo+""};
		mySQLiteAdapter.insertbf(values);
		mySQLiteAdapter.close();
		Toast.makeText(getActivity(), "Added to Bookmark", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Deletes the bookmark matching the activity's topic and subtopic, and then confirms with a
	 * toast.
	 */
	public void RemoveFav(){
		mySQLiteAdapter = null;
		if (mySQLiteAdapter == null) {
			mySQLiteAdapter = new SQLiteAdapter(getActivity());
			mySQLiteAdapter.openToRead();
		}
		mySQLiteAdapter.deletetopic(((DetailPagerActivity) getActivity()).topicname, ((DetailPagerActivity) getActivity()).subtopicname);
		mySQLiteAdapter.close();
		Toast.makeText(getActivity(), "Removed from Bookmark", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Lists this chapter's bookmarks in a dialog; tapping one rebuilds the subtopic list and
	 * reopens DetailPagerActivity on that bookmark.
	 */
	public void showBookmark() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Show Bookmark");
		dialog.setContentView(R.layout.dialog_bookmark);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);
		LinearLayout liner = (LinearLayout) dialog.findViewById(R.id.l1);
		mySQLiteAdapter = null;
		if (mySQLiteAdapter == null) {
			mySQLiteAdapter = new SQLiteAdapter(getActivity());
			mySQLiteAdapter.openToRead();
		}
		Cursor c = mySQLiteAdapter.getchapterWiseData(Constant.ChapterNo+"");
		topicnameVec = new Vector();
		subtopicVec = new Vector();
		groupsizeVec = new Vector();
		childVec = new Vector();
		groupPositionVec = new Vector();
		while (c.moveToNext()) {
			topicnameVec.add(c.getString(0));
			subtopicVec.add(c.getString(1));
			groupsizeVec.add(c.getString(2));
			childVec.add(c.getString(3));
			groupPositionVec.add(c.getString(4));
		}
		c.close();
		mySQLiteAdapter.close();
		// An empty result shows a single "No Bookmarks" line instead of entries.
		if (topicnameVec.size() == 0) {
			TextView blank = new TextView(getActivity());
			blank.setText("No Bookmarks");
			blank.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			blank.setTextColor(Color.WHITE);
			blank.setPadding(10, 10, 10, 10);
			blank.setLayoutParams(new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			liner.addView(blank);
		}
		for (int r = 0; r < topicnameVec.size(); r++) {
			TextView heading = new TextView(getActivity());
			heading.setText((r + 1) + ". " + topicnameVec.elementAt(r).toString() + " >> " + subtopicVec.elementAt(r).toString());
			heading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			heading.setTextColor(Color.WHITE);
			heading.setPadding(10, 10, 10, 10);
			heading.setLayoutParams(new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.FILL_PARENT));

			liner.addView(heading);
			final int k = r;
			// k is a final copy of r so that the click handler captures this entry's index.
			heading.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();

					if(Constant.NAMEVEC.size() >0)
						Constant.NAMEVEC.removeAllElements();
					// Rebuilds Constant.NAMEVEC from the saved group: with group size 4 and group
					// position 2 it copies the first 4 children under header 2.
					for(int j=0;j<Integer.parseInt(groupsizeVec.elementAt(k).toString());j++){
						Constant.NAMEVEC.addElement(Constant.listDataChild.get(Constant.listDataHeader.get(Integer.parseInt(groupPositionVec.elementAt(k).toString()))).get(j).toString());
					}
					Constant.TOPICNAME=topicnameVec.elementAt(k).toString().toString();
					Constant.Option_Type= Constant.Tutorial_type;
					// finish only schedules the close, so the activity is still used below to
					// start the new pager.
					getActivity().finish();
					Intent intent = new Intent(getActivity(),DetailPagerActivity.class);
					intent.putExtra("topicname", topicnameVec.elementAt(k).toString().toString());
					intent.putExtra("subtopicname", subtopicVec.elementAt(k).toString());
					intent.putExtra("groupsize", Integer.parseInt(groupsizeVec.elementAt(k).toString()));
					intent.putExtra("childposition",Integer.parseInt(childVec.elementAt(k).toString()));
					intent.putExtra("groupPosition", Integer.parseInt(groupPositionVec.elementAt(k).toString()));

					startActivity(intent);
				}
			});
			// A one-pixel black divider follows every entry, but only when there is more than one
			// bookmark.
			if (topicnameVec.size() > 1) {
				LinearLayout l = new LinearLayout(getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(	LinearLayout.LayoutParams.FILL_PARENT, 1);
				l.setBackgroundColor(Color.BLACK);
				l.setPadding(10, 0, 10, 0);
				liner.addView(l, lp);
			}
		}
		dialog.show();

	}

	/**
	 * Shows this chapter's notes in a list; swiping a row deletes that note, tapping a row edits
	 * it, and the add button opens an empty editor.
	 */
	public void addNotes() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Add Notes");
		dialog.setContentView(R.layout.dialog_addnotes);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);
		RelativeLayout relativelayout = (RelativeLayout) dialog.findViewById(R.id.l1);
		LinearLayout editlayout = (LinearLayout) dialog.findViewById(R.id.l2);
		// The same layout serves as list and editor; here the list panel is shown and the edit
		// panel hidden.
		editlayout.setVisibility(View.GONE);
		relativelayout.setVisibility(View.VISIBLE);
		mySQLiteAdapterNotes = null;
		if (mySQLiteAdapterNotes == null) {
			mySQLiteAdapterNotes = new SQLiteAdapterNotes(getActivity());
			mySQLiteAdapterNotes.openToRead();
		}
		// Columns 0 to 2 give row id, title and text; each list position indexes all three
		// vectors.
		Cursor c = mySQLiteAdapterNotes.getbfChapter(Constant.ChapterNo+"");
		titleVec = new Vector<String>();
		summaryVec = new Vector<String>();
		rowidVec = new Vector<String>();
		while (c.moveToNext()) {
			rowidVec.add(c.getString(0));
			titleVec.add(c.getString(1));
			summaryVec.add(c.getString(2));
		}
		String reversedNames[] = new String[titleVec.size()];

		for (int k = 0; k < titleVec.size(); k++) {
			reversedNames[k] = titleVec.elementAt(titleVec.size() - 1 - k).toString();
		}
		mAdapter = new CustomBaseAdapter(getActivity(), titleVec);
		final ListView lv = (ListView) dialog.findViewById(R.id.listview);
		final TextView notext = (TextView) dialog.findViewById(R.id.notext);
		if (titleVec.size() == 0) {
			notext.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		} else {
			notext.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
		lv.setAdapter(mAdapter);
		// Every row may be swiped away; the callback updates the adapter, the vectors and the
		// database together.
		SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(lv, new SwipeDismissListViewTouchListener.DismissCallbacks() {

			@Override
			public boolean canDismiss(int position) {
				return true;
			}

			@Override
			public void onDismiss(ListView listView, int[] reverseSortedPositions) {
				// Positions arrive in reverse order, so earlier deletes do not shift later indexes
				// in the adapter; the row ids and texts are trimmed in step with the titles.
				for (int position : reverseSortedPositions) {
					mAdapter.remove(mAdapter.getItem(position), position);
					// Each deleted row opens its own notes adapter, deletes by row id and closes
					// it again.
					mySQLiteAdapterNotes = null;
					if (mySQLiteAdapterNotes == null) {
						mySQLiteAdapterNotes = new SQLiteAdapterNotes(getActivity());
						mySQLiteAdapterNotes.openToRead();
					}
					mySQLiteAdapterNotes.deletetopic(rowidVec.remove(position).toString());
					summaryVec.remove(position);
					mySQLiteAdapterNotes.close();
				}
				mAdapter.notifyDataSetChanged();
				// Once the last note is gone, the list is hidden and the empty-notes text is
				// shown.
				if (mAdapter.getCount() == 0) {
					notext.setVisibility(View.VISIBLE);
					lv.setVisibility(View.GONE);
				} else {
					notext.setVisibility(View.GONE);
					lv.setVisibility(View.VISIBLE);
				}
			}


		});
		lv.setOnTouchListener(touchListener);
		lv.setOnScrollListener(touchListener.makeScrollListener());
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				// The row id text is parsed to an int and passed to saveNotes, which updates that
				// row instead of inserting a new one.
				Toast.makeText(getActivity(), position + "| Clicked " + mAdapter.getItem(position).toString(), Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				saveNotes(titleVec.elementAt(position).toString(), summaryVec.elementAt(position).toString(), Integer.parseInt(rowidVec.elementAt(position).toString()) );
			}
		});
		Button addnotesbtn = (Button) dialog.findViewById(R.id.addnotesbtn);
		addnotesbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// -1 tells saveNotes to insert a new note rather than update one.
				saveNotes("" , "", -1);
			}
		});
		if (Constant.nightFlag) {
			relativelayout.setBackgroundColor(Color.BLACK);
			editlayout.setBackgroundColor(Color.BLACK);
			notext.setTextColor(Color.WHITE);
		} else {
			relativelayout.setBackgroundColor(Color.WHITE);
			editlayout.setBackgroundColor(Color.WHITE);
			notext.setTextColor(Color.BLACK);
		}
		// Sets the same adapter again and adds a one-pixel dark grey divider.
		setListAdapter(R.color.darkgrey,lv);

		dialog.show();
		Toast.makeText(getActivity(), "Swipe out to delete notes", Toast.LENGTH_SHORT).show();

	}

	private void setListAdapter(int color, ListView lv) {
		lv.setAdapter(mAdapter);
		lv.setDivider(new ColorDrawable(getResources().getColor(color)));
		lv.setDividerHeight(1);
	}

	/**
	 * Opens the note editor; rowid -1 inserts a new note, any other value updates that row. After
	 * a save it reopens addNotes so the list shows the change.
	 */
	public void saveNotes(String title, String summary, final int rowid) {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("Add Notes");
		dialog.setContentView(R.layout.dialog_addnotes);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setCancelable(true);
		RelativeLayout l = (RelativeLayout) dialog.findViewById(R.id.l);
		RelativeLayout l1 = (RelativeLayout) dialog.findViewById(R.id.l1);
		LinearLayout l2 = (LinearLayout) dialog.findViewById(R.id.l2);
		// Shows the edit panel of the shared layout and hides the list panel.
		l1.setVisibility(View.GONE);
		l2.setVisibility(View.VISIBLE);
		final EditText Editsummary = (EditText) dialog.findViewById(R.id.Editsummary);
		final EditText Edittitle = (EditText) dialog.findViewById(R.id.Edittitle);
		// An empty title means a new note, so both fields are left empty.
		if (!title.equalsIgnoreCase("")) {
			Edittitle.setText(title);
			Editsummary.setText(summary);
		}
		Button savebtn = (Button) dialog.findViewById(R.id.savebtn);
		Button cancelbtn = (Button) dialog.findViewById(R.id.cancelbtn);
		savebtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields must be non-blank after trimming; otherwise nothing is saved and a
				// toast reports incomplete data.
				if (!Edittitle.getText().toString().trim().equalsIgnoreCase("") && !Editsummary.getText().toString().trim().equalsIgnoreCase("")) {
					mySQLiteAdapterNotes = null;
					if (mySQLiteAdapterNotes == null) {
						mySQLiteAdapterNotes = new SQLiteAdapterNotes(getActivity());
						mySQLiteAdapterNotes.openToWrite();
					}
					if (rowid == -1) {
						String[] values = { Edittitle.getText().toString(),
								Editsummary.getText().toString(),
								Constant.ChapterNo+"" };
						mySQLiteAdapterNotes.insertbf(values);
						mySQLiteAdapterNotes.close();
					} else {
						mySQLiteAdapterNotes.Updatebf( Edittitle.getText().toString(), Editsummary.getText().toString(),Constant.ChapterNo+"", rowid+"");
						mySQLiteAdapterNotes.close();
					}
					Toast.makeText(getActivity(), "Notes Saved", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
					// The list dialog is rebuilt from the database, so it shows the saved note.
					addNotes();
				} else {
					Toast.makeText(getActivity(), "Incomplete data", Toast.LENGTH_SHORT).show();
				}
			}
		});
		cancelbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if (Constant.nightFlag) {
			Edittitle.setBackgroundResource(R.drawable.editbg_night);
			Edittitle.setTextColor(Color.WHITE);
			Editsummary.setBackgroundResource(R.drawable.editbg_night);
			Editsummary.setTextColor(Color.WHITE);
			l.setBackgroundColor(Color.BLACK);
		} else {
			Edittitle.setBackgroundResource(R.drawable.editbg);
			Edittitle.setTextColor(Color.BLACK);
			Editsummary.setBackgroundResource(R.drawable.editbg);
			Editsummary.setTextColor(Color.BLACK);
			l.setBackgroundColor(Color.WHITE);
		}
		dialog.show();
	}
	/**
	 * Shows an editable share message, then on tap opens the Facebook share dialog with a link to
	 * the app's store page.
	 */
	public void shoeFBMesgShareDial() {

		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_fb_msg_share);
		dialog.setTitle("Share with Facebook");
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		final String shareBody=getActivity().getResources().getString(R.string.share_msg);
		Button share_btn = (Button) dialog.findViewById(R.id.share_btn);
		EditText edit_msg = (EditText) dialog.findViewById(R.id.edit_msg);
		// The box shows the share text plus the store URL and package name; the shared description
		// uses shareBody from resources, not the box text.
		edit_msg.setText(shareBody+"\n"+Constant.playStorurl+getActivity().getPackageName());
		share_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

				// canShow reports whether the share dialog can display link content on this
				// device.
				if (ShareDialog.canShow(ShareLinkContent.class)) {
					ShareLinkContent linkContent = new ShareLinkContent.Builder()
							.setContentTitle("Physiology GURU Android app")
							.setContentDescription(shareBody)
							.setContentUrl(Uri.parse(Constant.playStorurl+getActivity().getPackageName()))
							.build();
					ShareDialog.show(getActivity(), linkContent);
					System.out.println("@@Success");
				}
				// The callback is registered after the dialog is shown, and again on every tap.
				prefs = getActivity().getSharedPreferences(Constant.FB_RMS, getActivity().MODE_PRIVATE);
				// A success result is reported through callbackManager from onActivityResult and
				// stores FB_SHARE_KEY as true in the FB_RMS preferences.
				shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
					@Override
					public void onSuccess(Sharer.Result result) {
						System.out.println("@@shareDialog Success");

						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean(Constant.FB_SHARE_KEY, true);
						editor.commit();
					}
					@Override
					public void onCancel() {
						System.out.println("@@shareDialog cancel");
					}
					@Override
					public void onError(FacebookException e) {
						System.out.println("@@shareDialog FacebookException " + e);
					}
				});
			}
		});
	}
	// get internet status
	public boolean isConnected() {
		// True only when there is an active network that is both available and connected.
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rounds to the nearest pixel: 35 dp at density 1.5 gives 52.5 + 0.5 = 53.
	 */
	public int convertToPx(int dp) {
		final float scale = getResources().getDisplayMetrics().density;
		int pixels = (int) (dp * scale + 0.5f);
		return pixels;
	}

	/**
	 * Passes every result to the Facebook callback manager first, then handles voice results.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (callbackManager != null)
			callbackManager.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE:
				if (getActivity().RESULT_OK == resultCode) {
					match_text_dialog = new Dialog(getActivity());
					match_text_dialog.setContentView(R.layout.dialog_matches_frag);
					match_text_dialog.setTitle("Select Matching Text");
					textlist = (ListView) match_text_dialog.findViewById(R.id.list);
					// get the list of matches from recognizer in matches_text
					// array
					matches_text = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

					// Lists the recognizer's candidate phrases so the user can pick one.
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, matches_text);
					textlist.setAdapter(adapter);
					textlist.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The chosen phrase opens the find bar prefilled and highlights its
							// matches in the page.
							search(matches_text.get(position).toString());
							webview.findAll(matches_text.get(position).toString());

							match_text_dialog.hide();
						}
					});
					match_text_dialog.show();
				}
				break;
		}
	}

	void showToastMessage(String message) {
		Toast.makeText(getActivity(), message,Toast.LENGTH_SHORT).show();
	}
	/**
	 * Starts and stops EasyTracker with the fragment's visible lifetime so that activity sessions
	 * are counted.
	 */
	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(getActivity()).activityStart(getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(getActivity());
	}
	/**
	 * Reads the tutorial row off the UI thread and then builds the screen on the UI thread.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String response = "Error";
			try {

				try {

					myDbHelper = new Databasehelper(getActivity(), Constant.getDatabaseName(Constant.ChapterNo,Constant.Tutorial_type),Constant.path);
					// Both branches run the same query for NAMEVEC at position under TOPICNAME; if
					// several rows match, the last one wins.
					if (position == 0) {
						myDbHelper.openDatabase();
						cursor = myDbHelper.getbfname1(Constant.NAMEVEC.elementAt(position).toString(), Constant.TOPICNAME);
						while (cursor.moveToNext()) {
							id = cursor.getString(0);
							topicname = cursor.getString(1);
							subtopicname = cursor.getString(2);
							filename = cursor.getString(3);
						}

						myDbHelper.closeDataBase();
					} else {
						myDbHelper.openDatabase();
						cursor = myDbHelper.getbfname1(	Constant.NAMEVEC.elementAt(position).toString(), Constant.TOPICNAME);
						while (cursor.moveToNext()) {
							id = cursor.getString(0);
							topicname = cursor.getString(1);
							subtopicname = cursor.getString(2);
							filename = cursor.getString(3);
						}

						myDbHelper.closeDataBase();
					}

				} catch (SQLException sqle) {
					// An SQLException is printed and the fields keep their defaults (id "0");
					// response still becomes "Ok".
					sqle.printStackTrace();
				}
				response = "Ok";
			} catch (Exception e) {
			}
			return response;
		}

		/**
		 * Shows the wait dialog if it is hidden and replaces its message.
		 */
		public void onProgress(String message) {

			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}

			mProgressDialog.setMessage(message);
		}

		/**
		 * Runs on the UI thread whatever the result: it closes the wait dialog and then builds the
		 * page.
		 */
		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.cancel();
			getScreen();

		}

		public void onCancel(DialogInterface arg0) {

		}
	}
}
