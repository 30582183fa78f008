package com.renvenia.humanphysiology;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens; each sets its own content and titles the action bar through
 * setActionBar. The up arrow closes the screen unless the screen handles it itself.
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

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
