/*
 * Shows a review list of the quiz questions held in Constant.QUESTION_VEC, coloring each row by
 * the matching status code in Constant.MCQ_QUE_VEC, while a one-second timer keeps counting up
 * from the elapsed seconds passed in. The intent extras are stored in fields only so they can be
 * forwarded. Tapping a row, pressing back or pressing up restarts McqActivityGeneric at a question
 * index with the current time. The submit button forwards the totals and the visible time text to
 * ResultDashBoard. The night-mode menu item flips the static Constant.nightFlag and recolors the
 * screen.
 */
package com.renvenia.humanphysiology;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class QuizReviewActivity extends BaseActivity {

    LinearLayout l1;
    ListView list;
    CompleteListAdapter ca;
    TextView not_attemp_text;
    RelativeLayout subbtn;
    /**
     * Forwarded unchanged to McqActivityGeneric by back(); stays "0" when no extras arrive.
     */
    String id = "0";
    /**
     * Elapsed seconds, seeded from the "time" extra, raised by one each timer tick and passed back
     * by back().
     */
    int time = 0;
    Timer timer;
    /**
     * Index of the question to reopen; a row tap overwrites it with that row's position before
     * back() sends it.
     */
    int quizeNumber = 0;
    int checkRightAns;
    TextView timetext;
    int TotalQue;
    int TotalQueAttempted;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.quiz_review);

        // Every read has a default, so a missing key gives 0 or "0" instead of an exception; with
        // no bundle at all the field initialisers remain.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "0");
            time = bundle.getInt("time", 0);
            quizeNumber = bundle.getInt("quizeNumber", 0);
            TotalQue = bundle.getInt("TotalQue", 0);
            TotalQueAttempted = bundle.getInt("TotalQueAttempted", 0);
            checkRightAns = bundle.getInt("checkRightAns", 0);

        }
        setActionBar("Review", true);

        l1 = (LinearLayout) findViewById(R.id.l1);

        subbtn = (RelativeLayout) findViewById(R.id.subbtn);
        // Finishes this screen before starting ResultDashBoard, so the review is not left on the
        // back stack.
        subbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                Intent it = new Intent(QuizReviewActivity.this, ResultDashBoard.class);
                it.putExtra("TotalQue", TotalQue);
                it.putExtra("TotalQueAttempted", TotalQueAttempted);
                // Sends the label text itself, e.g. "Time - 03:07", which ResultDashBoard splits
                // on '-'; timetext is assigned below, but a click can only arrive after onCreate
                // returns.
                it.putExtra("TotalTimeTaken", timetext.getText().toString());
                it.putExtra("checkRightAns", checkRightAns);
                startActivity(it);

            }
        });
        timetext = (TextView) findViewById(R.id.time);
        not_attemp_text = (TextView) findViewById(R.id.not_attemp_text);
        /**
         * question list view
         */
        list = (ListView) findViewById(R.id.list);


        // getView indexes QUESTION_VEC and MCQ_QUE_VEC with the same position, so the status
        // vector needs an entry for every question.
        ca = new CompleteListAdapter(QuizReviewActivity.this, Constant.QUESTION_VEC);
        list.setAdapter(ca);
        startTimer(time);
    }

    /**
     * Counts on a java.util.Timer thread but posts each tick to the UI thread, since both the
     * increment and the TextView update must run there. The schedule is fixed-rate with zero
     * delay, so the first increment is immediate: a start of 65 shows "Time - 01:06" at once.
     */
    public void startTimer(int time) {
        this.time = time;
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        QuizReviewActivity.this.time++;
                        // Trace for time 125: seconds 125 % 60 = 5, minutes 125 / 60 % 60 = 2,
                        // hours 0, so the label reads "Time - 02:05"; 3725 reads "Time - 01:02:05".
                        int incremental_seconds = QuizReviewActivity.this.time % 60;
                        int minutes = QuizReviewActivity.this.time / 60 % 60;
                        int hours = QuizReviewActivity.this.time / 3600;



                        String incremental_seconds_str = "";
                        // Values of 9 or less get a leading zero so each field has two digits,
                        // e.g. 7 becomes "07".
                        if (incremental_seconds > 9) {
                            incremental_seconds_str = incremental_seconds + "";
                        } else {
                            incremental_seconds_str = "0" + incremental_seconds;
                        }

                        String minutes_str = "";

                        if (minutes > 9) {
                            minutes_str = minutes + "";
                        } else {
                            minutes_str = "0" + minutes;
                        }

                        String hours_str = "";
                        if (hours > 9) {
                            hours_str = hours + "";
                        } else {
                            hours_str = "0" + hours;
                        }
                        // The hour field appears only once an hour has been reached; below that
                        // the label shows just minutes and seconds.
                        if (hours > 0) {
                            timetext.setText("Time - " + hours_str + ":" + minutes_str + ":" + incremental_seconds_str);
                        } else {
                            timetext.setText("Time - " + minutes_str + ":" + incremental_seconds_str);
                        }
                    }
                });

            }
        }, 0, 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onBackPressed() {

        back();

    }

    /**
     * Finishes this screen, then reopens McqActivityGeneric with the quiz id, the question index
     * and the current elapsed seconds, so the counted time carries over as the "time" extra.
     */
    public void back() {
        finish();
        Intent it = new Intent(getApplicationContext(), McqActivityGeneric.class);
        it.putExtra("id", id);
        it.putExtra("quizeNumber", quizeNumber);
        it.putExtra("time", time);
        startActivity(it);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_night_actions, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_night_mode:
                // The flag is static, so the toggle is not limited to this screen; checkNightMode
                // then recolors the layout, and setTextColor reads the same flag for status-0
                // rows.
                Constant.nightFlag = !Constant.nightFlag;
                checkNightMode();
                return super.onOptionsItemSelected(item);

            case android.R.id.home:
                back();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Caches the row's TextView in the view's tag so recycled rows skip findViewById.
     */
    class CompleteListViewHolder {
        public TextView mTVItem;

        public CompleteListViewHolder(View base) {
            mTVItem = (TextView) base.findViewById(R.id.listTV);
        }
    }

    /**
     * Adapter over a raw Vector: each item's toString is the row text, and the position doubles as
     * the item id.
     */
    public class CompleteListAdapter extends BaseAdapter {
        private Activity mContext;
        private LayoutInflater mLayoutInflater = null;
        private Vector vec;

        public CompleteListAdapter(Activity context, Vector vec) {
            mContext = context;
            this.vec = vec;
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            return vec.size();
        }

        @Override
        public Object getItem(int position) {
            return vec.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A null convertView is inflated from review_list_layout and gets a new holder stored
            // as its tag; a recycled one returns its holder from the tag.
            CompleteListViewHolder holder = null;
            if (convertView == null) {

                LayoutInflater inflator = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflator.inflate(R.layout.review_list_layout, null);
                holder = new CompleteListViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CompleteListViewHolder) convertView.getTag();
            }



            // Rows are numbered from 1, so position 0 shows "Q.1 " and then the question text. The
            // color is reset to black first, because a recycled row can still carry an earlier
            // row's color and setTextColor leaves codes outside 0–5 untouched.
            holder.mTVItem.setText("Q." + (position + 1) + " " + vec.get(position).toString());
            holder.mTVItem.setTextColor(getResources().getColor(R.color.black));
            // The status element must be an integer string; Integer.parseInt throws
            // NumberFormatException on anything else.
            setTextColor(Integer.parseInt(Constant.MCQ_QUE_VEC.elementAt(position).toString()), holder.mTVItem);

            holder.mTVItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {
                    clickedView.setBackgroundColor(getResources().getColor(R.color.lightgrey));
                    // Writes the tapped position to the activity field that back() sends as
                    // "quizeNumber".
                    quizeNumber = position;
                    finish();
                    back();
                }
            });
            return convertView;
        }

        /**
         * Maps a status code to a text color: 0 follows night mode (white when on, black when
         * off), 1 to 4 share the dark green, 5 takes the accent color, and other values keep the
         * black set in getView.
         */
        private void setTextColor(int i, TextView v) {
            switch (i) {
                case 0:

                    if (Constant.nightFlag) {
                        v.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        v.setTextColor(getResources().getColor(R.color.black));
                    }
                    break;
                case 1:
                    v.setTextColor(getResources().getColor(R.color.green_dark_text));
                    break;
                case 2:
                    v.setTextColor(getResources().getColor(R.color.green_dark_text));
                    break;
                case 3:
                    v.setTextColor(getResources().getColor(R.color.green_dark_text));
                    break;
                case 4:
                    v.setTextColor(getResources().getColor(R.color.green_dark_text));
                    break;
                case 5:
                    v.setTextColor(getResources().getColor(R.color.primary_accent_color));
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Sets backgrounds and the not-attempted label for the current flag, then sets the same
     * adapter again so visible rows are rebuilt and setTextColor applies the new mode. The divider
     * is white at night, dark grey otherwise, and 1 pixel high.
     */
    private void checkNightMode() {
        int color = R.color.white;
        if (Constant.nightFlag) {
            l1.setBackgroundColor(getResources().getColor(R.color.black));

            list.setBackgroundColor(getResources().getColor(R.color.black));
            not_attemp_text.setTextColor(getResources().getColor(R.color.white));
        } else {
            l1.setBackgroundColor(getResources().getColor(R.color.lightgrey));
            list.setBackgroundColor(getResources().getColor(R.color.lightgrey));
            not_attemp_text.setTextColor(getResources().getColor(R.color.black));
            color = R.color.darkgrey;
        }

        list.setAdapter(ca);
        ColorDrawable sage = new ColorDrawable(getResources().getColor(color));
        list.setDivider(sage);
        list.setDividerHeight(1);
    }


}
