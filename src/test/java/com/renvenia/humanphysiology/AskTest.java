/*
 * Robolectric tests of the question-and-answer screens against the Backend rule's server. They
 * cover Facebook, e-mail and sign-up sign-in, searching and saving answers, asking and replying,
 * and syncing saved answers. Helpers drive screens through App and wait with App.await, because
 * server replies arrive asynchronously. Each test gets a fresh server, and several tests end by
 * stopping it to check the server_error alert.
 */
package com.renvenia.humanphysiology;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
public class AskTest {
	@Rule
	public final Backend backend = new Backend();

	static AppLandingActivity landing() {
		HomeActivity home = App.home();
		App.click(home.findViewById(R.id.r8_askvivek));
		return App.next(home, AppLandingActivity.class);
	}

	static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Returns null while no alert has been shown, so the waits call equals on the expected text,
	 * or check for null before startsWith.
	 */
	static String alert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	/** From the start, sends the sign-in form with the seeded account that has questions of its own. */
	static SignInActivity signIn(String password) {
		// Returns right after the tap; the server's reply is not awaited here.
		AppLandingActivity landing = landing();
		App.click(landing.findViewById(R.id.sign_in_btn));
		SignInActivity signIn = App.next(landing, SignInActivity.class);
		type(signIn, R.id.edit_email, "ravi.kumar@example.com");
		type(signIn, R.id.edit_password, password);
		App.click(signIn.findViewById(R.id.sign_in_btn));
		return signIn;
	}

	static AskVivekActivity signedIn() throws Exception {
		SignInActivity signIn = signIn("heart123");
		// Waits for the sign-in screen to finish before following it to the screen it opened.
		App.await(signIn::isFinishing);
		return App.next(signIn, AskVivekActivity.class);
	}

	static String thread(Dialog dialog) {
		LinearLayout lines = (LinearLayout) dialog.findViewById(R.id.l2);
		// The question text comes first, then each child of l2 on its own line, so contains can
		// match a single reply.
		StringBuilder text = new StringBuilder(((TextView) dialog.findViewById(R.id.question_text)).getText());
		for (int i = 0; i < lines.getChildCount(); i++) {
			text.append('\n').append(((TextView) lines.getChildAt(i)).getText());
		}
		return text.toString();
	}

	static void tap(RecyclerView list, int position) {
		// Idles first so the RecyclerView has laid out its rows; position is a child index among
		// those laid-out rows.
		App.idle();
		App.click(list.getChildAt(position));
	}

	@Test
	public void facebookLoginSignsInToTheServer() throws Exception {
		AppLandingActivity landing = landing();
		App.click(landing.findViewById(R.id.fb_login_button));
		App.await(landing::isFinishing);
		AskVivekActivity ask = App.next(landing, AskVivekActivity.class);
		// Facebook sign-in ends on the question screen as user 1, with the login flag and the
		// account's e-mail kept in preferences.
		assertEquals("1", ask.mUserId);
		assertTrue(landing.getSharedPreferences(Constant.rms, Context.MODE_PRIVATE).getBoolean("login", false));
		assertEquals("asha.rao@example.com", landing.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).getString("emailid", ""));
	}

	@Test
	public void signUpRegistersThenSignsIn() throws Exception {
		AppLandingActivity landing = landing();
		App.click(landing.findViewById(R.id.sign_up_btn));
		SignUpActivity signUp = App.next(landing, SignUpActivity.class);
		type(signUp, R.id.edit_name, "Meera Iyer");
		type(signUp, R.id.edit_email, "ravi.kumar@example.com");
		type(signUp, R.id.edit_password, "lungs42");
		// With only three fields filled, the fill-all toast appears. Then an e-mail the server
		// already holds gives its alert, and a new e-mail registers, signs in as user 3 and has no
		// questions of its own.
		App.click(signUp.findViewById(R.id.sign_up_btn));
		assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
		type(signUp, R.id.edit_quali, "MBBS");
		App.click(signUp.findViewById(R.id.sign_up_btn));
		App.await(() -> "This e-mail is already registered".equals(alert()));
		type(signUp, R.id.edit_email, "meera.iyer@example.com");
		App.click(signUp.findViewById(R.id.sign_up_btn));
		App.await(signUp::isFinishing);
		AskVivekActivity ask = App.next(signUp, AskVivekActivity.class);
		assertEquals("3", ask.mUserId);
		App.click(ask.findViewById(R.id.my_que_tab));
		RecyclerView mine = (RecyclerView) ask.findViewById(R.id.list_que);
		App.await(() -> mine.getAdapter() != null);
		assertTrue(ask.findViewById(R.id.no_data_text).isShown());
	}

	@Test
	public void signInRefusesAWrongPassword() throws Exception {
		SignInActivity signIn = signIn("heart124");
		// A wrong password gives the server's alert and leaves the sign-in screen open.
		App.await(() -> "Invalid e-mail or password".equals(alert()));
		assertTrue(!signIn.isFinishing());
	}

	@Test
	public void searchShowsAnAnswerThatCanBeSaved() throws Exception {
		AskVivekActivity ask = signedIn();
		EditText search = (EditText) ask.findViewById(R.id.edit_search);
		// Upper-case words still find exactly one stored question.
		search.setText("MUFFLING");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		RecyclerView found = (RecyclerView) ask.findViewById(R.id.list_search);
		App.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
		tap(found, 0);
		// Waits until the newest dialog is the thread view, which holds l2.
		App.await(() -> App.dialog() != null && App.dialog().findViewById(R.id.l2) != null);
		assertTrue(thread(App.dialog()).contains("Yes, and in pregnancy and after exercise."));
		App.click(App.dialog().findViewById(R.id.savebtn));
		assertEquals("You can find it in save questions", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewQuestionIsSentAndAnEmptyOneRefused() throws Exception {
		AskVivekActivity ask = signedIn();
		EditText search = (EditText) ask.findViewById(R.id.edit_search);
		search.setText("spirometry");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		App.await(() -> ask.findViewById(R.id.new_que_lay).isShown());
		App.click(ask.findViewById(R.id.new_que_btn));
		Dialog question = App.dialog();
		// An empty question is refused on the device. A blank one passes the device but the server
		// refuses it, and the dialog stays open for another try.
		App.click(question.findViewById(R.id.savebtn));
		assertEquals(ask.getString(R.string.empty_que_alert), alert());
		((EditText) question.findViewById(R.id.Editquestion)).setText("   "); // the server refuses it
		App.click(question.findViewById(R.id.savebtn));
		App.await(() -> ask.getString(R.string.server_error).equals(alert()));
		assertTrue(question.isShowing());
		((EditText) question.findViewById(R.id.Editquestion)).setText("What does spirometry measure?");
		App.click(question.findViewById(R.id.savebtn));
		App.await(() -> !question.isShowing());
		assertTrue(alert().startsWith("Submitted successfully!"));
		// Running the same search again now finds the question just sent.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		RecyclerView found = (RecyclerView) ask.findViewById(R.id.list_search);
		App.await(() -> found.isShown() && found.getAdapter().getItemCount() == 1);
	}

	@Test
	public void myQuestionsShowTheRepliesAndTakeAReply() throws Exception {
		AskVivekActivity ask = signedIn();
		App.click(ask.findViewById(R.id.my_que_tab));
		RecyclerView mine = (RecyclerView) ask.findViewById(R.id.list_que);
		App.await(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 1);
		tap(mine, 0);
		assertTrue(thread(App.dialog()).contains("Rohan Sir : In some people the sounds never disappear"));
		// Opens the reply box from the thread; after the reply is sent, reopening the list shows
		// it labelled as the user's own.
		App.click(App.dialog().findViewById(R.id.savebtn));
		Dialog reply = App.dialog();
		((EditText) reply.findViewById(R.id.Editquestion)).setText("And in aortic regurgitation?");
		App.click(reply.findViewById(R.id.savebtn));
		App.await(() -> alert() != null && alert().startsWith("Submitted Successfully!"));
		App.click(ask.findViewById(R.id.my_que_tab));
		RecyclerView again = (RecyclerView) ask.findViewById(R.id.list_que);
		App.await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1);
		tap(again, 0);
		assertTrue(thread(App.dialog()).contains("You : And in aortic regurgitation?"));

		// With the server stopped, sending another reply ends in the server_error alert.
		backend.server.stop();
		App.click(App.dialog().findViewById(R.id.savebtn));
		((EditText) App.dialog().findViewById(R.id.Editquestion)).setText("And in mitral stenosis?");
		App.click(App.dialog().findViewById(R.id.savebtn));
		App.await(() -> ask.getString(R.string.server_error).equals(alert()));
	}

	static void saveAnswerOf(AskVivekActivity ask, String words) throws Exception {
		EditText search = (EditText) ask.findViewById(R.id.edit_search);
		RecyclerView found = (RecyclerView) ask.findViewById(R.id.list_search);
		// The old adapter and the dialog before the tap let the waits tell a fresh search result
		// and a fresh thread dialog from the previous ones.
		RecyclerView.Adapter<?> old = found.getAdapter();
		search.setText(words);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		App.await(() -> found.getAdapter() != old && found.getAdapter().getItemCount() == 1);
		Dialog before = App.dialog();
		tap(found, 0);
		App.await(() -> App.dialog() != before && App.dialog().findViewById(R.id.l2) != null);
		App.click(App.dialog().findViewById(R.id.savebtn));
		// Dismissed so the next search starts with no thread dialog on top.
		App.dialog().dismiss();
	}

	@Test
	public void savedAnswersSyncAndComeBackOnAnotherDevice() throws Exception {
		AskVivekActivity ask = signedIn();
		saveAnswerOf(ask, "muffling");
		saveAnswerOf(ask, "surfactant");
		App.click(ask.findViewById(R.id.saved_tab));
		RecyclerView saved = (RecyclerView) ask.findViewById(R.id.list_que);
		assertEquals(2, saved.getAdapter().getItemCount());
		App.click(ask.findViewById(R.id.sync_btn));
		App.await(() -> alert() != null && alert().startsWith("You can now Retrieve"));

		// Deleting the local database leaves the saved list empty, like a device that never saved
		// anything; retrieve then fetches both answers from the server.
		ask.deleteDatabase(SQLiteAdapterMyQuestions.MYDATABASE_NAME);
		App.click(ask.findViewById(R.id.saved_tab));
		assertTrue(ask.findViewById(R.id.no_data_text).isShown());
		App.click(ask.findViewById(R.id.retrive_btn));
		RecyclerView restored = (RecyclerView) ask.findViewById(R.id.list_que);
		App.await(() -> restored.isShown() && restored.getAdapter().getItemCount() == 2);
		tap(restored, 1);
		assertTrue(thread(App.dialog()).contains("Arun Sir : By Laplace's law"));

		// With the server stopped, sync ends in the server_error alert.
		backend.server.stop();
		App.click(ask.findViewById(R.id.sync_btn));
		App.await(() -> ask.getString(R.string.server_error).equals(alert()));
	}
}
