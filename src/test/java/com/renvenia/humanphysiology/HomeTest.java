/*
 * Robolectric tests of the home screen. Starting it shows the nine tiles and a what's-new dialog
 * that its OK button closes, and a second start shows no dialog. The About, Credits and
 * Acknowledgement menu entries open screens with their expected texts and links. Each test gets
 * the home activity from App.home() and moves between screens with App.menu, App.click and
 * App.next.
 */
package com.renvenia.humanphysiology;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void startShowsTheTilesAndWhatsNewOnlyOnce() {
		HomeActivity home = App.home();
		for (int tile : new int[] { R.id.r1_tut, R.id.r2_notes, R.id.r3_quiz, R.id.r4_know, R.id.r5_clinical,
				R.id.r6_glossary, R.id.r7_bookmark, R.id.r8_askvivek, R.id.r9_video }) {
			assertTrue(home.findViewById(tile).isShown());
		}
		Dialog whatsNew = App.dialog();
		assertTrue(((TextView) whatsNew.findViewById(R.id.whatsnewtext)).getText().toString().contains("What's new"));
		App.click(whatsNew.findViewById(R.id.okbtn));
		assertFalse(whatsNew.isShowing());

		// Robolectric's record of shown dialogs is cleared, so the null check below can only
		// reflect the second start. Null there means the what's-new dialog is not shown again.
		ShadowDialog.reset();
		App.home();
		assertNull(App.dialog());
	}

	@Test
	public void aboutShowsTheVersionAndOpensItsLinks() {
		HomeActivity home = App.home();
		App.menu(home, R.id.action_about);
		AboutActivity about = App.next(home, AboutActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.tx2)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.abouttext)).getText().toString().contains("Study planner"));
		App.click(about.findViewById(R.id.twitter));
		// The link click is read back as the intent the About screen started. It must be a VIEW
		// intent whose data equals Constant.twitterurl.
		Intent link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Constant.twitterurl, link.getDataString());
	}

	@Test
	public void creditsAndAcknowledgementShowTheirTexts() {
		HomeActivity home = App.home();
		App.menu(home, R.id.action_credits);
		CreditActivity credits = App.next(home, CreditActivity.class);
		assertTrue(((TextView) credits.findViewById(R.id.credittext)).getText().toString().contains("Thank You Everyone"));
		// Only the first line of the second credits text is compared, split on the newline.
		assertEquals("Robin Example", ((TextView) credits.findViewById(R.id.credittext1)).getText().toString().split("\n")[0]);

		// The acknowledgement is opened from the home menu again rather than from the credits
		// screen.
		App.menu(home, R.id.action_acknowledgement);
		AcknowledgementActivity thanks = App.next(home, AcknowledgementActivity.class);
		assertTrue(((TextView) thanks.findViewById(R.id.abouttext)).getText().toString().contains("Thanks Almighty"));
		assertTrue(((TextView) thanks.findViewById(R.id.name1)).getText().toString().startsWith("Dr. Arun K. Mehta"));
	}
}
