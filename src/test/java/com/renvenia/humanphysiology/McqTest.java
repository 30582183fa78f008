/*
 * Robolectric tests of the chapter MCQ test: answering, deferring and reviewing questions,
 * submitting to the result dashboard, posting the score and reading explanations. They also cover
 * the test and review clocks, the dashboard remark and night mode. A Backend rule runs for each
 * test, and signedIn stores a signed-in user and clears the static Constant.nightFlag before each
 * one. The helpers read a view's text, pick an option and then idle, and report which mark
 * drawable a view shows.
 */
package com.renvenia.humanphysiology;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class McqTest {
	@Rule
	public final Backend backend = new Backend();

	@Before
	public void signedIn() {
		Constant.nightFlag = false;
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).edit()
				.putString("name", "Asha Rao").putString("emailid", "asha.rao@example.com").commit();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Idling after the click lets posted work run, so counters read right afterwards reflect the
	 * choice.
	 */
	static void choose(McqActivityGeneric test, int radio) {
		((RadioButton) test.findViewById(radio)).performClick();
		App.idle();
	}

	/**
	 * Returns the resource id the mark's drawable was created from, or 0 when the mark is hidden,
	 * so assertions can tell an up mark, a down mark and no mark apart.
	 */
	static int mark(android.app.Activity activity, int id) {
		ImageView mark = (ImageView) activity.findViewById(id);
		return mark.isShown() ? shadowOf(mark.getDrawable()).getCreatedFromResId() : 0;
	}

	@Test
	public void aTestRunCountsScoresSubmitsAndExplains() throws Exception {
		McqActivityGeneric test = App.chapter(App.home(), R.id.r3_quiz, 1, McqActivityGeneric.class);
		assertEquals("1/5", text(test, R.id.paging));
		assertEquals("5 Not attempted yet ", text(test, R.id.not_attempted_text));
		choose(test, R.id.radio3);
		App.click(test.findViewById(R.id.next));
		App.click(test.findViewById(R.id.anslaterlay));
		assertEquals("1 Answer Later", text(test, R.id.ans_later_text));
		App.click(test.findViewById(R.id.next));
		choose(test, R.id.radio1);
		App.click(test.findViewById(R.id.next));
		assertEquals("2 attempted", text(test, R.id.attempted_text));
		// This last choice is made without pressing next. The counts seen after returning from
		// review still include it as a third attempted question.
		choose(test, R.id.radio2);

		App.click(test.findViewById(R.id.reviewlay));
		QuizReviewActivity review = App.next(test, QuizReviewActivity.class);
		ListView questions = (ListView) review.findViewById(R.id.list);
		assertEquals(5, questions.getCount());
		TextView later = (TextView) questions.getAdapter().getView(1, null, questions);
		// The question left for later is row 1 of the review list and is drawn in the accent
		// colour.
		assertEquals(review.getResources().getColor(R.color.primary_accent_color), later.getCurrentTextColor());
		App.click(later);
		test = App.next(review, McqActivityGeneric.class);
		assertEquals("2/5", text(test, R.id.paging));
		assertEquals("3 attempted", text(test, R.id.attempted_text));
		assertEquals("1 Not attempted yet ", text(test, R.id.not_attempted_text));
		choose(test, R.id.radio3);
		App.click(test.findViewById(R.id.submitlay));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Answering the deferred question brings the count to 4 of 5, which the confirmation
		// message states before submitting.
		assertEquals("You have attempted 4 out of 5 questions, do you stil want to submit?",
				shadowOf(confirm).getMessage().toString());
		App.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		ResultDashBoard result = App.next(test, ResultDashBoard.class);
		assertEquals("3", text(result, R.id.rightans));
		assertEquals("4", text(result, R.id.totalqueattempted));
		// 3 right of 5 questions gives Exceed, which matches 6 of 10 in the remark test below.
		assertEquals("Exceed", text(result, R.id.remark));
		assertTrue(text(result, R.id.totaltimetaken).endsWith(" Minutes"));

		App.click(result.findViewById(R.id.submitscorebtn));
		// The score post and the dashboard rank come back asynchronously, so each step waits for
		// its toast text.
		App.await(() -> "Score submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
		App.click(result.findViewById(R.id.dashboardbtn));
		App.await(() -> "Rank 2 of 2".equals(ShadowToast.getTextOfLatestToast()));

		App.click(result.findViewById(R.id.reviewbtn));
		MCQReviewExplanationActivity explained = App.next(result, MCQReviewExplanationActivity.class);
		// Option 3, chosen for the first question at the start, carries the up mark, and its
		// explanation follows.
		assertEquals(R.drawable.up, mark(explained, R.id.radioimg3));
		assertTrue(text(explained, R.id.expal).startsWith("The Na+-K+ ATPase is a primary active transporter.\nIt splits"));
		App.click(explained.findViewById(R.id.next));
		assertEquals("2. How many sodium ions does the Na+-K+ pump move out per cycle?", text(explained, R.id.que));
	}

	@Test
	public void aQuestionLeftForLaterCountsAsAttemptedOnceAnswered() {
		McqActivityGeneric test = App.chapter(App.home(), R.id.r3_quiz, 2, McqActivityGeneric.class);
		App.click(test.findViewById(R.id.anslaterlay));
		App.click(test.findViewById(R.id.back));
		choose(test, R.id.radio2);
		App.click(test.findViewById(R.id.next));
		// Answering the question left for later clears it from the later count, giving 0 later, 1
		// attempted and 4 not attempted out of five.
		assertEquals("0 Answer Later", text(test, R.id.ans_later_text));
		assertEquals("1 attempted", text(test, R.id.attempted_text));
		assertEquals("4 Not attempted yet ", text(test, R.id.not_attempted_text));
	}

	@Test
	public void theClocksStopWhenTheTestAndItsReviewClose() throws Exception {
		McqActivityGeneric test = App.chapter(App.home(), R.id.r3_quiz, 4, McqActivityGeneric.class);
		App.click(test.findViewById(R.id.reviewlay));
		QuizReviewActivity review = App.next(test, QuizReviewActivity.class);
		int[] started = { test.time, review.time };
		App.await(() -> test.time > started[0] && review.time > started[1]); // both clocks run
		App.screens.get(test).pause().stop().destroy();
		App.screens.get(review).pause().stop().destroy();
		int[] times = { test.time, review.time };
		// Sleeping 1500 ms and then idling gives any tick still scheduled a chance to run.
		// Unchanged values show that both clocks stopped with their screens.
		Thread.sleep(1500);
		App.idle();
		assertEquals(times[0], test.time);
		assertEquals(times[1], review.time);
	}

	@Test
	public void theDashboardRemarkFollowsTheShareOfRightAnswers() {
		String[] remarks = { "Need Improvement", "Meets", "Exceed", "Outstanding" };
		// Every case uses 10 questions, all attempted. 0, 3, 6 and 8 right answers give the remark
		// at the same index.
		int[] right = { 0, 3, 6, 8 };
		for (int i = 0; i < right.length; i++) {
			Intent result = new Intent().putExtra("TotalQue", 10).putExtra("TotalQueAttempted", 10)
					.putExtra("TotalTimeTaken", "Time - 01:05").putExtra("checkRightAns", right[i]);
			assertEquals(remarks[i], text(App.start(ResultDashBoard.class, result), R.id.remark));
		}
	}

	@Test
	public void nightModeDarkensTheTest() {
		McqActivityGeneric test = App.chapter(App.home(), R.id.r3_quiz, 3, McqActivityGeneric.class);
		App.menu(test, R.id.action_night_mode);
		// The menu action sets the shared Constant.nightFlag and restyles the open question as
		// white text on a black ColorDrawable background.
		assertTrue(Constant.nightFlag);
		assertEquals(android.graphics.Color.WHITE, ((TextView) test.findViewById(R.id.que)).getCurrentTextColor());
		assertEquals(android.graphics.Color.BLACK,
				((android.graphics.drawable.ColorDrawable) test.findViewById(R.id.mainlay).getBackground()).getColor());
	}
}
