/*
 * Shows a multiple-choice quiz one question at a time, loading every row up front from one of two
 * databases, chosen by whether the launching intent carries extras. Each row is copied column by
 * column into parallel vectors indexed by quizeNumber, and the submit, next and back handlers all
 * read from them. Submitting marks the picked and correct options with images through showAns.
 * Only the correct option's info icon gets a click listener, through addListner, which opens a
 * popup with the explanation. Night mode is a shared Constant flag, toggled from the menu and
 * applied by checkNightMode.
 */
package com.renvenia.humanphysiology;

import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

public class QuizActivityGeneric extends BaseActivity {

	/**
	 * Parallel vectors: index i in every one of them comes from the same cursor row, filled from
	 * columns 0 to 8 in this order (id, question, four options, correct option number,
	 * explanation, topic).
	 */
	Vector mid, mque, mans1, mans2, mans3, mans4, mans, mexpl, mtopicname;
	TextView que;
	RadioButton radio1, radio2, radio3, radio4;
	/**
	 * The radio flags feed only the submit check for "nothing selected"; nightFlag here is
	 * separate from Constant.nightFlag, which is the one actually read.
	 */
	boolean radio1Flag, radio2Flag, radio3Flag,radio4Flag,nightFlag;
	DatabaseQuiz myDb1;
	DatabaseMcqAdditional myDb2;
	Cursor cursor;
	/**
	 * Replaced by the bundle's "id" value, or "0" when that key is missing, whenever extras are
	 * present.
	 */
	String id = "-1";
	ImageView radioimg1, radioimg2, radioimg3, radioimg4;
	ImageView radioinfo1, radioinfo2, radioinfo3, radioinfo4;
	boolean starflag;
	/**
	 * Zero-based index of the question on screen, shared by all handlers and by showPopup.
	 */
	int quizeNumber;
	/**
	 * Number 1 to 4 of the most recently checked option; it is only set on a check, so unchecking
	 * leaves the old value.
	 */
	int ansNumber;
	/**
	 * False means the quiz database was opened and true means the MCQ database; it decides which
	 * one gets closed.
	 */
	boolean flag;
	LinearLayout mainlay;
	int time;
	TextView timetext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dialog_quiz);

		setActionBar("", true);

		flag = false;
		quizeNumber = 0;

		// Sets the shared option type before the database name is built.
		Constant.Option_Type = Constant.Quiz_type;

		mid = new Vector();
		mque = new Vector();
		mans1 = new Vector();
		mans2 = new Vector();
		mans3 = new Vector();
		mans4 = new Vector();

		mans = new Vector();
		mexpl = new Vector();
		mtopicname = new Vector();

		Bundle bd = getIntent().getExtras();
		// Extras present means a quiz filtered by id; no extras means all MCQ rows.
		if (bd != null) {

			try {
				myDb1 = new DatabaseQuiz(QuizActivityGeneric.this,
						Constant.getDatabaseName(Constant.ChapterNo,
								Constant.Quiz_type), Constant.path);
				myDb1.openDatabase();
				id = bd.getString("id", "0");

				cursor = myDb1.getbfname1(id);
				flag = false;
				setActionBar("Quiz", true);
			} catch (SQLException mSQLException) {
				mSQLException.printStackTrace();

			}
		} else {

			try {
				myDb2 = new DatabaseMcqAdditional(QuizActivityGeneric.this,
						Constant.getDatabaseName(Constant.ChapterNo,
								Constant.Mcq_type), Constant.path);
				myDb2.openDatabase();
				cursor = myDb2.getalldataNoNull();
				flag = true;
				setActionBar("MCQs", true);

			} catch (SQLException mSQLException) {
				mSQLException.printStackTrace();
				System.out.println("@eeeeeeeeee " + mSQLException);
			}

		}


		// All rows are copied into memory before the database is closed, so navigation never
		// touches the cursor again.
		while (cursor.moveToNext()) {

			mid.addElement(cursor.getString(0));
			mque.addElement(cursor.getString(1));
			mans1.addElement(cursor.getString(2));
			mans2.addElement(cursor.getString(3));
			mans3.addElement(cursor.getString(4));
			mans4.addElement(cursor.getString(5));
			mans.addElement(cursor.getString(6));
			mexpl.addElement(cursor.getString(7));
			mtopicname.addElement(cursor.getString(8));

		}
		cursor.close();
		// Closes only the database that was opened, as recorded in flag.
		if (!flag) {

			myDb1.closeDataBase();
		} else {
			myDb2.closeDataBase();
		}
		quizeNumber = 0;
		ansNumber = 0;

		mainlay = (LinearLayout) findViewById(R.id.mainlay);
		que = (TextView) findViewById(R.id.que);

		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);

		final Button paging = (Button) findViewById(R.id.paging);

		final TextView topicname = (TextView) findViewById(R.id.topicname);

		radioimg1 = (ImageView) findViewById(R.id.radioimg1);
		radioimg2 = (ImageView) findViewById(R.id.radioimg2);
		radioimg3 = (ImageView) findViewById(R.id.radioimg3);
		radioimg4 = (ImageView) findViewById(R.id.radioimg4);

		radioinfo1 = (ImageView) findViewById(R.id.radioinfo1);
		radioinfo2 = (ImageView) findViewById(R.id.radioinfo2);
		radioinfo3 = (ImageView) findViewById(R.id.radioinfo3);
		radioinfo4 = (ImageView) findViewById(R.id.radioinfo4);

		final Button button1 = (Button) findViewById(R.id.submit);
		final Button next = (Button) findViewById(R.id.next);
		final Button back = (Button) findViewById(R.id.back);

		// Runs before the check listeners are attached, so unchecking the buttons here fires none
		// of them.
		resetDial();

		Constant.SetRobotoLightFont(radio1, this);
		Constant.SetRobotoLightFont(radio2, this);
		Constant.SetRobotoLightFont(radio3, this);
		Constant.SetRobotoLightFont(radio4, this);

		Constant.SetRobotoBoldFont(que,this);
		Constant.SetRobotoBoldFont(topicname,this);

		// An empty result hides every control, so no handler that indexes the vectors can be
		// reached.
		if (mque.size() > 0) {
			// Numbering is shown one-based, so index 0 displays as "1. " followed by the question.
			que.setText((quizeNumber + 1) + ". "
					+ mque.elementAt(quizeNumber).toString());

			radio1.setText(mans1.elementAt(quizeNumber).toString());
			radio2.setText(mans2.elementAt(quizeNumber).toString());
			radio3.setText(mans3.elementAt(quizeNumber).toString());
			radio4.setText(mans4.elementAt(quizeNumber).toString());
			// Shows position over total, for example "3/20" at index 2 of 20 rows.
			paging.setText((quizeNumber + 1) + "/" + mid.size());
			if (mtopicname.elementAt(quizeNumber) != null)
				topicname.setText(mtopicname.elementAt(quizeNumber).toString());

		} else {
			que.setVisibility(View.GONE);

			radio1.setVisibility(View.GONE);
			radio2.setVisibility(View.GONE);
			radio3.setVisibility(View.GONE);
			radio4.setVisibility(View.GONE);
			paging.setVisibility(View.GONE);
			topicname.setVisibility(View.GONE);
			button1.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			back.setVisibility(View.GONE);
		}

		// Each of the four listeners keeps single selection by hand: checking one option unchecks
		// the other three and records its number in ansNumber.
		radio1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				radio1Flag = isChecked;
				radio2Flag = !isChecked;
				radio3Flag = !isChecked;
				radio4Flag = !isChecked;
				if (radio1Flag) {
					radio1.setChecked(isChecked);
					radio2.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 1;

				}

			}
		});
		radio2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				radio2Flag = isChecked;
				radio1Flag = !isChecked;
				radio3Flag = !isChecked;
				radio4Flag = !isChecked;
				if (radio2Flag) {
					radio2.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 2;
				}
			}
		});
		radio3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				radio3Flag = isChecked;
				radio1Flag = !isChecked;
				radio2Flag = !isChecked;
				radio4Flag = !isChecked;
				if (radio3Flag) {
					radio3.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio2.setChecked(!isChecked);
					radio4.setChecked(!isChecked);

					ansNumber = 3;
				}
			}
		});
		radio4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				radio4Flag = isChecked;
				radio1Flag = !isChecked;
				radio2Flag = !isChecked;
				radio3Flag = !isChecked;
				if (radio4Flag) {
					radio4.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio2.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					ansNumber = 4;
				}
			}
		});

		// Only dims the button; it still takes clicks, and the handler's bounds check stops it
		// moving past the last question.
		if (quizeNumber == mid.size() - 1) {
			next.setAlpha(.3f);
		} else {
			next.setAlpha(1.0f);
		}

		if (quizeNumber == 0) {
			back.setAlpha(.3f);
		} else {
			back.setAlpha(1.0f);
		}

		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is compared as text, so ansNumber 3 matches a stored "3" and leads to
				// mode 1 (correct).
				if (!radio1Flag && !radio2Flag && !radio3Flag && !radio4Flag) {
					Toast.makeText(QuizActivityGeneric.this,
							"Please select answer first", Toast.LENGTH_SHORT)
							.show();
				} else if (("" + ansNumber).equalsIgnoreCase(mans.elementAt(
						quizeNumber).toString())) {
					showAns(ansNumber, 1, null);

				} else {
					// Passes the stored correct option number so that both the wrong pick and the
					// right answer get marked.
					showAns(
							ansNumber,
							2,
							mans.elementAt(quizeNumber)
									.toString());
				}
			}
		});

		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				resetDial();
				radio1Flag = radio2Flag = radio3Flag = radio4Flag = false;
				// Moves forward only while a later question exists; for example, with 20 rows,
				// index 19 stays put.
				if (quizeNumber + 1 <= mid.size() - 1) {

					quizeNumber++;
					que.setText((quizeNumber + 1) + ". "
							+ mque.elementAt(quizeNumber).toString());

					radio1.setText(mans1.elementAt(quizeNumber).toString());
					radio2.setText(mans2.elementAt(quizeNumber).toString());
					radio3.setText(mans3.elementAt(quizeNumber).toString());
					radio4.setText(mans4.elementAt(quizeNumber).toString());
					paging.setText((quizeNumber + 1) + "/" + mid.size());

					if (mtopicname.elementAt(quizeNumber) != null)
						topicname.setText(mtopicname.elementAt(quizeNumber)
								.toString());

					if (quizeNumber == mid.size() - 1) {
						next.setAlpha(.3f);
					} else {
						next.setAlpha(1.0f);
					}
					if (quizeNumber == 0) {
						back.setAlpha(.3f);
					} else {
						back.setAlpha(1.0f);
					}
				}

			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				resetDial();
				radio1Flag = radio2Flag = radio3Flag = radio4Flag = false;

				// Stops at the first question, so the index never goes below zero.
				if (quizeNumber > 0) {

					quizeNumber--;
					que.setText((quizeNumber + 1) + ". "
							+ mque.elementAt(quizeNumber).toString());

					radio1.setText(mans1.elementAt(quizeNumber).toString());
					radio2.setText(mans2.elementAt(quizeNumber).toString());
					radio3.setText(mans3.elementAt(quizeNumber).toString());
					radio4.setText(mans4.elementAt(quizeNumber).toString());
					paging.setText((quizeNumber + 1) + "/" + mid.size());
					if (mtopicname.elementAt(quizeNumber) != null)
						topicname.setText(mtopicname.elementAt(quizeNumber)
								.toString());

					if (quizeNumber == 0) {
						back.setAlpha(.3f);
					} else {
						back.setAlpha(1.0f);
					}
					if (quizeNumber == mid.size() - 1) {
						next.setAlpha(.3f);
					} else {
						next.setAlpha(1.0f);
					}
				}

			}
		});
		checkNightMode();

	}

	/**
	 * Reads the shared Constant.nightFlag and recolours the background, the question and the
	 * options; it is called at the end of onCreate and after each menu toggle.
	 */
	public void checkNightMode() {
		if (Constant.nightFlag) {
			mainlay.setBackgroundColor(Color.BLACK);
			que.setTextColor(Color.WHITE);
			radio1.setTextColor(Color.WHITE);
			radio2.setTextColor(Color.WHITE);
			radio3.setTextColor(Color.WHITE);
			radio4.setTextColor(Color.WHITE);
		} else {
			mainlay.setBackgroundColor(Color.WHITE);
			que.setTextColor(Color.BLACK);
			radio1.setTextColor(Color.BLACK);
			radio2.setTextColor(Color.BLACK);
			radio3.setTextColor(Color.BLACK);
			radio4.setTextColor(Color.BLACK);
		}
	}

	/**
	 * Hides all result and info icons and unchecks every option, ready for a fresh question.
	 */
	public void resetDial() {
		radioimg1.setVisibility(View.INVISIBLE);
		radioimg2.setVisibility(View.INVISIBLE);
		radioimg3.setVisibility(View.INVISIBLE);
		radioimg4.setVisibility(View.INVISIBLE);
		radioinfo1.setVisibility(View.INVISIBLE);
		radioinfo2.setVisibility(View.INVISIBLE);
		radioinfo3.setVisibility(View.INVISIBLE);
		radioinfo4.setVisibility(View.INVISIBLE);
		radio4.setChecked(false);
		radio1.setChecked(false);
		radio2.setChecked(false);
		radio3.setChecked(false);
	}

	/**
	 * Mode 1 marks only the chosen option as correct; any other mode marks the chosen one wrong
	 * and then the option named by cans as correct. For example, inAns 2 with cans "4" shows the
	 * down image on option 2 and the up image plus info icon on option 4. cans may be null in mode
	 * 1 because it is read only in the other branch.
	 */
	public void showAns(int inAns, int mode, String cans) {
		if (mode == 1) {

			switch (inAns) {
			case 1:
				radioimg1.setVisibility(View.VISIBLE);
				radioimg1.setImageResource(R.drawable.up);
				radioinfo1.setVisibility(View.VISIBLE);
				addListner(1);
				break;

			case 2:
				radioimg2.setVisibility(View.VISIBLE);
				radioimg2.setImageResource(R.drawable.up);
				radioinfo2.setVisibility(View.VISIBLE);
				addListner(2);
				break;

			case 3:
				radioimg3.setVisibility(View.VISIBLE);
				radioimg3.setImageResource(R.drawable.up);
				radioinfo3.setVisibility(View.VISIBLE);
				addListner(3);
				break;

			case 4:
				radioimg4.setVisibility(View.VISIBLE);
				radioimg4.setImageResource(R.drawable.up);
				radioinfo4.setVisibility(View.VISIBLE);
				addListner(4);
				break;

			default:
				break;
			}
		} else {
			switch (inAns) {
			case 1:
				radioimg1.setVisibility(View.VISIBLE);
				radioimg1.setImageResource(R.drawable.down);
				break;

			case 2:
				radioimg2.setVisibility(View.VISIBLE);
				radioimg2.setImageResource(R.drawable.down);
				break;

			case 3:
				radioimg3.setVisibility(View.VISIBLE);
				radioimg3.setImageResource(R.drawable.down);
				break;

			case 4:
				radioimg4.setVisibility(View.VISIBLE);
				radioimg4.setImageResource(R.drawable.down);
				break;

			default:
				break;
			}
			// The stored answer must be an integer string, or Integer.parseInt throws
			// NumberFormatException; values outside 1 to 4 mark nothing as correct.
			switch (Integer.parseInt(cans)) {
			case 1:
				radioimg1.setVisibility(View.VISIBLE);
				radioimg1.setImageResource(R.drawable.up);
				radioinfo1.setVisibility(View.VISIBLE);
				addListner(1);
				break;

			case 2:
				radioimg2.setVisibility(View.VISIBLE);
				radioimg2.setImageResource(R.drawable.up);
				radioinfo2.setVisibility(View.VISIBLE);
				addListner(2);
				break;

			case 3:
				radioimg3.setVisibility(View.VISIBLE);
				radioimg3.setImageResource(R.drawable.up);
				radioinfo3.setVisibility(View.VISIBLE);
				addListner(3);
				break;

			case 4:

				radioimg4.setVisibility(View.VISIBLE);
				radioimg4.setImageResource(R.drawable.up);
				radioinfo4.setVisibility(View.VISIBLE);
				addListner(4);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Attaches the explanation popup only to the info icon of the given option; earlier listeners
	 * stay attached, but resetDial hides those icons on every navigation.
	 */
	public void addListner(int num) {

		switch (num) {
		case 1:
			radioinfo1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showPopup();
				}
			});
			break;
		case 2:
			radioinfo2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showPopup();
				}
			});
			break;
		case 3:
			radioinfo3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showPopup();
				}
			});
			break;
		case 4:
			radioinfo4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					showPopup();
				}
			});
			break;

		default:
			break;
		}

	}

	/**
	 * Builds a new untitled dialog on each click and shows the explanation for the question on
	 * screen at click time.
	 */
	private void showPopup() {
		final Dialog dialog = new Dialog(QuizActivityGeneric.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.quiz_expl_popup);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Changes the window attributes obtained from the dialog so it uses the
		// PauseDialogAnimation style.
		lp.windowAnimations = R.style.PauseDialogAnimation;
		dialog.setCancelable(true);

		TextView tv = (TextView) dialog.findViewById(R.id.text);
		// Stored explanations use a literal backslash-n sequence, which is turned into real line
		// breaks here.
		tv.setText(mexpl.elementAt(quizeNumber).toString()
				.replace("\\n", "\n"));
		Constant.SetRobotoLightFont(tv, getApplicationContext());
		ImageView iv = (ImageView) dialog.findViewById(R.id.close);
		// The close icon dismisses the dialog; setCancelable(true) also lets back or an outside
		// tap close it.
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_night_home_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		// Home finishes with no result set, the night item toggles the shared flag and recolours
		// at once, and action_home finishes with RESULT_OK; every item is reported as handled.
		switch (id) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_night_mode: {
			// The flag lives in Constant, so the toggle carries over to any other screen that
			// reads Constant.nightFlag.
			Constant.nightFlag = !Constant.nightFlag;
			checkNightMode();
			break;
		}
		case R.id.action_home:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}

		return true;
	}
}
