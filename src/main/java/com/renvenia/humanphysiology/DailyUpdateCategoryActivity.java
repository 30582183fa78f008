/*
 * Shows seven category rows, each labelled from Constant.categoryList, and opens
 * DailyUpdateActivity for the row tapped. onCreate binds the rows and titles, styles and fills the
 * titles, and attaches click handlers that pass a one-based index to callActivity. onResume
 * reapplies day or night colours from Constant.nightFlag each time the screen comes back. The home
 * button finishes with RESULT_OK.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DailyUpdateCategoryActivity extends BaseActivity {
	/**
	 * Rows l1..l7 and titles tit1..tit7 map in order to categoryList entries 0..6 and to category
	 * ids 1..7.
	 */
	LinearLayout l1, l2, l3, l4, l5, l6, l7;
	TextView tit1, tit2, tit3, tit4, tit5, tit6, tit7;
	LinearLayout mainlay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_update_category);
		setActionBar("Category", true);

		mainlay = (LinearLayout) findViewById(R.id.mainlay);
		l1 = (LinearLayout) findViewById(R.id.l1);
		l2 = (LinearLayout) findViewById(R.id.l2);
		l3 = (LinearLayout) findViewById(R.id.l3);
		l4 = (LinearLayout) findViewById(R.id.l4);
		l5 = (LinearLayout) findViewById(R.id.l5);
		l6 = (LinearLayout) findViewById(R.id.l6);
		l7 = (LinearLayout) findViewById(R.id.l7);

		tit1 = (TextView) findViewById(R.id.title1);
		tit2 = (TextView) findViewById(R.id.title2);
		tit3 = (TextView) findViewById(R.id.title3);
		tit4 = (TextView) findViewById(R.id.title4);
		tit5 = (TextView) findViewById(R.id.title5);
		tit6 = (TextView) findViewById(R.id.title6);
		tit7 = (TextView) findViewById(R.id.title7);

		Constant.SetLatoboldFont(tit1, getApplicationContext());
		Constant.SetLatoboldFont(tit2, getApplicationContext());
		Constant.SetLatoboldFont(tit3, getApplicationContext());
		Constant.SetLatoboldFont(tit4, getApplicationContext());
		Constant.SetLatoboldFont(tit5, getApplicationContext());
		Constant.SetLatoboldFont(tit6, getApplicationContext());
		Constant.SetLatoboldFont(tit7, getApplicationContext());

		// Black is the day colour; checkNightMode, run from onResume after onCreate, overwrites it
		// when night mode is on.
		tit1.setTextColor(Color.BLACK);
		tit2.setTextColor(Color.BLACK);
		tit3.setTextColor(Color.BLACK);
		tit4.setTextColor(Color.BLACK);
		tit5.setTextColor(Color.BLACK);
		tit6.setTextColor(Color.BLACK);
		tit7.setTextColor(Color.BLACK);

		// categoryList needs at least seven entries, or these lookups throw
		// ArrayIndexOutOfBoundsException.
		tit1.setText(Constant.categoryList[0]);
		tit2.setText(Constant.categoryList[1]);
		tit3.setText(Constant.categoryList[2]);
		tit4.setText(Constant.categoryList[3]);
		tit5.setText(Constant.categoryList[4]);
		tit6.setText(Constant.categoryList[5]);
		tit7.setText(Constant.categoryList[6]);

		l1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callActivity(1);
			}
		});

		l2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callActivity(2);
			}
		});

		l3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callActivity(3);
			}
		});

		l4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callActivity(4);
			}
		});

		l5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callActivity(5);
			}
		});

		l6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callActivity(6);
			}
		});

		 l7.setOnClickListener(new OnClickListener() {
		
		 @Override
		 public void onClick(View v) {
			 callActivity(7);
		 }
		 });
	}

	/**
	 * catId is one-based. For example, tapping the third row passes 3, which is sent as the string
	 * "3" under "catId", with the title taken from categoryList[2]. A value outside
	 * 1..categoryList.length would throw here.
	 */
	public void callActivity(int catId) {
		Intent intent = new Intent(DailyUpdateCategoryActivity.this,DailyUpdateActivity.class);
		intent.putExtra("catId", catId + "");
		intent.putExtra("title", Constant.categoryList[catId-1]);
		// The result is requested with code 333, so the caller can recognise this request when
		// DailyUpdateActivity returns.
		startActivityForResult(intent, 333);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, not only on the first start. A change to Constant.nightFlag
		// made on another screen shows here as soon as the user returns.
		checkNightMode();
	}

	public void checkNightMode() {
		// Both branches set the main background, every row background and every title colour. This
		// lets a switch in either direction fully replace the previous look, with nothing left
		// over from the other mode.
		if (Constant.nightFlag) {
			mainlay.setBackgroundColor(Color.BLACK);
			l1.setBackgroundResource(R.drawable.custom_border_touch_night);
			l2.setBackgroundResource(R.drawable.custom_border_touch_night);
			l3.setBackgroundResource(R.drawable.custom_border_touch_night);
			l4.setBackgroundResource(R.drawable.custom_border_touch_night);
			l5.setBackgroundResource(R.drawable.custom_border_touch_night);
			l6.setBackgroundResource(R.drawable.custom_border_touch_night);
			l7.setBackgroundResource(R.drawable.custom_border_touch_night);

			tit1.setTextColor(Color.WHITE);
			tit2.setTextColor(Color.WHITE);
			tit3.setTextColor(Color.WHITE);
			tit4.setTextColor(Color.WHITE);
			tit5.setTextColor(Color.WHITE);
			tit6.setTextColor(Color.WHITE);
			tit7.setTextColor(Color.WHITE);

		} else {

			mainlay.setBackgroundResource(R.drawable.mainbg);
			l1.setBackgroundResource(R.drawable.custom_border_touch);
			l2.setBackgroundResource(R.drawable.custom_border_touch);
			l3.setBackgroundResource(R.drawable.custom_border_touch);
			l4.setBackgroundResource(R.drawable.custom_border_touch);
			l5.setBackgroundResource(R.drawable.custom_border_touch);
			l6.setBackgroundResource(R.drawable.custom_border_touch);
			l7.setBackgroundResource(R.drawable.custom_border_touch);

			tit1.setTextColor(Color.BLACK);
			tit2.setTextColor(Color.BLACK);
			tit3.setTextColor(Color.BLACK);
			tit4.setTextColor(Color.BLACK);
			tit5.setTextColor(Color.BLACK);
			tit6.setTextColor(Color.BLACK);
			tit7.setTextColor(Color.BLACK);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			// The up/home button reports RESULT_OK to the caller before closing. Any other menu
			// item falls through to the default handling.
			setResult(RESULT_OK);
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
