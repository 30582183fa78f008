package com.renvenia.humanphysiology;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens the way a user moves through them. */
final class App {
	/** The list of chapters opened last by chapter(). */
	static SelectChapterActivity chapters;

	static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens =
			new java.util.HashMap<>();

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		org.robolectric.android.controller.ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.put(screen.get(), screen);
		idle();
		return screen.get();
	}

	/** The user leaves the screen for another and comes back to it, which may now be a new instance. */
	static Activity comeBack(Activity activity) {
		org.robolectric.android.controller.ActivityController<?> screen = screens.get(activity);
		screen.pause().stop().restart().start().resume();
		idle();
		return screen.get();
	}

	static HomeActivity home() {
		return start(HomeActivity.class, null);
	}

	/** Opens the screen the activity asked for last, checking that it is the expected one. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was opened", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** Taps a home tile, then the chapter in the list of chapters, and returns the screen opened. */
	static <T extends Activity> T chapter(HomeActivity home, int tile, int chapterNo, Class<T> type) {
		click(home.findViewById(tile));
		chapters = next(home, SelectChapterActivity.class);
		android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) chapters
				.findViewById(android.R.id.content)).getChildAt(0);
		list.performItemClick(null, chapterNo - 1, chapterNo - 1);
		return next(chapters, type);
	}

	/** Hands a finished screen's result back to the screen that opened it. */
	static void result(Activity child, Activity parent) {
		assertEquals(true, child.isFinishing());
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	static void click(View view) {
		view.performClick();
		idle();
	}

	static void menu(Activity activity, int item) {
		shadowOf(activity).clickMenuItem(item);
		idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the main thread's pending work until the condition holds or ten seconds pass. */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
		}
		assertEquals("condition never held", true, condition.call());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
