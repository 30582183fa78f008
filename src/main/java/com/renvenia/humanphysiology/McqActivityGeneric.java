/*
 * Runs a timed multiple-choice quiz over questions read from a database into parallel vectors,
 * showing one question at a time with four radio options. The chosen answer for each question
 * lives in the shared Constant.MCQ_QUE_VEC slot at its index, where 0 means unanswered, 1 to 4 the
 * option picked and 5 "answer later". Constant.mcqObjList holds one object per question, which the
 * next, back and answer-later handlers use so that each question is added to the on-screen
 * counters once. Review and submit recount every slot from scratch before leaving for the review
 * or result screen, and a once-per-second Timer drives the elapsed-time label until onDestroy
 * cancels it.
 */
package com.renvenia.humanphysiology;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class McqActivityGeneric extends BaseActivity {

	/**
	 * Parallel vectors with one element per database row, so index i in each refers to the same
	 * question; mid.size() is the question total used for paging, bounds and counters.
	 */
	Vector mid,mque, mans1,mans2,mans3,mans4,mans,mexpl,mtopicname;
	TextView que,timetext;
	RelativeLayout mainlay;

	RadioButton radio1, radio2, radio3, radio4;
	 
	 ImageView  radioimg1,radioimg2,radioimg3,radioimg4,radioinfo1
				,radioinfo2,radioinfo3,radioinfo4;
	

	 MCQobject mcqobj;
	 TextView attempted_text,ans_later_text,not_attempted_text;
	/**
	 * Counters behind the three status labels; the not-attempted count is always recomputed as the
	 * total minus the other two.
	 */
	int   attempted_cnt,not_attempted_cnt, ans_later_cnt;

	String id = "-1";

	/**
	 * Zero-based index of the shown question; the screen shows it as quizeNumber + 1.
	 */
	int quizeNumber = 0;
	
	Button paging, next, back;
	
	DatabaseQuiz myDb1;
	DatabaseMcqAdditional myDb2;
	
	boolean radio1Flag, radio2Flag, radio3Flag, radio4Flag,starflag,extras_flag;
	
	boolean flag = false,nightFlag;

	/**
	 * True only while setRadioButtonState checks buttons in code, so the change listeners skip
	 * writing an answer into MCQ_QUE_VEC.
	 */
	boolean radioSetFlag = false;	
	
	boolean ansLater_flag;
	
	
	
	Cursor cursor;
	
	/**
	 * ansNumber is the last option picked (1 to 4); time is the elapsed seconds that the timer
	 * increments.
	 */
	int ansNumber, rightAnswerCnt,time;
	Timer t;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_mcq_generic);
		quizeNumber = 0;
		ansNumber = 0;
		// With extras the quiz resumes at the given question and elapsed time, and the
		// per-question objects already in Constant.mcqObjList are kept; without extras it starts
		// at question 0 with the clock at 0.
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			id = extras.getString("id", "0");
			quizeNumber = extras.getInt("quizeNumber", 0);
			time = extras.getInt("time", 0);
			startTimer(time);
			extras_flag=true;
		}
		else{
			quizeNumber = 0;
			startTimer(0);
			extras_flag=false;
		}
		setActionBar("Additional MCQs",true);

		Constant.Option_Type = Constant.Quiz_type;

		// Getting data from chapter table
		mid = new Vector();
		mque = new Vector();
		mans1 = new Vector();
		mans2 = new Vector();
		mans3 = new Vector();
		mans4 = new Vector();
		mans = new Vector();
		mexpl = new Vector();
		mtopicname = new Vector();
		try {

			myDb2 = new DatabaseMcqAdditional(this, Constant.getDatabaseName(Constant.ChapterNo, Constant.Mcq_type), Constant.path);
			myDb2.openDatabase();
			cursor = myDb2.getalldataNoNull();
				// Set before the loop, so the close step after it always takes the myDb2 branch.
				flag = true;
			// Columns 0 to 6 and 8 of each row are copied in order into the vectors declared
			// above.
			while (cursor.moveToNext()) {

				mid.addElement(cursor.getString(0));
				mque.addElement(cursor.getString(1));
				mans1.addElement(cursor.getString(2));
				mans2.addElement(cursor.getString(3));
				mans3.addElement(cursor.getString(4));
				mans4.addElement(cursor.getString(5));
				mans.addElement(cursor.getString(6));
				mtopicname.addElement(cursor.getString(8));
			}
			cursor.close();
			if (!flag)
				myDb1.closeDataBase();
			else
				myDb2.closeDataBase();

		} catch (SQLException e) {
			e.printStackTrace();
			if (myDb2 != null)
				myDb2.closeDataBase();

		}
		
		// Appends one 0 slot per question to MCQ_QUE_VEC; fresh tracking objects are added to
		// mcqObjList only on a start without extras.
		for (int i = 0; i < mid.size(); i++) {
			Constant.MCQ_QUE_VEC.add(0);

			if(!extras_flag){

			mcqobj = new MCQobject();
			mcqobj.setAnsLater(0);
			mcqobj.setSelctedAns(0);
			Constant.mcqObjList.add(mcqobj);
			}
		}

		mainlay = (RelativeLayout) findViewById(R.id.mainlay);
		
		que = (TextView) findViewById(R.id.que);

		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
		
		paging = (Button) findViewById(R.id.paging);

		timetext = (TextView) findViewById(R.id.time);

		attempted_text = (TextView) findViewById(R.id.attempted_text);
		ans_later_text = (TextView) findViewById(R.id.ans_later_text);

		not_attempted_text = (TextView) findViewById(R.id.not_attempted_text);
		not_attempted_text.setText(mid.size() + " Not attempted yet ");


		 radioimg1 = (ImageView) findViewById(R.id.radioimg1);
		 radioimg2 = (ImageView) findViewById(R.id.radioimg2);
		 radioimg3 = (ImageView) findViewById(R.id.radioimg3);
		 radioimg4 = (ImageView) findViewById(R.id.radioimg4);
		 radioinfo1 = (ImageView) findViewById(R.id.radioinfo1);
		 radioinfo2 = (ImageView) findViewById(R.id.radioinfo2);
		 radioinfo3 = (ImageView) findViewById(R.id.radioinfo3);
		 radioinfo4 = (ImageView) findViewById(R.id.radioinfo4);


		 resetDial();

		// elementAt throws if no questions were loaded or quizeNumber is past the last one, so at
		// least one row is required here.
		que.setText((quizeNumber + 1) + ". "
				+ mque.elementAt(quizeNumber).toString());
		radio1.setText(mans1.elementAt(quizeNumber).toString());
		radio2.setText(mans2.elementAt(quizeNumber).toString());
		radio3.setText(mans3.elementAt(quizeNumber).toString());
		radio4.setText(mans4.elementAt(quizeNumber).toString());
		paging.setText((quizeNumber + 1) + "/" + mid.size());

		// When option 1 becomes checked by the user, the other three are unchecked and slot
		// quizeNumber is replaced with 1 by remove-then-insert, which keeps the vector length
		// unchanged. The unchecked buttons fire their own listeners with isChecked false, which
		// only update flags and write nothing.
		radio1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				radio1Flag = isChecked;
				radio2Flag = !isChecked;
				radio3Flag = !isChecked;
				radio4Flag = !isChecked;
				if (radio1Flag) {
					if(!radioSetFlag){
					radio1.setChecked(isChecked);
					radio2.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 1;
					Constant.MCQ_QUE_VEC.removeElementAt(quizeNumber);
					Constant.MCQ_QUE_VEC.add(quizeNumber, ansNumber);

					}
				}
			}
		});

		// Same handling as option 1, recording 2.
		radio2.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				radio2Flag = isChecked;
				radio1Flag = !isChecked;
				radio3Flag = !isChecked;
				radio4Flag = !isChecked;
				if (radio2Flag) {
					if(!radioSetFlag){
					radio2.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 2;
					Constant.MCQ_QUE_VEC.removeElementAt(quizeNumber);
					Constant.MCQ_QUE_VEC.add(quizeNumber, ansNumber);
					}}
			}
		});

		// Same handling as option 1, recording 3.
		radio3.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				radio3Flag = isChecked;
				radio1Flag = !isChecked;
				radio2Flag = !isChecked;
				radio4Flag = !isChecked;
				if (radio3Flag) {
					if(!radioSetFlag){
					radio3.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio2.setChecked(!isChecked);
					radio4.setChecked(!isChecked);
					ansNumber = 3;
					Constant.MCQ_QUE_VEC.removeElementAt(quizeNumber);
					Constant.MCQ_QUE_VEC.add(quizeNumber, ansNumber);
					}}
			}
		});

		// Same handling as option 1, recording 4.
		radio4.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				radio4Flag = isChecked;
				radio1Flag = !isChecked;
				radio2Flag = !isChecked;
				radio3Flag = !isChecked;

				if (radio4Flag) {
					if(!radioSetFlag){
					radio4.setChecked(isChecked);
					radio1.setChecked(!isChecked);
					radio2.setChecked(!isChecked);
					radio3.setChecked(!isChecked);
					ansNumber = 4;
					Constant.MCQ_QUE_VEC.elementAt(quizeNumber)
							.toString().equalsIgnoreCase("5");
					Constant.MCQ_QUE_VEC.removeElementAt(quizeNumber);
					Constant.MCQ_QUE_VEC.add(quizeNumber, ansNumber);
					}}
			}
		});

		// To get the id of next button
		next = (Button) findViewById(R.id.next);
		back = (Button) findViewById(R.id.back);

		// Alpha 0.3 only dims a button at the first or last question; it stays clickable, so the
		// handlers carry their own bounds checks.
		if (quizeNumber == mid.size() - 1)
			next.setAlpha((float) .3);
		else
			next.setAlpha((float) 1);
		if (quizeNumber == 0)
			back.setAlpha((float) .3);
		else
			back.setAlpha((float) 1);
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ansLater_flag=false;
				
				nextQues();
				
			}// onClick Ends
		});

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Does nothing on the first question, which keeps quizeNumber from going negative.
				if (quizeNumber > 0) {
					radio1Flag = false;
					radio2Flag = false;
					radio3Flag = false;
					radio4Flag = false;
					resetDial();
					quizeNumber--;
					que.setText((quizeNumber + 1) + ". "
							+ mque.elementAt(quizeNumber).toString());
					
					radio1.setText(mans1.elementAt(quizeNumber).toString());
					radio2.setText(mans2.elementAt(quizeNumber).toString());
					radio3.setText(mans3.elementAt(quizeNumber).toString());
					radio4.setText(mans4.elementAt(quizeNumber).toString());
					
					paging.setText((quizeNumber + 1) + "/" + mid.size());
					
					
					
					if (quizeNumber == 0) {
						back.setAlpha((float) .3);
						
					} else
						back.setAlpha((float) 1);

					if (quizeNumber == mid.size() - 1)
						next.setAlpha((float) .3);
					else
						next.setAlpha((float) 1);
					// After the decrement, ques_no is the stored answer of the question now shown
					// and checkAns that of the question just left at quizeNumber + 1.
					int ques_no=Integer.parseInt(Constant.MCQ_QUE_VEC
							.elementAt(quizeNumber).toString());
					int checkAns = Integer.parseInt(Constant.MCQ_QUE_VEC
							.elementAt(quizeNumber+1).toString());
					 // Restores the saved choice with radioSetFlag raised, so the listeners don't
					 // write it back into the slot.
					 setRadioButtonState(ques_no);

					 // A question left while marked answer later (5) that now holds an option 1 to
					 // 4 moves from the answer-later count to attempted. Copying the option into
					 // ansLater stops it matching 5 again. For example, with 10 questions, 2
					 // answer later and 3 attempted, the counts become 1 and 4, and not attempted
					 // becomes 5.
					 if (Constant.mcqObjList.get(quizeNumber+1).getAnsLater() == 5 && (checkAns!=0 && checkAns!=5)) {  
						Constant.mcqObjList.get(quizeNumber+1).setAnsLater(checkAns);
						Constant.mcqObjList.get(quizeNumber+1).setSelctedAns(checkAns);
						ans_later_cnt--;
						attempted_cnt++;
						ans_later_text.setText(ans_later_cnt
								+ " Answer Later");
						attempted_text.setText(attempted_cnt + " attempted");
						not_attempted_cnt = mid.size() - attempted_cnt
								- ans_later_cnt;
						not_attempted_text.setText(not_attempted_cnt
								+ " Not attempted yet ");
					}
					 else if (Constant.mcqObjList.get(quizeNumber+1).getSelectedAns() == 0
								&& Constant.mcqObjList.get(quizeNumber+1).getAnsLater() != 5) {
							// First time this question is left with no stored selection: record it
							// and count it. If checkAns is 0, selectedAns stays 0, so the question
							// can still be counted on a later visit.
							Constant.mcqObjList.get(quizeNumber+1).setSelctedAns(checkAns); 
							
							setReviewCnt(checkAns);
						}
					
					 
					 

				}
			}
		});

		// Review recounts right answers and status from MCQ_QUE_VEC, stores the counters in
		// Constant for onResume to reload, passes the position and elapsed time, then closes this
		// screen.
		RelativeLayout reviewlay = (RelativeLayout) findViewById(R.id.reviewlay);
		reviewlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkRightAns();
				checkExactRevieCnt();

				Constant.attempted_cnt = attempted_cnt;
				Constant.not_attempted_cnt = not_attempted_cnt;
				Constant.ans_later_cnt = ans_later_cnt;
				Intent i = new Intent(McqActivityGeneric.this,
						QuizReviewActivity.class);
				i.putExtra("id", id);
				i.putExtra("time", time);
				i.putExtra("quizeNumber", quizeNumber);
				i.putExtra("TotalQue", mid.size());
				i.putExtra("TotalQueAttempted", attempted_cnt);
				i.putExtra("checkRightAns", rightAnswerCnt);
				Constant.QUESTION_VEC = mque;
				startActivity(i);
				finish();
				
			}
		});

		// Recounts from the slots first, so the dialog quotes the exact number attempted.
		RelativeLayout submitlay = (RelativeLayout) findViewById(R.id.submitlay);
		submitlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				checkExactRevieCnt();
				showSubmitDialog(attempted_cnt, mid.size());
			
			}
		});
		
		RelativeLayout finishlay = (RelativeLayout) findViewById(R.id.finishlay);
		finishlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Exitalert();
				
			}
		});
		
		RelativeLayout anslaterlay = (RelativeLayout) findViewById(R.id.anslaterlay);
		anslaterlay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a question whose ansLater is still 0 can be marked; once it holds 5 or a
				// copied option, this button does nothing for that question.
				if(Constant.mcqObjList.get(quizeNumber).getAnsLater() == 0){
					Constant.MCQ_QUE_VEC.remove(quizeNumber);
					Constant.MCQ_QUE_VEC.add(quizeNumber, 5);
					Constant.mcqObjList.get(quizeNumber).setAnsLater(5);
					
					ans_later_cnt++;
					ans_later_text.setText(ans_later_cnt+" Answer Later");
					not_attempted_cnt=mid.size()-attempted_cnt-ans_later_cnt;
					not_attempted_text.setText(not_attempted_cnt+" Not attempted yet ");
					ansLater_flag= true;
					// Moves on like the next button; on the last question nextQues does nothing,
					// so the mark is counted but the question stays on screen.
					nextQues();
				}
				
			}
		});
		
		
		// Restore the stored answer of the current question when started with extras
		if (extras != null) {
			// Shows the stored answer of the resumed question without recording it again.
			int checkAnssss = Integer.parseInt(Constant.MCQ_QUE_VEC
					.elementAt(quizeNumber).toString());
			setRadioButtonState(checkAnssss);
		}

		checkNightMode();
	}//End oncreate
	
	




	/**
	 * que is the attempted count and total the question count, used both in the message and in the
	 * extras for the result screen.
	 */
	protected void showSubmitDialog(final int que, final int total) {
		
		 AlertDialog.Builder builder = new AlertDialog.Builder(McqActivityGeneric.this);  
		// Add the buttons

		 builder.setTitle("Submit Confirmation");  
		 builder.setMessage("You have attempted "+que+" out of "+total+" questions, do you stil want to submit?")  
		// positive button
      .setCancelable(false)
		
      .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

	    public void onClick(DialogInterface dialog, int which) {

	    	// The right-answer count is computed at confirmation time, and the time taken is sent
	    	// as the label's current text rather than as seconds.
	    	checkRightAns();
			Intent i = new Intent(McqActivityGeneric.this,
					ResultDashBoard.class);
			i.putExtra("TotalQue", total);
			i.putExtra("TotalQueAttempted",que);
			i.putExtra("TotalTimeTaken",timetext.getText().toString());
			i.putExtra("checkRightAns", rightAnswerCnt);
			startActivity(i);
			finish();
			
	    }

	})
	.setNegativeButton("No", new DialogInterface.OnClickListener() {

	    public void onClick(DialogInterface dialog, int id) {       

	          // Only closes the dialog; the quiz and timer keep running.
	          dialog.cancel();

	    }

	});

	// Create the AlertDialog
              AlertDialog alertDialog1 = builder.create();  
              alertDialog1.show();  

	
	}



	/**
	 * A question counts as right when its slot, as text, equals that row's answer column ignoring
	 * case; for example, a slot of 3 against a column "3" adds one. A slot of 0 or 5 matches only
	 * a column holding that same text.
	 */
	protected void checkRightAns() {
		rightAnswerCnt=0;
		for(int i=0;i<mid.size();i++){
			if(Constant.MCQ_QUE_VEC.elementAt(i).toString().equalsIgnoreCase(mans.elementAt(i).toString()))
				rightAnswerCnt++;
		}
		
	}

	protected void nextQues() {
		// Advances only when a next question exists; on the last question the whole method does
		// nothing.
		if (quizeNumber + 1 <= mid.size() - 1) {
			radio1Flag = false;
			radio2Flag = false;
			radio3Flag = false;
			radio4Flag = false;
			resetDial();
			quizeNumber++;
			que.setText((quizeNumber + 1) + ". "
					+ mque.elementAt(quizeNumber).toString());
			
			radio1.setText(mans1.elementAt(quizeNumber).toString());
			radio2.setText(mans2.elementAt(quizeNumber).toString());
			radio3.setText(mans3.elementAt(quizeNumber).toString());
			radio4.setText(mans4.elementAt(quizeNumber).toString());
			paging.setText((quizeNumber + 1) + "/" + mid.size());
			
			
			if (quizeNumber == mid.size() - 1) {
				next.setAlpha((float) .3);
			} else
				next.setAlpha((float) 1);

			if (quizeNumber == 0) {
				back.setAlpha((float) .3);
			} else
				back.setAlpha((float) 1);
			
			// After the increment, ques_no belongs to the question now shown and checkAns to the
			// one just left at quizeNumber - 1.
			int ques_no=Integer.parseInt(Constant.MCQ_QUE_VEC
					.elementAt(quizeNumber).toString());
			int checkAns = Integer.parseInt(Constant.MCQ_QUE_VEC
					.elementAt(quizeNumber-1).toString());
			
			setRadioButtonState(ques_no);
			

			// Same bookkeeping as the back button, but for quizeNumber - 1, the question just left
			// going forward. setAnsLater and setSelctedAns store the chosen option, so the question
			// is counted only once.
			if (Constant.mcqObjList.get(quizeNumber-1).getAnsLater() == 5 && (checkAns!=0 && checkAns!=5)) {
				Constant.mcqObjList.get(quizeNumber-1).setAnsLater(checkAns);
				Constant.mcqObjList.get(quizeNumber-1).setSelctedAns(checkAns);
					ans_later_cnt--;
					attempted_cnt++;
					not_attempted_cnt = mid.size() - attempted_cnt
						- ans_later_cnt;
					ans_later_text.setText(ans_later_cnt
						+ " Answer Later");
					attempted_text.setText(attempted_cnt + " attempted");
					not_attempted_text.setText(not_attempted_cnt
							+ " Not attempted yet ");
				}
				else if (Constant.mcqObjList.get(quizeNumber-1).getSelectedAns() == 0
						&& Constant.mcqObjList.get(quizeNumber-1).getAnsLater() != 5) {
					Constant.mcqObjList.get(quizeNumber-1).setSelctedAns(checkAns);
					setReviewCnt(checkAns);  
				}
			
		}		}	
	/**
	 * Adds one question to the matching counter: 1 to 4 to attempted, 5 to answer later, 0 or
	 * anything else to neither. It then derives not attempted; for example, 10 questions with 4
	 * attempted and 1 answer later gives 5.
	 */
	private void setReviewCnt(int checkAns) {
		switch (checkAns) {
		case 0:
			
			break;
		case 1:
			attempted_cnt++;
			break;
		case 2:
			attempted_cnt++;
			break;
		case 3:
			attempted_cnt++;
			break;
		case 4:
			attempted_cnt++;
			break;
		case 5:
			ans_later_cnt++;
			break;
		default:
			break;
		}
		not_attempted_cnt = mid.size() - attempted_cnt - ans_later_cnt;
		attempted_text.setText(attempted_cnt + " attempted");
		not_attempted_text.setText(not_attempted_cnt + " Not attempted yet ");
		ans_later_text.setText(ans_later_cnt + " Answer Later");
	}

	/**
	 * Rebuilds all three counters from the slots, unlike the step-by-step updates made on
	 * navigation. For example, slots 0,2,5,1 give not attempted 1, attempted 2 and answer later 1;
	 * a value outside 0 to 5 is counted nowhere.
	 */
	private void checkExactRevieCnt() {
		not_attempted_cnt=0;
		attempted_cnt=0;
		ans_later_cnt=0;
		for(int i=0;i<mid.size();i++){
			
			int checkAnssss = Integer.parseInt(Constant.MCQ_QUE_VEC
					.elementAt(i).toString());
			
			switch (checkAnssss) {
			case 0:
				not_attempted_cnt++;
				break;
			case 1:
				attempted_cnt++;
				break;
			case 2:
				attempted_cnt++;
				break;
			case 3:
				attempted_cnt++;
				break;
			case 4:
				attempted_cnt++;
				break;
			case 5:
				ans_later_cnt++;
				break;
			default:
				break;
			}

			checkAnssss = Integer.parseInt(Constant.MCQ_QUE_VEC
					.elementAt(i).toString());
			
			
		}
		
		
	}

	/**
	 * Checks the option matching a stored slot value while radioSetFlag suppresses recording; 0, 5
	 * or any other value clears all four options. The flag is lowered again before returning, so
	 * later user clicks are recorded.
	 */
	private void setRadioButtonState(int checkAnssss) {
		switch (checkAnssss) {
		case 1:
			radioSetFlag = true;
			radio1.setChecked(true);
			break;
		case 2:
			radioSetFlag = true;
			radio2.setChecked(true);
			break;
		case 3:
			radioSetFlag = true;
			radio3.setChecked(true);
			break;
		case 4:
			radioSetFlag = true;
			radio4.setChecked(true);
			break;
		default:
			radio1Flag=false;
			radio2Flag=false;
			radio3Flag=false;
			radio4Flag=false;
			radioSetFlag = true;
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(false);
			break;
		}
		radioSetFlag = false;
		
	}

	/**
	 * Applies light or dark colours from the shared Constant.nightFlag; it runs at the end of
	 * onCreate and again after each toggle.
	 */
	public void checkNightMode() {

		if (Constant.nightFlag) {
			mainlay.setBackgroundColor(Color.BLACK);
			
			que.setTextColor(Color.WHITE);
			radio1.setTextColor(Color.WHITE);
			radio2.setTextColor(Color.WHITE);
			radio3.setTextColor(Color.WHITE);
			radio4.setTextColor(Color.WHITE);
			not_attempted_text.setTextColor(getResources().getColor(R.color.white));
		} else {
			mainlay.setBackgroundColor(Color.WHITE);
			
			que.setTextColor(Color.BLACK);
			radio1.setTextColor(Color.BLACK);
			radio2.setTextColor(Color.BLACK);
			radio3.setTextColor(Color.BLACK);
			radio4.setTextColor(Color.BLACK);
			not_attempted_text.setTextColor(getResources().getColor(R.color.black));
		}

	}

	/**
	 * Hides every mark and info icon and unchecks all options before the next question is shown.
	 * The listeners fire with isChecked false, so nothing is written to MCQ_QUE_VEC.
	 */
	public void resetDial(){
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
	 * With radio_select_ans equal to 1, only option radio_ans gets the up mark and an info icon.
	 * Otherwise radio_ans gets the down mark and the option numbered by right_ans gets the up mark
	 * and info icon. parseInt throws on a right_ans that isn't an integer, and values outside 1 to
	 * 4 show nothing.
	 */
	public void showAns(int radio_ans,int radio_select_ans,String right_ans){
		if(radio_select_ans==1){
			switch (radio_ans) {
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
		else{
			switch (radio_ans) {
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
			int temp = Integer.parseInt(right_ans);
			switch (temp) {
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
	 * Makes the info icon of option 1 to 4 open the explanation popup; other values attach
	 * nothing.
	 */
	public void addListner(int ans){
		switch (ans) {
		case 1:
			radioinfo1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup();

				}
			});
			break;
		case 2:
			radioinfo2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup();

				}
			});
			break;

		case 3:
			radioinfo3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup();

				}
			});
			break;
			
		case 4:
			radioinfo4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showPopup();

				}
			});
			break;
			
		default:
			break;
		}


	}

	/**
	 * Counts elapsed seconds from the starting value once per second. The counter and the label
	 * are updated on the UI thread. For example, 3725 seconds gives sec 5, min 2 and hour 1,
	 * shown as "Time - 01:02:05". onDestroy cancels the Timer.
	 */
	public void startTimer(final int time) {
this.time=time;
		t = new Timer();
		// Set the schedule function and rate
		t.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, and views may only be changed on the
				// UI thread, so each tick is posted there.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The first tick runs at once (delay 0), so the label shows the starting
						// value plus one immediately.
						McqActivityGeneric.this.time++;
						int sec=McqActivityGeneric.this.time%60;
						int min=McqActivityGeneric.this.time/60%60;
						int hour=McqActivityGeneric.this.time/3600;
						String sec_txt="";
						String min_txt="";
						String hour_txt=""; 
						if(sec>9) {
							sec_txt=sec_txt+sec;
						}  else { 
							sec_txt="0"+sec;;
						}
						
						if(min>9) {
							min_txt=min_txt+min;
						}  else { 
							min_txt="0"+min;;
						}
						if(hour>9) {
							hour_txt=hour_txt+hour;
						}
						else{ 
							hour_txt="0"+hour;;
						}

						// Hours appear only once they are non-zero; for example, 125 seconds shows
						// "Time - 02:05".
						if(hour>0)
						timetext.setText("Time - "+hour_txt+":"+min_txt+":"+sec_txt);
						else
							timetext.setText("Time - "+min_txt+":"+sec_txt);
					}

				});            
			}            
		},         
		//Set how long before to start calling the TimerTask (in milliseconds)        
		0,        
		//Set the amount of time between each execution (in milliseconds)        
		1000);
	}

	/**
	 * Shows the explanation for the current question in a cancellable dialog, turning each literal
	 * backslash-n sequence into a real line break.
	 */
	private void showPopup() {
		
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.quiz_expl_popup);
	    dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.text);
		text.setText(mexpl.elementAt(quizeNumber).toString().replace("\\n", "\n"));

		ImageView close = (ImageView)dialog.findViewById(R.id.close);

		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 dialog.dismiss();
				
			}
		});

		dialog.show();
	}
	
	@Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.activity_night_actions, menu);
	  return super.onCreateOptionsMenu(menu);
	  }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the Timer thread; without this, ticks would keep posting updates to a destroyed
		// activity.
		t.cancel();
	}

	/**
	 * Reloads the counters saved in Constant. With nothing attempted or left for later, it is a
	 * fresh start, and the not-attempted count is the question total.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(Constant.attempted_cnt + Constant.ans_later_cnt == 0){
			Constant.not_attempted_cnt=mid.size();
		}
		// onResume also runs right after onCreate, so these values replace the label text set
		// there.
		attempted_cnt = Constant.attempted_cnt;
		not_attempted_cnt = Constant.not_attempted_cnt;
		ans_later_cnt = Constant.ans_later_cnt;
		attempted_text.setText(attempted_cnt+" attempted");
		not_attempted_text.setText(not_attempted_cnt+" Not attempted yet ");
		ans_later_text.setText(ans_later_cnt+" Answer Later");
	}
	
	/**
	 * Exit finishes this screen without submitting; Cancel only closes the dialog.
	 */
	public void Exitalert() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage("Are you sure you want to finish ?")
				.setCancelable(true)

				// Cancel button
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});

		// Exit button
		alert.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});

		AlertDialog alertDialog = alert.create();
		alertDialog.show();

	}
	
	/**
	 * The back key asks for confirmation instead of leaving at once.
	 */
	@Override
	public void onBackPressed() {
		Exitalert();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	        switch (item.getItemId()) {
	        case android.R.id.home:
	        	Exitalert();
	            return true;
	        case R.id.action_night_mode:
	        	// Flips the shared night flag and repaints this screen at once.
	        	Constant.nightFlag = Constant.nightFlag ? false : true;
				checkNightMode();
	        		
	            return true;
	       
	        // Every other item is reported as handled too.
	        default:
	            return true;
	        }
	}

	}
