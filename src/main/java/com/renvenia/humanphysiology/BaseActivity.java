package com.renvenia.humanphysiology;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens; each sets its own content and titles the action bar through
 * setActionBar.
 */
public class BaseActivity extends AppCompatActivity {

	/** Titles the action bar and, when showUp is true, shows its up arrow (android.R.id.home). */
	public void setActionBar(String title, boolean showUp) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(title);
			actionBar.setDisplayHomeAsUpEnabled(showUp);
		}
	}
}
