/*
 * Robolectric tests of the per-chapter screens reached from the home tiles through App.chapter:
 * notes, scholar entries, clinical cases, videos and bookmarks. Each test runs against the Backend
 * rule's server, and the video tests download from it through Constant.videourl. Files on external
 * storage and the chapter databases under Constant.path are read or changed directly to set up or
 * check state.
 */
package com.renvenia.humanphysiology;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterScreensTest {
	@Rule
	public final Backend backend = new Backend();

	@Before
	public void dayMode() {
		// nightFlag is static, so it is reset to day mode before each test rather than carried
		// over from an earlier one.
		Constant.nightFlag = false;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void notesTileAddsEditsAndSwipesNotesOfTheChapter() {
		AllNotesActivity notes = App.chapter(App.home(), R.id.r2_notes, 5, AllNotesActivity.class);
		assertTrue(notes.findViewById(R.id.notext).isShown());
		App.click(notes.findViewById(R.id.addnotesbtn));
		// A note without a title is refused with the Incomplete data toast, and nothing is added.
		PageToolsTest.note("", "Gastrin raises acid");
		assertEquals("Incomplete data", ShadowToast.getTextOfLatestToast());
		PageToolsTest.note("Acid", "Gastrin raises acid");
		App.click(notes.findViewById(R.id.addnotesbtn));
		PageToolsTest.note("Bile", "Bile salts make micelles");
		ListView list = (ListView) notes.findViewById(R.id.listview);
		// The note added later is listed first, at position 0.
		assertEquals("Bile", list.getItemAtPosition(0));

		// Clicking position 1 opens the edit dialog filled with that note, and saving it renames
		// the note in place.
		list.performItemClick(null, 1, 1);
		App.idle();
		assertEquals("Gastrin raises acid", ((EditText) App.dialog().findViewById(R.id.Editsummary)).getText().toString());
		PageToolsTest.note("Acid secretion", "Gastrin raises acid");
		list = (ListView) notes.findViewById(R.id.listview);
		assertEquals("Acid secretion", list.getItemAtPosition(1));
		// Swiping row 0 removes the later note, leaving one row and one stored note for chapter 5.
		PageToolsTest.swipe(list, 0);
		assertEquals(1, list.getCount());
		assertEquals("Acid secretion", PageToolsTest.onlyNote("5")[0]);
	}

	@Test
	public void scholarStuffTilePagesThroughTheChaptersEntries() {
		KnowMoreGeneric scholar = App.chapter(App.home(), R.id.r4_know, 2, KnowMoreGeneric.class);
		// Chapter 2 has two entries: next shows the second one with its topic, and back returns to
		// 1/2.
		assertEquals("\u2022 Resting Membrane Potential", text(scholar, R.id.title));
		assertEquals("1/2", text(scholar, R.id.paging));
		App.click(scholar.findViewById(R.id.next));
		assertEquals("\u2022 Skeletal Muscle Contraction", text(scholar, R.id.title));
		assertEquals("Muscle", text(scholar, R.id.topicname));
		App.click(scholar.findViewById(R.id.back));
		assertEquals("1/2", text(scholar, R.id.paging));
	}

	@Test
	public void clinicalTileShowsTheChaptersCases() {
		ClinicalGeneric clinical = App.chapter(App.home(), R.id.r5_clinical, 3, ClinicalGeneric.class);
		assertEquals("\u2022 Surfactant", text(clinical, R.id.title));
		assertTrue(text(clinical, R.id.summary).startsWith("Clinical application of surfactant"));
		App.click(clinical.findViewById(R.id.next));
		assertEquals("\u2022 Carbon Dioxide Transport", text(clinical, R.id.title));

		// Emptying the clinical table of chapter 3's database on disk, then reopening the screen,
		// gives paging 1/0 for no cases.
		android.database.sqlite.SQLiteDatabase cases = android.database.sqlite.SQLiteDatabase.openDatabase(
				Constant.path + "/" + Constant.getDatabaseName(3, Constant.Clinical_case_type), null, 0);
		cases.delete("clinical", null, null);
		cases.close();
		clinical = App.chapter(App.home(), R.id.r5_clinical, 3, ClinicalGeneric.class);
		assertEquals("1/0", text(clinical, R.id.paging));
	}

	@Test
	public void videosTileDownloadsOnlyTheMissingPlaysDeletesAndShares() throws Exception {
		// One of the three videos is already on disk with known content; the download button must
		// fetch only the other two and leave this one as it was.
		File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Physiologu-GURU/Cardiovascular System");
		folder.mkdirs();
		File kept = new File(folder, "ch4_electrocardiogram.mp4");
		try (FileWriter out = new FileWriter(kept)) {
			out.write("downloaded before");
		}
		VideoGeneric videos = App.chapter(App.home(), R.id.r6_glossary, 4, VideoGeneric.class);
		ListView list = (ListView) videos.findViewById(R.id.listview);
		assertEquals(3, list.getCount());
		App.click(videos.findViewById(R.id.downlodbtn));
		File cycle = new File(folder, "ch4_cardiac_cycle.mp4"), coronary = new File(folder, "ch4_coronary_circulation.mp4");
		App.await(() -> !App.dialog().isShowing());
		assertTrue(cycle.length() > 0 && coronary.length() > 0);
		assertEquals("downloaded before", new String(Files.readAllBytes(kept.toPath())));

		App.click(list.getAdapter().getView(0, null, list));
		App.click(App.dialog().findViewById(R.id.playvideo));
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals("video/*", play.getType());
		App.click(App.dialog().findViewById(R.id.deletebtn));
		assertFalse(cycle.exists());
		App.click(videos.findViewById(R.id.downlodbtn));
		App.await(() -> !App.dialog().isShowing());
		assertTrue(cycle.exists());
		// With every file present and one of them rewritten, a further download keeps the
		// rewritten content, so nothing is fetched.
		try (FileWriter out = new FileWriter(cycle)) {
			out.write("all on disk");
		}
		App.click(videos.findViewById(R.id.downlodbtn));
		App.await(() -> !App.dialog().isShowing());
		assertEquals("all on disk", new String(Files.readAllBytes(cycle.toPath())));

		App.menu(videos, R.id.action_share);
		App.click(App.dialog().findViewById(R.id.share_btn));
		// Sharing sets the share flag in the FB_RMS preferences.
		assertTrue(videos.getSharedPreferences(Constant.FB_RMS, Context.MODE_PRIVATE).getBoolean(Constant.FB_SHARE_KEY, false));
	}

	@Test
	public void videosTileKeepsNoFileOfAFailedDownload() throws Exception {
		VideoGeneric videos = App.chapter(App.home(), R.id.r6_glossary, 4, VideoGeneric.class);
		File cycle = new File(android.os.Environment.getExternalStorageDirectory(), "Physiologu-GURU/Cardiovascular System/ch4_cardiac_cycle.mp4");
		Constant.videourl += "missing/"; // the server answers 404
		App.click(videos.findViewById(R.id.downlodbtn));
		// The failed download shows an IOException toast and leaves no partial file.
		App.await(() -> "Error : IOException ".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cycle.exists());
		ListView list = (ListView) videos.findViewById(R.id.listview);
		App.click(list.getAdapter().getView(0, null, list));
		// Reset so the wait below can only match a toast from the single-video download in the
		// dialog.
		ShadowToast.reset();
		App.click(App.dialog().findViewById(R.id.downlodbtn));
		App.await(() -> "Error : IOException ".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cycle.exists());
	}

	@Test
	public void bookmarksTileOpensABookmarkAndForgetsARemovedOne() throws Exception {
		DetailPageFragment page = ReadingTest.page(ReadingTest.subtopic(App.chapter(App.home(), R.id.r1_tut, 6, MainActivity.class), 1, 0));
		// Bookmarks a page of chapter 6 through its page fragment before opening the bookmarks
		// tile.
		App.click(page.rootView.findViewById(R.id.addbookmark));

		BookmarkGeneric bookmarks = App.chapter(App.home(), R.id.r7_bookmark, 6, BookmarkGeneric.class);
		ListView list = (ListView) bookmarks.findViewById(R.id.listview);
		assertEquals(1, list.getCount());
		App.click(list.getAdapter().getView(0, null, list));
		DetailPagerActivity pager = App.next(bookmarks, DetailPagerActivity.class);
		assertEquals("file:///android_asset/chapter6/c6_3.html", ReadingTest.url(pager));
		// Tapping the same button on the opened page removes the bookmark.
		App.click(ReadingTest.page(pager).rootView.findViewById(R.id.addbookmark));
		assertEquals("Removed from Bookmark", ShadowToast.getTextOfLatestToast());

		// After leaving and returning, the bookmarks screen shows its empty-list text.
		assertTrue(App.comeBack(bookmarks).findViewById(R.id.notext).isShown());
	}
}
