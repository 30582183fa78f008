/*
 * Shows the outcome of a finished quiz. The totals from the intent extras fill text fields, and
 * the percentage of right answers drives a 0–100 SpeedometerView gauge and a remark. Two buttons
 * post to a server through DownloadLoginTask. The field mConst links the buttons and the task: 1
 * submits the score, 2 asks for the rank, and both doInBackground and onPostExecute branch on it.
 * The user name and email from the LOGIN_DATA preferences and the time split into time_arr are
 * read in onCreate so the task can send them. The up button asks before finishing.
 */
package com.renvenia.humanphysiology;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ResultDashBoard extends BaseActivity {

    TextView totalque, totalqueattempted, rightans, totaltimetaken;

    InputStream content;
    HttpGet httpGet;
    HttpResponse execute;
    DownloadLoginTask task;
    ProgressDialog mProgressDialog;
    TextView remark;
    String user_name = "";
    String user_email = "";
    /**
     * Request selector shared with DownloadLoginTask; set by a button click just before each task
     * starts.
     */
    int mConst = 0;
    /**
     * The "TotalTimeTaken" text split on '-', e.g. "Time - 03:07" gives ["Time ", " 03:07"]; index
     * 1 is displayed and sent with the score.
     */
    String[] time_arr;
    int TotalQue, TotalQueAttempted, checkRightAns;
    String TotalTimeTaken;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_resultdash);

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            TotalQue = bundle.getInt("TotalQue", 0);
            TotalQueAttempted = bundle.getInt("TotalQueAttempted", 0);
            TotalTimeTaken = bundle.getString("TotalTimeTaken", "0");
            checkRightAns = bundle.getInt("checkRightAns", 0);

        }
        setActionBar("Result Dashboard", true);
        final RelativeLayout rel = (RelativeLayout) findViewById(R.id.rel);
        // The gauge is built in code as a square 200 dp wide, converted to pixels, and centered in
        // the rel layout.
        int meterwidth = Constant.dpToPx(ResultDashBoard.this, 200);
        SpeedometerView speedometerView = new SpeedometerView(this);


        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(meterwidth,
                meterwidth);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        speedometerView.setLayoutParams(lp);

        rel.addView(speedometerView);


// Configure scale and ticks
        speedometerView.setMaxSpeed(100);
        // The scale runs from 0 to 100 with a major tick every 10, and each label shows the tick
        // value rounded to a whole number.
        speedometerView.setMajorTickStep(10);
        speedometerView.setMinorTicks(1);

// Configure value labels
        speedometerView.setLabelConverter(new SpeedometerView.LabelConverter() {
            @Override
            public String getLabelFor(double progress, double maxProgress) {
                return String.valueOf((int) Math.round(progress));
            }
        });

// configure value range colors
        speedometerView.addColoredRange(70, 100, Color.GREEN);
        // The bands are red below 30, yellow from 30 to 70 and green from 70 to 100, the green one
        // being added on the line before.
        speedometerView.addColoredRange(30, 70, Color.YELLOW);
        speedometerView.addColoredRange(0, 30, Color.RED);
        // Right answers as a percentage of all questions, not of attempted ones: 7 right out of 20
        // gives 35.0. The float cast avoids integer division, which would yield 0 for every score
        // short of all correct.
        float value = ((float) checkRightAns / TotalQue) * 100;

        // A score of zero is shown as 1 on the gauge; the remark below also reads this adjusted
        // value and gives "Need Improvement".
        if (value <= 0) {
            value = 1;
        }
        speedometerView.setSpeed(value, true);
        TextView title = (TextView) findViewById(R.id.title);
        // ChapterNo counts from 1, hence the -1 when indexing chapterList.
        title.setText(Constant.chapterList[Constant.ChapterNo - 1]);
        time_arr = TotalTimeTaken.split("-");
        totalque = (TextView) findViewById(R.id.totalque);
        totalqueattempted = (TextView) findViewById(R.id.totalqueattempted);
        rightans = (TextView) findViewById(R.id.rightans);
        totaltimetaken = (TextView) findViewById(R.id.totaltimetaken);
        remark = (TextView) findViewById(R.id.remark);


        // The thresholds are inclusive upper bounds: up to 25 "Need Improvement", up to 50
        // "Meets", up to 70 "Exceed", above 70 "Outstanding"; 35.0 gives "Meets".
        if (value <= 25) {
            remark.setText("Need Improvement");
        } else if (value <= 50) {
            remark.setText("Meets");
        } else if (value <= 70) {
            remark.setText("Exceed");
        } else {
            remark.setText("Outstanding");
        }
        totalque.setText(TotalQue + "");
        totalqueattempted.setText(TotalQueAttempted + "");
        // Shows the part after the '-', e.g. " 03:07 Minutes".
        totaltimetaken.setText(time_arr[1] + " Minutes");
        rightans.setText(checkRightAns + "");
        // Both values fall back to empty strings when nothing is stored under these keys; they are
        // sent as-is in both requests.
        SharedPreferences prefs = getSharedPreferences("LOGIN_DATA", MODE_PRIVATE);
        user_name = prefs.getString("name", "");
        user_email = prefs.getString("emailid", "");

        Button reviewbtn = (Button) findViewById(R.id.reviewbtn);
        reviewbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the explanation screen for the quiz id in Constant.ID, leaving this screen
                // on the back stack.
                Intent it = new Intent(ResultDashBoard.this, MCQReviewExplanationActivity.class);
                it.putExtra("id", Constant.ID);
                startActivity(it);
            }
        });

        Button dashboardbtn = (Button) findViewById(R.id.dashboardbtn);
        dashboardbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // mConst must be set before execute, because the task reads the field only when it
                // runs. The progress dialog is modal and not cancelable, so it stays until
                // onPostExecute dismisses it. Nulling task only drops the old reference; an
                // earlier task keeps running.
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    mConst = 2;
                    if (task != null) {
                        task = null;
                    }
                    task = new DownloadLoginTask();
                    mProgressDialog = ProgressDialog.show(ResultDashBoard.this, "",
                            "Please wait..", true, false);
                    task.execute("");
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button submitscorebtn = (Button) findViewById(R.id.submitscorebtn);
        submitscorebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the rank button, with mConst 1 selecting the score submission and
                // its result toast.
                if (Constant.isNetworkAvailable(getApplicationContext())) {
                    mConst = 1;
                    if (task != null) {
                        task = null;
                    }
                    task = new DownloadLoginTask();
                    mProgressDialog = ProgressDialog.show(ResultDashBoard.this, "",
                            "Submitting score..", true, false);
                    task.execute("");
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection.",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Cancel only closes the dialog; Exit finishes the activity.
     */
    public void Exitalert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ResultDashBoard.this);
        builder.setMessage("Are you sure you want to exit Quiz ?")
                .setCancelable(true)
                .setNegativeButton(
                        "Cancel",
                        new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
        builder.setPositiveButton(
                "Exit",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                Exitalert();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Posts a URL-encoded form on a background thread. It returns the whole response body as one
     * string, or "Error" when any exception is thrown.
     */
    private class DownloadLoginTask extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... params) {
            String temp = "";
            String result = "Error";
            HttpClient httpClient = null;
            HttpPost httpPost;
            try {
                httpClient = new DefaultHttpClient();
                String url = "";
                List<NameValuePair> nameValuePair;
                // The score submission sends six fields, including the score, the time and the
                // app's versionName; the rank request sends four, with versionCode instead. The
                // field names differ in case between the two requests and must be kept exactly as
                // written.
                if (mConst == 1) {
                    url = Constant.submit_score_url;
                    nameValuePair = new ArrayList<NameValuePair>(6);
                    nameValuePair.add(new BasicNameValuePair("Chapterno", Constant.ChapterNo
                            + ""));
                    nameValuePair.add(new BasicNameValuePair("SUsername", user_name));
                    nameValuePair.add(new BasicNameValuePair("emailID", user_email));
                    nameValuePair.add(new BasicNameValuePair("score", checkRightAns + ""));
                    // Stime joins a fixed prefix to time_arr[1] as it is, so the leading space
                    // after the '-' stays in the value.
                    nameValuePair.add(new BasicNameValuePair("Stime", "11/27/2015 00:"
                            + time_arr[1]));
                    nameValuePair.add(new BasicNameValuePair("version", getPackageManager()
                            .getPackageInfo(getApplicationContext().getPackageName(), 0).versionName
                            + ""));
                    System.out.println("Chapterno :" + Constant.ChapterNo + "");
                    System.out.println("user_name :" + user_name);
                    System.out.println("emailID :" + user_email);
                    System.out.println("score :" + checkRightAns);
                    System.out.println("Stime :11/27/2015 00:" + time_arr[1].trim());
                    System.out.println("version :" + getPackageManager().getPackageInfo(
                            getApplicationContext().getPackageName(), 0).versionCode);
                } else {
                    url = Constant.get_rank_url;
                    nameValuePair = new ArrayList<NameValuePair>(4);
                    nameValuePair.add(new BasicNameValuePair("ChapterNO", Constant.ChapterNo
                            + ""));
                    nameValuePair.add(new BasicNameValuePair("Username", user_name));
                    nameValuePair.add(new BasicNameValuePair("emailid", user_email));
                    nameValuePair.add(new BasicNameValuePair("version", getPackageManager()
                            .getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode
                            + ""));

                }
                httpPost = new HttpPost(url);
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));

                if (execute != null) {
                    execute = null;
                }
                execute = httpClient.execute(httpPost);

                if (content != null) {
                    content = null;
                }

                // The body is read line by line, and readLine drops line terminators, so a body of
                // "true\n" becomes "true".
                content = execute.getEntity().getContent();

                BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
                String s = "";
                while ((s = buffer.readLine()) != null) {
                    temp += s;
                }
                buffer.close();
                result = temp;
            } catch (Exception e) {
                result = "Error";
            } finally {
                if (httpClient != null)
                    httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            System.out.println("@@result== " + result);
            // The result is handled only while the dialog is still showing. For mConst 1, only a
            // body equal to "true" (ignoring case) counts as success; anything else, "Error"
            // included, gives the failure toast.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                if (mConst == 1) {
                    if ("true".equalsIgnoreCase(result)) {
                        Toast.makeText(getApplicationContext(), "Score submitted successfully",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Score submitted unsuccessfully", Toast.LENGTH_SHORT).show();
                    }
                } else if (mConst == 2) {
                    Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
                }


            }
        }

    }

}
