/*
 * Robolectric tests of the tools on chapter-1 detail pages: bookmarks, notes, the scholar-stuff
 * and clinical entries, the glossary, video download, the study-planner reminder, the page quiz
 * and the share dialog. Each test opens a subtopic through open, which goes from home into chapter
 * 1's tutorial and uses ReadingTest.subtopic. The test then reaches the current page fragment with
 * ReadingTest.page. A Backend rule runs for each test, and dayMode clears the static
 * Constant.nightFlag first. The helpers fill the note form, swipe a list row, read the chapter's
 * single stored note, drive the planner dialog and report which mark a quiz dialog shows.
 */
package com.renvenia.humanphysiology;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {
	@Rule
	public final Backend backend = new Backend();

	@Before
	public void dayMode() {
		Constant.nightFlag = false;
	}

	/** The page of a subtopic of chapter 1, opened from the start. */
	static DetailPagerActivity open(int group, int child) {
		// group and child are zero-based drawer indexes. For example, open(1, 1) is the second
		// subtopic of the second group, which loads c1_4.html in the bookmark test.
		return ReadingTest.subtopic(App.chapter(App.home(), R.id.r1_tut, 1, MainActivity.class), group, child);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void bookmarkStarAddsAndRemovesAndTheListReopensIt() throws Exception {
		DetailPagerActivity pager = open(1, 1);
		DetailPageFragment page = ReadingTest.page(pager);
		App.click(page.rootView.findViewById(R.id.addbookmark));
		assertEquals("Added to Bookmark", toast());
		App.click(page.rootView.findViewById(R.id.showbookmark));
		LinearLayout rows = (LinearLayout) App.dialog().findViewById(R.id.l1);
		// The bookmark list labels each row with its number, then the group and subtopic joined by
		// >>.
		assertEquals("1. Homeostasis >> Body Fluid Compartments", ((TextView) rows.getChildAt(0)).getText().toString());
		App.click(rows.getChildAt(0));
		// Opening a bookmark finishes this pager and starts a new one on the saved page.
		assertTrue(pager.isFinishing());
		DetailPagerActivity again = App.next(pager, DetailPagerActivity.class);
		assertEquals("file:///android_asset/chapter1/c1_4.html", ReadingTest.url(again));
		DetailPageFragment reopened = ReadingTest.page(again);
		App.click(reopened.rootView.findViewById(R.id.addbookmark));
		assertEquals("Removed from Bookmark", toast());
		App.click(reopened.rootView.findViewById(R.id.showbookmark));
		assertEquals("No Bookmarks", ((TextView) ((LinearLayout) App.dialog().findViewById(R.id.l1)).getChildAt(0)).getText().toString());
	}

	static void swipe(ListView list, int position) {
		View row = list.getChildAt(position);
		// The gesture runs along the row's vertical centre from x = 5, through half the width, to
		// width - 5, over 100 ms. For a 480-pixel-wide list that is 5, 240 and 475, a drag across
		// nearly the whole row.
		float y = row.getTop() + row.getHeight() / 2f, width = list.getWidth();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, width / 2, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, width - 5, y, 0));
		// Idling lets the list act on the gesture before the caller counts its rows.
		App.idle();
	}

	/** Fills the open note form and saves it. */
	static void note(String title, String text) {
		Dialog form = App.dialog();
		((EditText) form.findViewById(R.id.Edittitle)).setText(title);
		((EditText) form.findViewById(R.id.Editsummary)).setText(text);
		App.click(form.findViewById(R.id.savebtn));
	}

	static ListView notes() {
		// The list is read from whichever dialog is latest, so each call finds it afresh after a
		// form closes.
		return (ListView) App.dialog().findViewById(R.id.listview);
	}

	@Test
	public void notesAreAddedEditedAndSwipedAway() throws Exception {
		DetailPageFragment page = ReadingTest.page(open(0, 0));
		App.click(page.rootView.findViewById(R.id.addnote));
		assertTrue(App.dialog().findViewById(R.id.notext).isShown());
		App.click(App.dialog().findViewById(R.id.addnotesbtn));
		// A summary of one space is refused as incomplete, so whitespace-only text counts as
		// empty.
		note("Pump", " ");
		assertEquals("Incomplete data", toast());
		note("Pump", "Three sodium out, two potassium in");
		// showedToast searches every toast shown since the last reset, not only the latest one.
		assertTrue(ShadowToast.showedToast("Notes Saved"));
		App.click(App.dialog().findViewById(R.id.addnotesbtn));
		note("Gradient", "Down the gradient needs no energy");
		assertEquals(2, notes().getCount());

		notes().performItemClick(null, 1, 1);
		App.idle();
		assertEquals("Gradient", ((EditText) App.dialog().findViewById(R.id.Edittitle)).getText().toString());
		note("Gradients", "Down the gradient needs no energy");
		assertEquals("Gradients", notes().getItemAtPosition(1));

		// Swiping row 0 deletes the first note and leaves the edited one at row 0. Editing it
		// afterwards must change the stored row that remains, which onlyNote checks for chapter 1.
		swipe(notes(), 0);
		assertEquals(1, notes().getCount());
		notes().performItemClick(null, 0, 0);
		App.idle();
		assertEquals("Down the gradient needs no energy", ((EditText) App.dialog().findViewById(R.id.Editsummary)).getText().toString());
		note("Gradients", "Edited after a swipe");
		assertEquals("Edited after a swipe", onlyNote("1")[1]);
	}

	/** The title and text of the chapter's one stored note. */
	static String[] onlyNote(String chapter) {
		SQLiteAdapterNotes stored = new SQLiteAdapterNotes(RuntimeEnvironment.getApplication()).openToRead();
		android.database.Cursor rows = stored.getbfChapter(chapter);
		// Exactly one row must exist: the first moveToNext must succeed and the second must fail.
		// A note left behind by the swipe would fail here.
		assertTrue(rows.moveToNext());
		String[] note = { rows.getString(1), rows.getString(2) };
		assertFalse(rows.moveToNext());
		stored.close();
		return note;
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void scholarStuffAndClinicalShowTheEntryOnlyWhereFlagged() throws Exception {
		DetailPagerActivity pager = open(0, 0);
		DetailPageFragment page = ReadingTest.page(pager);
		// An alpha of 0.3 marks an entry with no content for the page. On page 0 only scholar
		// stuff is at full alpha, and clicking the dimmed clinical entry leaves the scholar dialog
		// as the latest one.
		assertEquals(1f, page.rootView.findViewById(R.id.knowmoreimg).getAlpha(), 0);
		assertEquals(0.3f, page.rootView.findViewById(R.id.clinical).getAlpha(), 0.01);
		App.click(page.rootView.findViewById(R.id.knowmoreimg));
		Dialog scholar = App.dialog();
		assertEquals("\u2022 Passive Transport", ((TextView) scholar.findViewById(R.id.title)).getText().toString());
		App.click(page.rootView.findViewById(R.id.clinical));
		assertEquals(scholar, App.dialog());

		pager.pager.setCurrentItem(1);
		page = ReadingTest.page(pager);
		// Page 1 is the reverse: scholar stuff is dimmed and clinical opens, with a blank line
		// between paragraphs in its summary.
		assertEquals(0.3f, page.rootView.findViewById(R.id.knowmoreimg).getAlpha(), 0.01);
		App.click(page.rootView.findViewById(R.id.clinical));
		assertEquals("\u2022 Sodium-Potassium Pump", ((TextView) App.dialog().findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) App.dialog().findViewById(R.id.summary)).getText().toString().contains("\n\n"));
	}

	@Test
	public void glossaryListsTheChaptersTerms() throws Exception {
		DetailPagerActivity pager = open(0, 1);
		View clinical = ReadingTest.page(pager).rootView.findViewById(R.id.clinical);
		App.click(clinical);
		File copied = new File(Constant.path, Constant.getDatabaseName(1, Constant.Clinical_case_type));
		// Zeroing the copy's timestamp marks it, so any later rewrite of the file would change its
		// modification time.
		assertTrue(copied.setLastModified(0)); // the clinical database was copied
		App.click(ReadingTest.page(pager).rootView.findViewById(R.id.glosarry));
		GlossaryGeneric glossary = App.next(pager, GlossaryGeneric.class);
		ListView terms = (ListView) ((android.view.ViewGroup) glossary.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, terms.getCount());
		assertEquals("Osmosis", ((java.util.Map<?, ?>) terms.getItemAtPosition(0)).get("name"));
		App.click(clinical);
		assertEquals(0, copied.lastModified()); // the glossary's copy did not make the clinical one stale
	}

	@Test
	public void videoDownloadsPlaysAndDeletes() throws Exception {
		DetailPagerActivity pager = open(0, 0);
		App.click(ReadingTest.page(pager).rootView.findViewById(R.id.video));
		Dialog video = App.dialog();
		assertEquals("ch1_passive_transport", ((TextView) video.findViewById(R.id.videoname)).getText().toString());
		App.click(video.findViewById(R.id.downlodbtn));
		// The download runs in the background, and the play button appearing marks its end.
		App.await(() -> video.findViewById(R.id.playvideo).isShown());
		File file = new File(android.os.Environment.getExternalStorageDirectory(), "Physiologu-GURU/General Physiology/ch1_passive_transport.mp4");
		assertTrue(file.length() > 0);

		App.click(video.findViewById(R.id.playvideo));
		Intent play = shadowOf(pager).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// Play hands the file to a viewer as a content URI of the app's provider, with the space
		// in the folder name encoded.
		assertEquals("content://com.renvenia.humanphysiology.my.package.name.provider/videos/General%20Physiology/ch1_passive_transport.mp4",
				play.getDataString());
		App.click(video.findViewById(R.id.deletebtn));
		assertFalse(file.exists());
		assertTrue(video.findViewById(R.id.downlodbtn).isShown());
	}

	@Test
	public void failedVideoDownloadShowsItsErrorAndKeepsNoFile() throws Exception {
		DetailPagerActivity pager = open(0, 1);
		View video = ReadingTest.page(pager).rootView.findViewById(R.id.video);
		App.click(video);
		Constant.videourl += "missing/"; // the server answers 404
		App.click(App.dialog().findViewById(R.id.downlodbtn));
		App.await(() -> "Error : IOException ".equals(toast()));
		App.click(video);
		// After the failed download, reopening the dialog offers download again, not play.
		assertTrue(App.dialog().findViewById(R.id.downlodbtn).isShown());
		ShadowToast.reset();
		// With the server stopped, the failure ends in the same IOException toast as the 404 did.
		backend.server.stop();
		App.click(App.dialog().findViewById(R.id.downlodbtn));
		App.await(() -> "Error : IOException ".equals(toast()));
	}

	/**
	 * Opens the planner, sets the date daysAhead days from now and the hour to 7, and submits,
	 * leaving the minute as the picker has it. With -1 the time is yesterday and so always past;
	 * with 1 it is tomorrow and always future, whatever the clock reads.
	 */
	static Dialog planner(DetailPagerActivity pager, int daysAhead) throws Exception {
		App.click(ReadingTest.page(pager).rootView.findViewById(R.id.calbtn));
		Dialog planner = App.dialog();
		Calendar when = Calendar.getInstance();
		when.add(Calendar.DAY_OF_MONTH, daysAhead);
		((DatePicker) planner.findViewById(R.id.datePicker1)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH),
				when.get(Calendar.DAY_OF_MONTH));
		((TimePicker) planner.findViewById(R.id.timePicker1)).setHour(7);
		App.click(planner.findViewById(R.id.submit));
		return planner;
	}

	@Test
	public void studyPlannerRefusesAPastTime() throws Exception {
		planner(open(0, 0), -1);
		assertEquals("Remainder should be greater than current time", toast());
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void studyPlannerReminderReopensThePage() throws Exception {
		planner(open(1, 0), 1);
		assertTrue(toast().startsWith("Reminder set: "));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// Sending the alarm's PendingIntent acts as if the alarm fired, and idling lets the
		// receiver post the notification.
		alarm.operation.send();
		App.idle();
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(notifications).getNotification(0);
		// The notification text is the subtopic's group, Homeostasis, for group 1.
		assertEquals("Homeostasis", reminder.extras.getString(Notification.EXTRA_TEXT));
		Constant.Option_Type = ""; // the reminder may start the app afresh
		MainActivity main = App.start(MainActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
		// The notification's intent reopens chapter 1's c1_3 page, subtopic (1, 0), which is the
		// page the reminder was set on.
		assertEquals("file:///android_asset/chapter1/c1_3.html", ReadingTest.url(App.next(main, DetailPagerActivity.class)));
	}

	static int mark(Dialog quiz, int id) {
		ImageView mark = (ImageView) quiz.findViewById(id);
		return mark.isShown() ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void quizChecksAnswersAndExplains() throws Exception {
		DetailPagerActivity pager = open(0, 0);
		// Called only to wait until the page fragment and its web view exist before the quiz menu
		// is used.
		ReadingTest.page(pager);
		App.menu(pager, R.id.action_quiz);
		Dialog quiz = App.dialog();
		assertEquals("1. Which transport process uses ATP directly?", ((TextView) quiz.findViewById(R.id.que)).getText().toString());
		submitNothing(quiz);
		((RadioButton) quiz.findViewById(R.id.radio3)).setChecked(true);
		App.click(quiz.findViewById(R.id.submit));
		// Option 3 is right for question 1, so its up mark appears, and its info button opens the
		// explanation.
		assertEquals(R.drawable.up, mark(quiz, R.id.radioimg3));
		App.click(quiz.findViewById(R.id.radioinfo3));
		assertTrue(((TextView) App.dialog().findViewById(R.id.text)).getText().toString().contains("transporter.\nIt splits"));

		App.click(quiz.findViewById(R.id.next));
		assertEquals("2/5", ((Button) quiz.findViewById(R.id.paging)).getText().toString());
		submitNothing(quiz);
		((RadioButton) quiz.findViewById(R.id.radio1)).setChecked(true);
		App.click(quiz.findViewById(R.id.submit));
		assertEquals(R.drawable.down, mark(quiz, R.id.radioimg1));
		// A wrong choice shows the down mark on that option and the up mark on the right option.
		assertEquals(R.drawable.up, mark(quiz, R.id.radioimg3));
		App.click(quiz.findViewById(R.id.back));
		assertEquals("1/5", ((Button) quiz.findViewById(R.id.paging)).getText().toString());
		// Going back to question 1 keeps no earlier choice or marks, so submitting again is
		// refused.
		submitNothing(quiz);
	}

	/** Submit with nothing chosen is refused and marks nothing. */
	static void submitNothing(Dialog quiz) {
		// Clearing toasts first means an identical toast from an earlier step cannot satisfy the
		// check.
		ShadowToast.reset();
		App.click(quiz.findViewById(R.id.submit));
		assertEquals("Please select answer first", toast());
		for (int id : new int[] {R.id.radioimg1, R.id.radioimg2, R.id.radioimg3, R.id.radioimg4}) {
			assertEquals(0, mark(quiz, id));
		}
	}

	@Test
	public void facebookShareRecordsTheShare() throws Exception {
		DetailPagerActivity pager = open(0, 0);
		ReadingTest.page(pager);
		App.menu(pager, R.id.action_share);
		Dialog share = App.dialog();
		assertTrue(((EditText) share.findViewById(R.id.edit_msg)).getText().toString()
				.endsWith(Constant.playStorurl + "com.renvenia.humanphysiology"));
		App.click(share.findViewById(R.id.share_btn));
		// Sharing records its success as FB_SHARE_KEY set in the FB_RMS preferences.
		assertTrue(pager.getSharedPreferences(Constant.FB_RMS, Context.MODE_PRIVATE).getBoolean(Constant.FB_SHARE_KEY, false));
	}
}
