package com.renvenia.humanphysiology;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The app's start: shows the tiles of AllOptionSection; its menu opens the information screens,
 * the daily updates and the choice of videos.
 */
public class HomeActivity extends BaseActivity {
	AllOptionSection section;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		setActionBar(getString(R.string.app_name), false);
		section = (AllOptionSection) getSupportFragmentManager().findFragmentById(R.id.container);
		if (section == null) {
			section = AllOptionSection.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.container, section).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		case R.id.action_credits:
			startActivity(new Intent(this, CreditActivity.class));
			return true;
		case R.id.action_acknowledgement:
			startActivity(new Intent(this, AcknowledgementActivity.class));
			return true;
		case R.id.action_daily_update:
			startActivity(new Intent(this, DailyUpdateCategoryActivity.class));
			return true;
		case R.id.action_videos:
			section.showVideoOptionDialog();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
