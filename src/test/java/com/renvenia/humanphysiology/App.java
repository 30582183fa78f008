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

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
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
			idle();
		}
		assertEquals("condition never held", true, condition.call());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
