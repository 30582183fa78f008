/*
 * Builds the home menu of study categories: onCreateView inflates the layout, underlines its title
 * and gives each tile a listener that opens a chapter chooser, the video list or the ask flow,
 * most of them also logging an analytics event. It stores the preferences handle in the static
 * Constant.sp and reads the "login" flag from it once, so a tile tap uses the login state as it
 * was when the view was built. A second preferences file records whether the what's-new dialog has
 * been shown. onStart and onStop report the host activity to the tracker.
 */
package com.renvenia.humanphysiology;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class AllOptionSection extends Fragment {

	public static final String ARG_SECTION_NUMBER = "section_number";
	public static AllOptionSection newInstance() {
		AllOptionSection fragment = new AllOptionSection();
		return fragment;
	}

	SharedPreferences prefs;
	/**
	 * Copied from Constant.sp in onCreateView and not refreshed while the view lives, so the ask
	 * tile branches on the value read at inflation time.
	 */
	boolean flag_login;

	/**
	 * Assigned in onCreateView before any listener is attached, so the tile handlers can send
	 * events through it.
	 */
	private EasyTracker easyTracker = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_alloptionsection, container, false);
		// Shared static handle that the landing screen later uses to write the "login" flag.
		// Assigning it here before the read keeps the read below and those writes on the same
		// file.
		Constant.sp = getActivity().getSharedPreferences(Constant.rms, Context.MODE_PRIVATE);
		flag_login = Constant.sp.getBoolean("login", false);
		easyTracker = EasyTracker.getInstance(getActivity());

		TextView title = (TextView) rootView.findViewById(R.id.title);
		// Wraps the layout's title text so that one UnderlineSpan covers it end to end; for
		// example, a 4-character title gets a span from 0 to 4.
		SpannableString content = new SpannableString(title.getText());
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		title.setText(content);

		((RelativeLayout)rootView.findViewById(R.id.r1_tut)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every category tile opens the same chapter chooser, and only the "type" extra
				// tells the tiles apart.
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.Tutorial_type);
				startActivity(it);
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", Constant.Tutorial_type, null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r2_notes)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.Notes_type);
				startActivity(it);
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", Constant.Notes_type, null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r3_quiz)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.Mcq_type);
				startActivity(it);
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", Constant.Mcq_type, null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r4_know)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.Know_more_type);
				startActivity(it);
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", Constant.Know_more_type, null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r5_clinical)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.Clinical_case_type);
				startActivity(it);
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", Constant.Clinical_case_type, null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r6_glossary)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.video_type);
				startActivity(it);
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r7_bookmark)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), SelectChapterActivity.class);
				it.putExtra("type", Constant.bookmark_type);
				startActivity(it);
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", Constant.bookmark_type, null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r8_askvivek)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the static ask flag before either branch, so whichever screen opens next
				// starts with it false.
				Constant.ASK_FLAG = false;
				// Logged-in users go straight to the ask screen. Others reach the landing screen
				// with Option_Type set to ask_type, started for a result under request code 999.
				if(flag_login){
					Intent ii = new Intent(getActivity(), AskVivekActivity.class);
					startActivity(ii);
				}
				else
				{
					Constant.Option_Type = Constant.ask_type;
					Intent intent = new Intent(getActivity(), AppLandingActivity.class);
					startActivityForResult(intent, 999);
				}
				easyTracker.send(MapBuilder.createEvent("Home Page Options", "Category Clicked", "Ask Vivek Sir", null).build());
			}
		});
		((RelativeLayout)rootView.findViewById(R.id.r9_video)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(getActivity(), YouTubeVideoListActivity.class);
				startActivity(ii);
			}
		});
		prefs = getActivity().getSharedPreferences(Constant.whatsnew_rms, Context.MODE_PRIVATE);
		// A missing key reads as false, so the first run shows the dialog and showWatsNewDial then
		// stores true.
		if (!prefs.getBoolean("WHATSNEW", false)) {
			showWatsNewDial();
		}
		return rootView;
	}
	
	/**
	 * Shows a titleless, cancelable dialog with the HTML what's-new text, then writes
	 * WHATSNEW=true with a blocking commit. The flag is stored as soon as the dialog is shown, not
	 * when OK is pressed, so closing it any way still counts as seen.
	 */
	public void showWatsNewDial() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_whatsnew);
		TextView whatsnew = (TextView) dialog.findViewById(R.id.whatsnewtext);
		whatsnew.setText(Html.fromHtml(Constant.whats_new_text));
		Button okbtn = (Button) dialog.findViewById(R.id.okbtn);
		okbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.show();

		prefs = getActivity().getSharedPreferences(Constant.whatsnew_rms, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("WHATSNEW", true);
		editor.commit();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Ties the tracker's activity session to the fragment's started lifetime; onStop ends it.
		EasyTracker.getInstance(getActivity()).activityStart(
				getActivity());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(getActivity()).activityStop(
				getActivity());
	}

	public void showVideoOptionDialog() {
		// DialogFragment.show() will take care of adding the fragment
		// in a transaction.  We also want to remove any currently showing
		// dialog, so make our own transaction and take care of that here.
		FragmentManager fm = getActivity().getSupportFragmentManager();
		// One tag, "sort_by", serves both the lookup and show, so at most one such dialog exists.
		// setRetainInstance keeps the new dialog fragment across configuration changes.
		Fragment prev = fm.findFragmentByTag("sort_by");
		if (prev != null) {
			fm.beginTransaction().remove(prev).commit();
		}
		// Create and show the dialog.
		VideoOptionDialogFragment dialogFragment = new VideoOptionDialogFragment();
		dialogFragment.setRetainInstance(true);
		dialogFragment.show(fm, "sort_by");
	}
}
