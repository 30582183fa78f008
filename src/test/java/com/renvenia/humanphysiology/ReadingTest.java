/*
 * Robolectric tests of reading a chapter: the tutorial screen and its topic drawer, subtopic pages
 * and swiping between them, returning home, night-mode pages, text and voice search, and the
 * author page. The static helpers are shared with PageToolsTest. subtopic expands a drawer group
 * and clicks a child, page waits until the pager's current fragment and its web view exist, and
 * url reads the address that web view last loaded. dayMode resets the static Constant.nightFlag,
 * which one test here turns on.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	@Before
	public void dayMode() {
		Constant.nightFlag = false;
	}

	static DetailPageFragment page(DetailPagerActivity pager) throws Exception {
		// The fragment and its web view are both checked because each can still be null right
		// after the pager opens or changes page.
		App.await(() -> pager.pages.get(pager.pager.getCurrentItem()) != null
				&& pager.pages.get(pager.pager.getCurrentItem()).webview != null);
		return pager.pages.get(pager.pager.getCurrentItem());
	}

	static String url(DetailPagerActivity pager) throws Exception {
		// Waits for the current page, then reports the last address loaded into its web view.
		return shadowOf(page(pager).webview).getLastLoadedUrl();
	}

	/** Opens a subtopic from the drawer of the chapter's tutorial. */
	static DetailPagerActivity subtopic(MainActivity main, int group, int child) {
		ExpandableListView topics = (ExpandableListView) main.findViewById(R.id.lvExp);
		topics.expandGroup(group);
		App.idle();
		// Click positions count visible rows, so the packed child position is turned into a flat
		// one. With group 0 collapsed, child 0 of group 1 sits at flat position 2.
		topics.performItemClick(null, topics.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
		return App.next(main, DetailPagerActivity.class);
	}

	@Test
	public void readsAChapterPageBySwipingAndReturnsHome() throws Exception {
		HomeActivity home = App.home();
		MainActivity main = App.chapter(home, R.id.r1_tut, 2, MainActivity.class);
		assertEquals("Nerve and Muscle", ((TextView) main.findViewById(R.id.title)).getText().toString());
		App.click(main.findViewById(R.id.tutbtn));
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		App.await(() -> {
			drawer.computeScroll(); // a frame drawn: the drawer slides
			return drawer.isDrawerOpen(Gravity.START);
		});
		assertEquals(Arrays.asList("Membrane Potentials", "Muscle"), Constant.listDataHeader);

		DetailPagerActivity pager = subtopic(main, 1, 0);
		assertEquals("file:///android_asset/chapter2/c2_3.html", url(pager));
		assertEquals("Skeletal Muscle Contraction", ((TextView) page(pager).rootView.findViewById(R.id.title)).getText().toString());

		pager.pager.setCurrentItem(1);
		// Moving the pager to page 1 loads c2_4 and updates the subtopic name and child position
		// to match.
		assertEquals("file:///android_asset/chapter2/c2_4.html", url(pager));
		assertEquals("Smooth Muscle", pager.subtopicname);
		assertEquals(1, pager.childposition);

		App.menu(pager, R.id.action_home);
		// Home ends the pager with RESULT_OK. Handing that result to the chapter screen, and its
		// result on to App.chapters, leaves App.chapters finishing.
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(pager).getResultCode());
		App.result(pager, main);
		App.result(main, App.chapters);
		assertTrue(App.chapters.isFinishing());
	}

	@Test
	public void nightModeShowsTheNightPage() throws Exception {
		MainActivity main = App.chapter(App.home(), R.id.r1_tut, 3, MainActivity.class);
		DetailPagerActivity pager = subtopic(main, 0, 1);
		assertEquals("file:///android_asset/chapter3/c3_2.html", url(pager));
		App.menu(pager, R.id.action_night_mode);
		assertTrue(Constant.nightFlag);
		// Night mode swaps the page for its _n variant, and pages reached afterwards load their _n
		// files too.
		assertEquals("file:///android_asset/chapter3/c3_2_n.html", url(pager));
		pager.pager.setCurrentItem(0);
		assertEquals("file:///android_asset/chapter3/c3_1_n.html", url(pager));
	}

	@Test
	public void searchAndVoiceSearchPutThePhraseInTheSearchBar() throws Exception {
		DetailPagerActivity pager = subtopic(App.chapter(App.home(), R.id.r1_tut, 1, MainActivity.class), 0, 0);
		DetailPageFragment page = page(pager);
		App.click(page.rootView.findViewById(R.id.searchbtn));
		LinearLayout bar = (LinearLayout) page.rootView.findViewById(R.id.l1);
		EditText box = (EditText) bar.getChildAt(2);
		box.setText("diffusion");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		App.click(bar.getChildAt(1));
		// In the search bar, child 2 is the text box, and clicking child 1 empties the bar.
		assertEquals(0, bar.getChildCount());

		App.click(page.rootView.findViewById(R.id.voicebtn));
		Intent speech = shadowOf(pager).getNextStartedActivityForResult().intent;
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
		Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("osmosis", "gradient")));
		// The recognizer's reply is faked with two results. A dialog lists both, and picking the
		// second puts it in the bar's text box.
		shadowOf(pager).receiveResult(speech, android.app.Activity.RESULT_OK, heard);
		App.idle();
		ListView matches = (ListView) App.dialog().findViewById(R.id.list);
		assertEquals(2, matches.getCount());
		matches.performItemClick(null, 1, 1);
		App.idle();
		assertEquals("gradient", ((EditText) bar.getChildAt(2)).getText().toString());
	}

	@Test
	public void authorBlockOpensTheAuthorPage() {
		MainActivity main = App.chapter(App.home(), R.id.r1_tut, 1, MainActivity.class);
		App.click(main.findViewById(R.id.sirprofilelay));
		AboutAutherActivity author = App.next(main, AboutAutherActivity.class);
		assertTrue(((TextView) author.findViewById(R.id.abouttext)).getText().toString().contains("Physiology"));
	}
}
