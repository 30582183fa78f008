/*
 * Robolectric tests of features beyond the reading pages: the YouTube lecture list and player, the
 * dialog that chooses a kind of video, the widget's fact buttons and the daily-update categories.
 * A Backend rule runs for each test. Where content arrives asynchronously, the tests wait for it
 * with App.await before asserting.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
	@Rule
	public final Backend backend = new Backend();

	@Test
	public void youtubeLecturesListNewestFirstAndPlay() throws Exception {
		HomeActivity home = App.home();
		App.click(home.findViewById(R.id.r9_video));
		YouTubeVideoListActivity list = App.next(home, YouTubeVideoListActivity.class);
		RecyclerView videos = (RecyclerView) list.findViewById(R.id.recycleview);
		App.await(videos::isShown);
		assertEquals(3, videos.getAdapter().getItemCount());
		RecyclerView.Adapter<?> first = videos.getAdapter();
		// Returning to the list replaces its adapter. The wait and the idle that follow make sure
		// the rows checked below come from the new adapter and are laid out.
		App.comeBack(list);
		App.await(() -> videos.getAdapter() != first);
		App.idle();
		View newest = videos.getChildAt(0);
		assertEquals("Action potential in two minutes", ((TextView) newest.findViewById(R.id.title)).getText().toString());
		assertTrue(newest.findViewById(R.id.img_type).isShown());
		// Only the first of the two rows shows the type icon, and clicking that row plays its
		// video.
		assertTrue(!videos.getChildAt(1).findViewById(R.id.img_type).isShown());
		App.click(newest);
		YouTubeActivity player = App.next(list, YouTubeActivity.class);
		assertEquals("Playing video actionPotential03",
				((YouTubePlayerView) player.findViewById(R.id.youtube_player_view)).getText().toString());
	}

	@Test
	public void videoChoiceOpensTheChosenKindOfVideos() {
		HomeActivity home = App.home();
		App.menu(home, R.id.action_videos);
		DialogFragment choice = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sort_by");
		View submit = choice.getView().findViewById(R.id.submitbtn);
		App.click(submit);
		// Submitting with no option chosen is refused with a toast.
		assertEquals("Please select option first", ShadowToast.getTextOfLatestToast());
		((RadioGroup) choice.getView().findViewById(R.id.myRadioGroup)).check(R.id.chapter_option);
		App.click(submit);
		Intent chapters = shadowOf(home).getNextStartedActivity();
		assertEquals(SelectChapterActivity.class.getName(), chapters.getComponent().getClassName());
		// The chapter option starts SelectChapterActivity and passes Constant.video_type as its
		// type extra.
		assertEquals(Constant.video_type, chapters.getStringExtra("type"));

		App.menu(home, R.id.action_videos);
		// The dialog is looked up again by its sort_by tag, so the new dialog's views are the ones
		// used.
		choice = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sort_by");
		((RadioGroup) choice.getView().findViewById(R.id.myRadioGroup)).check(R.id.youtube_option);
		App.click(choice.getView().findViewById(R.id.submitbtn));
		App.next(home, YouTubeVideoListActivity.class);
	}

	@Test
	public void widgetButtonsStepThroughTheFactsAndWrap() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		int facts = context.getResources().getStringArray(R.array.news_headlines).length;
		// clickCount is static, so the sync button first brings it to 0. Back from 0 wraps to the
		// last fact, and next from the last wraps to 0. With 5 headlines the count goes 0, 4, 0,
		// 1.
		MyWidgetProvider.buildButtonPendingIntentSync(context).send();
		App.idle();
		assertEquals(0, MyWidgetIntentReceiver.clickCount);
		MyWidgetProvider.buildButtonPendingIntentback(context).send();
		App.idle();
		assertEquals(facts - 1, MyWidgetIntentReceiver.clickCount);
		MyWidgetProvider.buildButtonPendingIntent(context).send();
		App.idle();
		assertEquals(0, MyWidgetIntentReceiver.clickCount);
		MyWidgetProvider.buildButtonPendingIntent(context).send();
		App.idle();
		assertEquals(1, MyWidgetIntentReceiver.clickCount);
	}

	@Test
	public void dailyUpdatesOfACategory() throws Exception {
		HomeActivity home = App.home();
		App.menu(home, R.id.action_daily_update);
		DailyUpdateCategoryActivity categories = App.next(home, DailyUpdateCategoryActivity.class);
		assertEquals("Exam Tips", ((TextView) categories.findViewById(R.id.title3)).getText().toString());
		App.click(categories.findViewById(R.id.l3));
		DailyUpdateActivity updates = App.next(categories, DailyUpdateActivity.class);
		assertEquals("Exam Tips", updates.getSupportActionBar().getTitle());
		// The update list fills asynchronously, so the test waits for an adapter before counting
		// its two rows.
		App.await(() -> updates.listview.getAdapter() != null);
		assertEquals(2, updates.listview.getCount());
		assertEquals("Revise the ECG (2026-12-10)", ((Map<?, ?>) updates.listview.getItemAtPosition(0)).get("title"));
	}
}
