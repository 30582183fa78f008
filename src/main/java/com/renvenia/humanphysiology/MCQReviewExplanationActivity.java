/*
 * Shows a read-only review of the chapter's additional multiple-choice questions, one at a time,
 * with four options, the explanation and right/wrong markers. onCreate loads every row from the
 * chapter's MCQ database into parallel vectors, then renders the question at quizeNumber. The next
 * and back buttons move that index and redraw through the same steps. Each redraw calls resetDial
 * first, then setRadioButtonState, which reads the saved choice for that index from the shared
 * Constant.MCQ_QUE_VEC and places markers through setRightWrongAns. checkNightMode recolors the
 * screen from the shared Constant.nightFlag, at start and on each menu toggle.
 */
package com.renvenia.humanphysiology;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

public class MCQReviewExplanationActivity extends BaseActivity {

    /**
     * Keeps "-1" when the launching intent has no extras; becomes "0" when extras exist but carry
     * no "id" key.
     */
    String id = "-1";
    /**
     * Parallel lists filled from the same cursor row, so index i in every vector describes the
     * same question: columns 0 to 8 map to id, question text, options 1–4, correct option number,
     * explanation and topic.
     */
    Vector mid, mque, mans1, mans2, mans3, mans4, mans, mexpl, mtopicname;
    boolean nightFlag, starflag, radio1Flag, radio2Flag, radio3Flag, radio4Flag;
    Button back, next;
    MCQobject mcqobj;
    RelativeLayout mainlay;
    LinearLayout expla_lay;
    /**
     * quizeNumber is the zero-based index of the question on screen and must stay within
     * 0..mid.size()-1, because every redraw calls elementAt with it.
     */
    int quizeNumber = 0, ansNumber, time;
    Button paging;
    TextView que, radio1, radio2, radio3, radio4, expal, expal_title;
    Cursor cursor;
    DatabaseQuiz myDb1;
    DatabaseMcqAdditional myDb2;
    boolean flag = false;
    ScrollView scrollview;
    boolean radioSetFlag = false;
    ImageView radioimg1, radioimg2, radioimg3,
            radioimg4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_mcq_review_expalnation);
        quizeNumber = 0;
        ansNumber = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getString("id", "0");
            // The caller may open the review at any question; the value must be a valid index into
            // the loaded rows, or the first elementAt call below throws.
            quizeNumber = extras.getInt("quizeNumber", 0);
            time = extras.getInt("time", 0);
        } else {
            quizeNumber = 0;
        }

        setActionBar("Additional MCQs", true);

        // Writes shared global state, so other screens reading Constant.Option_Type see the quiz
        // type after this one opens.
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

        // The database file name comes from the shared Constant.ChapterNo, so the chapter must be
        // set before this activity starts.
        myDb2 = new DatabaseMcqAdditional(MCQReviewExplanationActivity.this,
                Constant.getDatabaseName(Constant.ChapterNo, Constant.Mcq_type), Constant.path);
        myDb2.openDatabase();
        cursor = myDb2.getalldataNoNull();
        flag = true;

        // Copies the whole result set into memory so the cursor and database can be closed right
        // after and navigation never queries again.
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
        // flag was just set to true, so this branch closes myDb2, the database that was opened
        // above.
        if (!flag) {
            myDb1.closeDataBase();
        } else {
            myDb2.closeDataBase();
        }
        // Appends one 0 per loaded question to the shared selection list; 0 falls into the default
        // branch of setRadioButtonState, which shows only the correct answer.
        for (int ij = 0; ij < mid.size(); ij++) {
            Constant.MCQ_QUE_VEC.add(0);
        }
        mainlay = (RelativeLayout) findViewById(R.id.mainlay);
        expla_lay = (LinearLayout) findViewById(R.id.expla_lay);
        que = (TextView) findViewById(R.id.que);
        radio1 = (TextView) findViewById(R.id.radio1);
        radio2 = (TextView) findViewById(R.id.radio2);
        radio3 = (TextView) findViewById(R.id.radio3);
        radio4 = (TextView) findViewById(R.id.radio4);
        paging = (Button) findViewById(R.id.paging);
        expal = (TextView) findViewById(R.id.expal);
        expal_title = (TextView) findViewById(R.id.expal_title);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        radioimg1 = (ImageView) findViewById(R.id.radioimg1);
        radioimg2 = (ImageView) findViewById(R.id.radioimg2);
        radioimg3 = (ImageView) findViewById(R.id.radioimg3);
        radioimg4 = (ImageView) findViewById(R.id.radioimg4);

        // Hides all four markers before the first render so only the marks set by
        // setRadioButtonState are visible.
        resetDial();

        // Shown numbering is one-based: index 0 appears as "1. " and the pager as "1/N".
        que.setText((quizeNumber + 1) + ". " + mque.elementAt(quizeNumber).toString());
        radio1.setText(mans1.elementAt(quizeNumber).toString());
        radio2.setText(mans2.elementAt(quizeNumber).toString());
        radio3.setText(mans3.elementAt(quizeNumber).toString());
        radio4.setText(mans4.elementAt(quizeNumber).toString());
        // Turns literal backslash-n pairs stored in the database text into real line breaks.
        expal.setText(mexpl.elementAt(quizeNumber).toString().replace("\\n", "\n"));
        paging.setText((quizeNumber + 1) + "/" + mid.size());

        // Stored selections are kept as objects and parsed back to int; for example a stored 2
        // draws option 2 as chosen.
        setRadioButtonState(Integer.parseInt(Constant.MCQ_QUE_VEC.elementAt(quizeNumber).toString()));

        next = (Button) findViewById(R.id.next);
        back = (Button) findViewById(R.id.back);
        // Dimming is only visual; the listeners stay active, and the index guards in nextQues and
        // the back handler make a press at either end do nothing.
        if (quizeNumber == (mid.size() - 1)) {
            next.setAlpha(0.3f);
        } else {
            next.setAlpha(1f);
        }
        if (quizeNumber == 0) {
            back.setAlpha(0.3f);
        } else {
            back.setAlpha(1f);
        }
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                nextQues();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Guard keeps the index from going below 0; the redraw sequence mirrors nextQues
                // with the index moving the other way.
                if (quizeNumber > 0) {
                    // Must run before setRadioButtonState, or markers from the previous question
                    // stay visible beside the new ones.
                    resetDial();
                    --quizeNumber;
                    que.setText((quizeNumber + 1) + ". " + mque.elementAt(quizeNumber).toString());
                    radio1.setText(mans1.elementAt(quizeNumber).toString());
                    radio2.setText(mans2.elementAt(quizeNumber).toString());
                    radio3.setText(mans3.elementAt(quizeNumber).toString());
                    radio4.setText(mans4.elementAt(quizeNumber).toString());
                    paging.setText((quizeNumber + 1) + "/" + mid.size());
                    expal.setText(mexpl.elementAt(quizeNumber).toString().replace("\\n", "\n"));

                    if (quizeNumber == 0) {
                        back.setAlpha(0.3f);
                    } else {
                        back.setAlpha(1f);
                    }

                    if (quizeNumber == (mid.size() - 1)) {
                        next.setAlpha(0.3f);
                    } else {
                        next.setAlpha(1f);
                    }

                    // Looks up this question's saved choice by the new index, after the decrement,
                    // so the marks match the text just shown.
                    int CurrentQuestion = Integer.parseInt(Constant.MCQ_QUE_VEC
                            .elementAt(quizeNumber).toString());

                    int Prequestion = 0;
                    if (quizeNumber + 1 <= mid.size() - 1) {
                        Prequestion = Integer.parseInt(Constant.MCQ_QUE_VEC
                                .elementAt(quizeNumber + 1).toString());
                    }
                    setRadioButtonState(CurrentQuestion);
                }
            }
        });

        RelativeLayout test_result_lay = (RelativeLayout) findViewById(R.id.test_result_lay);
        // Tapping the result area closes the review and returns to the previous screen.
        test_result_lay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Night Mode
        checkNightMode();
    }

    /**
     * Builds a confirmation that cannot be dismissed by back or outside touch; Yes opens
     * ResultDashBoard without finishing this activity, and No only closes the dialog.
     */
    protected void showSubmitDialog(int answered,
                                    int totalQuestion) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                MCQReviewExplanationActivity.this);
        builder.setTitle("Submit Confirmation");
        builder.setMessage(
                        "You have attempted "
                        + answered
                        + " out of "
                        + totalQuestion
                        + " questions, do you stil want to submit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent quizResult = new Intent(MCQReviewExplanationActivity.this,
                                        ResultDashBoard.class);
                                startActivity(quizResult);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Advances only while a next row exists: with 10 questions and quizeNumber 9, 10 <= 9 fails
     * and nothing changes.
     */
    protected void nextQues() {
        if (quizeNumber + 1 <= mid.size() - 1) {
            resetDial();
            quizeNumber = quizeNumber + 1;
            que.setText((quizeNumber + 1) + ". " + mque.elementAt(quizeNumber).toString());
            radio1.setText(mans1.elementAt(quizeNumber).toString());
            radio2.setText(mans2.elementAt(quizeNumber).toString());
            radio3.setText(mans3.elementAt(quizeNumber).toString());
            radio4.setText(mans4.elementAt(quizeNumber).toString());
            expal.setText(mexpl.elementAt(quizeNumber).toString().replace("\\n", "\n"));
            paging.setText((quizeNumber + 1) + "/" + mid.size());

            // After moving forward, reaching the last index dims next, and back is lit again
            // because the index is now at least 1.
            if (quizeNumber == (mid.size() - 1)) {
                next.setAlpha(0.3f);
            } else {
                next.setAlpha(1f);
            }

            if (quizeNumber == 0) {
                back.setAlpha(0.3f);
            } else {
                back.setAlpha(1f);
            }

            int CurrentQuestion =  Integer.parseInt(Constant.MCQ_QUE_VEC
                    .elementAt(quizeNumber).toString());

            int Prequestion = 0;
            if (quizeNumber - 1 >= 0) {
                Prequestion = Integer.parseInt(Constant.MCQ_QUE_VEC
                        .elementAt(quizeNumber - 1).toString());
            }

            setRadioButtonState(CurrentQuestion);

        }
    }

    /**
     * Resets all four options to unselected, then checks the chosen one: if it equals the stored
     * answer, only its marker shows as up; otherwise setRightWrongAns marks both. Example: choice
     * 2, answer "3" gives down on option 2 and up on option 3. The stored answer must be a digit
     * string, or parseInt throws on the wrong path.
     */
    private void setRadioButtonState(int CurrentQuestion) {

        radio1.setCompoundDrawablesWithIntrinsicBounds(
                android.R.drawable.radiobutton_off_background, 0, 0, 0);
        radio2.setCompoundDrawablesWithIntrinsicBounds(
                android.R.drawable.radiobutton_off_background, 0, 0, 0);
        radio3.setCompoundDrawablesWithIntrinsicBounds(
                android.R.drawable.radiobutton_off_background, 0, 0, 0);
        radio4.setCompoundDrawablesWithIntrinsicBounds(
                android.R.drawable.radiobutton_off_background, 0, 0, 0);
        switch (CurrentQuestion) {
            case 1:
                radio1.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_on_background, 0, 0, 0);

                // Compares as strings, so the stored answer must be exactly "1" to "4" with no
                // spaces to count as a match.
                if (("" + CurrentQuestion).equalsIgnoreCase(mans.elementAt(quizeNumber).toString())) {
                    radioimg1.setVisibility(View.VISIBLE);
                    radioimg1.setImageResource(R.drawable.up);
                } else {
                    setRightWrongAns(Integer.parseInt(mans.elementAt(quizeNumber).toString()), CurrentQuestion);
                }

                break;
            case 2:
                radio2.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_on_background, 0, 0, 0);
                if (("" + CurrentQuestion).equalsIgnoreCase(mans.elementAt(quizeNumber).toString())) {
                    radioimg2.setVisibility(View.VISIBLE);
                    radioimg2.setImageResource(R.drawable.up);
                } else {
                    setRightWrongAns(Integer.parseInt(mans.elementAt(quizeNumber).toString()), CurrentQuestion);
                }
                break;
            case 3:
                radio3.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_on_background, 0, 0, 0);
                if (("" + CurrentQuestion).equalsIgnoreCase(mans.elementAt(quizeNumber).toString())) {
                    radioimg3.setVisibility(View.VISIBLE);
                    radioimg3.setImageResource(R.drawable.up);
                } else {
                    setRightWrongAns(Integer.parseInt(mans.elementAt(quizeNumber).toString()), CurrentQuestion);
                }
                break;
            case 4:
                radio4.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_on_background, 0, 0, 0);

                if (("" + CurrentQuestion).equalsIgnoreCase(mans.elementAt(quizeNumber).toString())) {
                    radioimg4.setVisibility(View.VISIBLE);
                    radioimg4.setImageResource(R.drawable.up);
                } else {
                    setRightWrongAns(Integer.parseInt(mans.elementAt(quizeNumber).toString()), CurrentQuestion);
                }
                break;

            // Any value outside 1–4, including the 0 placed in MCQ_QUE_VEC at load, means no
            // choice; passing -1 makes setRightWrongAns skip the down mark and show only the
            // correct option.
            default:
                radioSetFlag = true;
                radio1.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_off_background, 0, 0, 0);
                radio2.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_off_background, 0, 0, 0);
                radio3.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_off_background, 0, 0, 0);
                radio4.setCompoundDrawablesWithIntrinsicBounds(
                        android.R.drawable.radiobutton_off_background, 0, 0, 0);
                setRightWrongAns(Integer.parseInt(mans.elementAt(quizeNumber).toString()), -1);
                break;
        }
        // radioSetFlag is true only while the default branch runs and is always false when this
        // method returns.
        radioSetFlag = false;
    }

    /**
     * The down mark is set first and the up mark second, so if both switches hit the same option,
     * that option ends with up; values outside 1–4 leave markers untouched.
     */
    private void setRightWrongAns(int correctAns,int selectedAns)
    {
        switch (selectedAns)
        {
            case 1:
                radioimg1.setImageResource(R.drawable.down);
                radioimg1.setVisibility(View.VISIBLE);
                break;
            case 2:
                radioimg2.setImageResource(R.drawable.down);
                radioimg2.setVisibility(View.VISIBLE);
                break;

            case 3:
                radioimg3.setImageResource(R.drawable.down);
                radioimg3.setVisibility(View.VISIBLE);
                break;

            case 4:
                radioimg4.setImageResource(R.drawable.down);
                radioimg4.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        switch (correctAns)
        {
            case 1:
                radioimg1.setImageResource(R.drawable.up);
                radioimg1.setVisibility(View.VISIBLE);
                break;
            case 2:
                radioimg2.setImageResource(R.drawable.up);
                radioimg2.setVisibility(View.VISIBLE);
                break;

            case 3:
                radioimg3.setImageResource(R.drawable.up);
                radioimg3.setVisibility(View.VISIBLE);
                break;

            case 4:
                radioimg4.setImageResource(R.drawable.up);
                radioimg4.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Reads the shared Constant.nightFlag, not this class's nightFlag field, so the choice carries
     * over to any screen that reads the same flag.
     */
    public void checkNightMode() {
        if (Constant.nightFlag) {

            mainlay.setBackgroundColor(Color.BLACK);
            expla_lay.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.curve_shap_night));
            expal.setTextColor(getResources().getColor(R.color.white));
            expal_title.setTextColor(getResources().getColor(R.color.white));
            que.setTextColor(Color.WHITE);
            radio1.setTextColor(Color.WHITE);
            radio2.setTextColor(Color.WHITE);
            radio3.setTextColor(Color.WHITE);
            radio4.setTextColor(Color.WHITE);

        } else {

            mainlay.setBackgroundColor(Color.WHITE);
            expla_lay.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.curve_shap));
            expal.setTextColor(getResources().getColor(R.color.darkgrey));
            expal_title.setTextColor(getResources().getColor(R.color.darkgrey));
            que.setTextColor(Color.BLACK);
            radio1.setTextColor(Color.BLACK);
            radio2.setTextColor(Color.BLACK);
            radio3.setTextColor(Color.BLACK);
            radio4.setTextColor(Color.BLACK);

        }
    }

    /**
     * Posting the scroll defers it until queued layout work has run, so it takes effect after new
     * text is set and the view is measured; the markers are hidden so the next render starts
     * clean.
     */
    public void resetDial() {

        scrollview.post(new Runnable() {
            public void run() {
                scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });

        radioimg1.setVisibility(View.INVISIBLE);
        radioimg2.setVisibility(View.INVISIBLE);
        radioimg3.setVisibility(View.INVISIBLE);
        radioimg4.setVisibility(View.INVISIBLE);

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_night_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so the event is consumed even for ids not matched here; the
     * night toggle flips the shared flag and repaints at once.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_night_mode:
                Constant.nightFlag = !Constant.nightFlag;
                checkNightMode();
                break;
        }
        return true;
    }
}
