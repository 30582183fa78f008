package com.renvenia.humanphysiology;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

/**
 * Pages through the subtopics of one topic (Constant.NAMEVEC), one DetailPageFragment each,
 * starting at the tapped one. The public fields always describe the page shown.
 */
public class DetailPagerActivity extends BaseActivity {
	public String topicname, subtopicname;
	public int groupsize, childposition, groupPosition;
	ViewPager pager;
	final SparseArray<DetailPageFragment> pages = new SparseArray<DetailPageFragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		topicname = extras.getString("topicname");
		subtopicname = extras.getString("subtopicname");
		groupsize = extras.getInt("groupsize");
		childposition = extras.getInt("childposition");
		groupPosition = extras.getInt("groupPosition");
		pager = new ViewPager(this);
		pager.setId(R.id.pager);
		setContentView(pager);
		setActionBar(topicname, true);
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				DetailPageFragment fragment = new DetailPageFragment();
				Bundle args = new Bundle();
				args.putInt("position", position);
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				DetailPageFragment fragment = (DetailPageFragment) super.instantiateItem(container, position);
				pages.put(position, fragment);
				return fragment;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				pages.remove(position);
				super.destroyItem(container, position, object);
			}

			@Override
			public int getCount() {
				return Constant.NAMEVEC.size();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				childposition = position;
				subtopicname = Constant.NAMEVEC.elementAt(position).toString();
				DetailPageFragment page = pages.get(position);
				if (page != null && page.webview != null) {
					page.setNightMode();
				}
			}
		});
		pager.setCurrentItem(childposition);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_detail_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		DetailPageFragment page = pages.get(pager.getCurrentItem());
		switch (item.getItemId()) {
		case R.id.action_home:
			setResult(RESULT_OK);
			finish();
			return true;
		case R.id.action_night_mode:
			if (page != null && page.webview != null) {
				page.checkNightMode();
			}
			return true;
		case R.id.action_quiz:
			if (page != null) {
				page.showQuize();
			}
			return true;
		case R.id.action_share:
			if (page != null) {
				page.shoeFBMesgShareDial();
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
