/*
 * Runs a timed multiple-choice quiz screen. It loads every question of one quiz from a database
 * into eight parallel vectors and shows the question at the shared index quizeNumber with four
 * options. The option listeners track the pick, submit compares it with the stored answer and
 * calls showAns to mark options, and addListner ties the info icon beside the correct option to
 * showPopup. Next and back move the index and clear marks through resetDial. A Timer counts
 * elapsed seconds into a label, and the index and time are handed on when the review screen opens.
 */
package com.renvenia.humanphysiology;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Screen state lives in fields because the anonymous listeners built in onCreate, the timer task
 * and the helper methods all read and write it.
 */
public class QuizActivity extends BaseActivity {
    /**
     * Quiz key passed to the database query; it stays empty when the activity starts without
     * extras, while extras lacking "id" give "0".
     */
    String id = "";
    /**
     * Zero-based index of the question on screen, shared by every handler and by showPopup; the UI
     * shows it plus one, so index 0 appears as "1." and "1/N".
     */
    int quizeNumber = 0;
    /**
     * Filled row by row from the cursor, so one index picks the same question in each: id,
     * question text, four option texts, correct option and explanation. mans entries must be "1"
     * to "4", since submit compares them with ansNumber as text and showAns parses them as an int.
     */
    Vector mid, mque, mans1, mans2, mans3, mans4, mans, mexpl;
    Cursor cursor;
    RadioButton radio1, radio2, radio3, radio4;
    /**
     * Number, 1 to 4, of the option most recently checked, 0 until a check happens; only a check
     * changes it, never an uncheck.
     */
    int ansNumber;
    TextView timetext;
    /**
     * Elapsed seconds, seeded from the "time" extra and raised by one each tick on the UI thread;
     * the current value goes along when the review screen opens.
     */
    int time;
    Timer timer;
    /**
     * The four radio flags are written by the option listeners and read only together in submit,
     * where any true flag counts as an answer given. An uncheck sets the other three to true, so a
     * single flag does not tell which option is picked; ansNumber does.
     */
    boolean starflag, nightFlag, radio1Flag, radio2Flag, radio3Flag, radio4Flag;
    /**
     * radioimg icons carry the up or down mark beside each option; radioinfo icons are made
     * visible only beside the correct option and open the explanation.
     */
    ImageView radioimg1, radioimg2, radioimg3, radioimg4, radioinfo1,
            radioinfo2, radioinfo3, radioinfo4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar for the quiz window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_quiz1);

        // With extras the quiz resumes at the given question and elapsed time; without them it
        // starts at question one with the clock at zero.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id", "0");
            quizeNumber = extras.getInt("quizeNumber", 0);
            time = extras.getInt("time", 0);
            // The timer starts before timetext is looked up further down; this still works because
            // each tick posts its label update to the main thread, which cannot run it until
            // onCreate has returned.
            startTimer(time);
        } else {
            quizeNumber = 0;
            startTimer(0);
        }
        setActionBar("Quiz", true);

        mid = new Vector();
        mque = new Vector();
        mans1 = new Vector();
        mans2 = new Vector();
        mans3 = new Vector();
        mans4 = new Vector();
        mans = new Vector();
        mexpl = new Vector();

        // The file name is built from the static Constant.ChapterNo and Constant.Option_Type, so
        // the values set before launch decide which file is opened.
        DatabaseQuiz database = new DatabaseQuiz(QuizActivity.this,
                Constant.getDatabaseName(Constant.ChapterNo, Constant.Option_Type), Constant.path);
        database.openDatabase();
        cursor = database.getbfname1(id);

        // Columns are read by position, 0 to 7, so the query's column order must match the vectors
        // they are stored in.
        while (cursor.moveToNext()) {
            mid.addElement(cursor.getString(0));
            mque.addElement(cursor.getString(1));
            mans1.addElement(cursor.getString(2));
            mans2.addElement(cursor.getString(3));
            mans3.addElement(cursor.getString(4));
            mans4.addElement(cursor.getString(5));
            mans.addElement(cursor.getString(6));
            mexpl.addElement(cursor.getString(7));
        }
        // Cursor and database are closed at once; from here on every question comes from the
        // vectors. If the query returned no rows, the elementAt calls below throw, as no index is
        // valid.
        cursor.close();
        database.closeDataBase();
        ansNumber = 0;
        final TextView que = (TextView) findViewById(R.id.que);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);
        final Button paging = (Button) findViewById(R.id.paging);
        radioimg1 = (ImageView) findViewById(R.id.radioimg1);
        radioimg2 = (ImageView) findViewById(R.id.radioimg2);
        radioimg3 = (ImageView) findViewById(R.id.radioimg3);
        radioimg4 = (ImageView) findViewById(R.id.radioimg4);
        radioinfo1 = (ImageView) findViewById(R.id.radioinfo1);
        radioinfo2 = (ImageView) findViewById(R.id.radioinfo2);
        radioinfo3 = (ImageView) findViewById(R.id.radioinfo3);
        radioinfo4 = (ImageView) findViewById(R.id.radioinfo4);
        // resetDial must run after the view lookups above, since it touches every icon and radio
        // field.
        resetDial();
        que.setText((quizeNumber + 1) + ". "
                + mque.elementAt(quizeNumber).toString());

        radio1.setText(mans1.elementAt(quizeNumber).toString());
        radio2.setText(mans2.elementAt(quizeNumber).toString());
        radio3.setText(mans3.elementAt(quizeNumber).toString());
        radio4.setText(mans4.elementAt(quizeNumber).toString());
        // Paging shows position over total, for example "3/10" at index 2 of ten rows.
        paging.setText((quizeNumber + 1) + "/" + mid.size());

        // radio button listeners: keep only one option selected at a time

        radio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                radio1Flag = checked;
                radio2Flag = !checked;
                radio3Flag = !checked;
                radio4Flag = !checked;

                // Only a check unchecks the others and records ansNumber; each setChecked(false)
                // that changes a button fires that button's listener with checked false, which
                // rewrites the flags before this one finishes.
                if (checked) {
                    radio1.setChecked(checked);
                    radio2.setChecked(!checked);
                    radio3.setChecked(!checked);
                    radio4.setChecked(!checked);
                    ansNumber = 1;
                }
            }
        });

        radio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                radio2Flag = checked;
                radio1Flag = !checked;
                radio3Flag = !checked;
                radio4Flag = !checked;
                if (checked) {
                    radio2.setChecked(checked);
                    radio1.setChecked(!checked);
                    radio3.setChecked(!checked);
                    radio4.setChecked(!checked);
                    // Same pattern as the first option, recording 2.
                    ansNumber = 2;
                }
            }
        });

        radio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                radio3Flag = checked;
                radio1Flag = !checked;
                radio2Flag = !checked;
                radio4Flag = !checked;
                if (checked) {
                    radio3.setChecked(checked);
                    radio1.setChecked(!checked);
                    radio2.setChecked(!checked);
                    radio4.setChecked(!checked);
                    ansNumber = 3;
                }
            }
        });

        radio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                radio4Flag = checked;
                radio1Flag = !checked;
                radio2Flag = !checked;
                radio3Flag = !checked;
                if (checked) {
                    radio4.setChecked(checked);
                    radio1.setChecked(!checked);
                    radio2.setChecked(!checked);
                    radio3.setChecked(!checked);
                    ansNumber = 4;
                }
            }
        });

        Button submit = (Button) findViewById(R.id.submit);
        final Button next = (Button) findViewById(R.id.next);
        final Button back = (Button) findViewById(R.id.back);
        // Next and back stay clickable when dimmed to 30% alpha; the bounds checks in their
        // handlers are what stop movement past the ends. With ten questions, index 9 dims next and
        // index 0 dims back.
        if (quizeNumber == mid.size() - 1) {
            next.setAlpha((float) .3);
        } else {
            next.setAlpha(1);
        }
        if (quizeNumber == 0) {
            back.setAlpha((float) .3);
        } else {
            back.setAlpha(1);
        }
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With no flag set a toast asks for a choice and nothing is marked. Otherwise
                // ansNumber as text is compared with the stored answer: picking option 3 when mans
                // holds "3" calls showAns(3, 1, null); if mans holds "2", showAns(3, 2, "2") marks
                // 3 wrong and 2 correct. Marks stay until resetDial, so a second submit adds to
                // them.
                if (!radio1Flag && !radio2Flag && !radio3Flag && !radio4Flag) {
                    Toast.makeText(getApplicationContext(),
                            "Please select answer first", Toast.LENGTH_SHORT).show();
                } else if ((ansNumber + "").equalsIgnoreCase(mans.elementAt(
                        quizeNumber).toString()))
                    showAns(ansNumber, 1, null);
                else
                    showAns(ansNumber, 2, mans.elementAt(quizeNumber)
                            .toString());
            }

        });

        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The flags are cleared after resetDial, because unchecking inside resetDial fires
                // the radio listeners, which set them.
                resetDial();
                radio1Flag = radio2Flag = radio3Flag = radio4Flag = false;
                // At the last question the guard skips the move, yet resetDial above has already
                // cleared the marks and the selection.
                if (quizeNumber < mid.size() - 1) {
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
                    } else {
                        next.setAlpha(1);
                    }
                    if (quizeNumber == 0) {
                        back.setAlpha((float) .3);
                    } else {
                        back.setAlpha(1);
                    }
                    // Review mode passes choice 0, which matches no case in showAns's first
                    // switch, so only the correct option gets its up mark and info icon.
                    if(Constant.ReviewFlag){
                        showAns(0,2,mans.elementAt(quizeNumber).toString());
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                resetDial();
                radio1Flag = radio2Flag = radio3Flag = radio4Flag = false;
                // At index 0 nothing moves, but marks and selection are still cleared.
                if (quizeNumber > 0) {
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
                    } else {
                        back.setAlpha(1);
                    }
                    if (quizeNumber == mid.size() - 1) {
                        next.setAlpha((float) .3);
                    } else {
                        next.setAlpha(1);
                    }
                    // In review mode, as with next, the correct option is revealed.
                    if(Constant.ReviewFlag){
                        showAns(0,2,mans.elementAt(quizeNumber).toString());
                    }
                }
            }
        });

        timetext = (TextView) findViewById(R.id.time);

        RelativeLayout reviewlay = (RelativeLayout) findViewById(R.id.reviewlay);
        reviewlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This activity finishes before the review screen starts, handing over the quiz
                // key, elapsed time and current index as extras and the question texts through the
                // static Constant.QUESTION_VEC.
                finish();
                Intent review = new Intent(
                        QuizActivity.this,
                        QuizReviewActivity.class);
                review.putExtra("id", id);
                review.putExtra("time", time);
                review.putExtra("quizeNumber", quizeNumber);
                Constant.QUESTION_VEC = mque;
                startActivity(review);
            }
        });

        RelativeLayout submitlay = (RelativeLayout) findViewById(R.id.submitlay);
        submitlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opening the results clears review mode; this activity is not finished here, so
                // its timer stays scheduled until onDestroy.
                Constant.ReviewFlag=false;
                Intent quizzes = new Intent(
                        QuizActivity.this,
                        ResultDashBoard.class);
                startActivity(quizzes);
            }
        });
    }


    /**
     * Hides all eight icons and unchecks all four options. Info icons keep any click listener set
     * earlier, but invisible views receive no taps.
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
     * With marks 1, choice is taken as correct and only that option gets the up mark and info
     * icon. Any other marks value puts a down mark on choice, then the up mark and info icon on
     * the option parsed from ans, so ans must then be a digit string; null or non-numeric text
     * makes parseInt throw. Values outside 1 to 4 match no case and mark nothing.
     */
    public void showAns(int choice, int marks, String ans) {
        if (marks == 1) {
            switch (choice) {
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
            }
        } else {

            switch (choice) {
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
            }

            // The correct option is drawn after the chosen one, so if both are the same the up
            // mark wins.
            switch (Integer.parseInt(ans)) {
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
            }
        }
    }

    /**
     * setOnClickListener replaces any earlier listener on that icon, so repeat calls do not stack.
     * showPopup reads quizeNumber when tapped, not when the listener is set, so it shows the
     * explanation of the question on screen.
     */
    public void addListner(int choice) {
        switch (choice) {
            case 1:
                radioinfo1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopup();
                    }
                });
                break;
            case 2:
                radioinfo2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopup();
                    }
                });
                break;
            case 3:
                radioinfo3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopup();
                    }
                });
                break;
            case 4:
                radioinfo4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopup();
                    }
                });
                break;
        }
    }

    /**
     * Counts elapsed seconds up from ti and writes them to timetext once a second.
     */
    public void startTimer(int ti) {
        time = ti;
        timer = new Timer();

        TimerTask myTimerTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // here display current time

                        time++;
                        String sec, min, hr, timeText;
                        int h = 0;
                        int m = 0;
                        int s = 0;
                        // Minutes are reduced modulo 60. For example, time 75 gives s 15 and m 1,
                        // shown as "01.15", and time 3725 gives "01.02.05".
                        s = time % 60;
                        m = time / 60 % 60;
                        // Hours are not reduced, so 360000 seconds gives h 100, m 0, s 0 and shows
                        // "100.00.00".
                        h = time / 3600;

                        if (s > 9) {
                            sec = s + "";
                        } else {
                            sec = "0" + s;
                        }
                        if (m > 9) {
                            min = m + "";
                        } else {
                            min = "0" + m;
                        }
                        if (h > 9) {
                            hr = h + "";
                        } else {
                            hr = "0" + h;
                        }

                        // Under an hour the hour part is dropped, so 59 seconds shows "Time :
                        // 00.59".
                        if (h > 0) {
                            timeText = hr + "." + min + "." + sec;
                            timetext.setText("Time : " + timeText);
                        } else {
                            timeText = min + "." + sec;
                            timetext.setText("Time : " + timeText);
                        }
                    }
                });
            }
        };

        // A new Timer is created on every call. The task fires at once and then every 1000 ms,
        // until onDestroy cancels it.
        timer.scheduleAtFixedRate(myTimerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks; timer is always set here because both branches in
        // onCreate call startTimer.
        timer.cancel();
    }

    /**
     * Shows the current question's explanation in a cancellable dialog, without a title, that the
     * close icon dismisses.
     */
    public void showPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.quiz_expl_popup);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCancelable(true);
        TextView text = (TextView) dialog.findViewById(R.id.text);

        // Stored explanations hold the two characters backslash and n where a line should break;
        // the replace turns each such pair into a real newline.
        text.setText(mexpl.elementAt(quizeNumber).toString()
                .replace("\\n", "\n"));

        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the quiz key field and holds the menu item's id.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
