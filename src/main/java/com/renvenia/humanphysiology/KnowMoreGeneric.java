/*
 * Displays the rows of one SQLite table one at a time, with next and back buttons that page
 * through them. onCreate copies every row into four parallel Vectors, then shows the row at index
 * cnt. The click listeners move cnt, redraw the three text views and the page counter, dim a
 * button at either end, and scroll back to the top. The action bar's night-mode item flips the
 * static Constant.nightFlag and recolours the views through checkNightMode, which needs the views
 * to be found first.
 */
package com.renvenia.humanphysiology;

import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Vector;

public class KnowMoreGeneric extends BaseActivity {
    ScrollView scollview;
    TextView title,summary,topicname;
    Button next,back;
    /**
     * Parallel lists filled from columns 0 to 3, so one index gives id, title, summary and topic
     * of the same row.
     */
    Vector mid =new Vector();
    Vector mtitle =new Vector();
    Vector msummary =new Vector();
    Vector mtopic =new Vector();
    /**
     * Zero-based index of the row on screen; the counter shows cnt+1.
     */
    int cnt = 0;
    Cursor cursor;
    RelativeLayout mainlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.generic_knowmore);
        setActionBar("Scholar Stuff", true);

        //SQLITE INITIALISATION
        DatabaseKnowMore dbhelper = null;
        try {
            // The database file name is chosen from the current Constant.ChapterNo and
            // Constant.Option_Type.
            dbhelper = new DatabaseKnowMore(this, Constant.getDatabaseName(Constant.ChapterNo,Constant.Option_Type), Constant.path);
            dbhelper.openDatabase();
            cursor = dbhelper.getalldataNoNull();
            while (cursor.moveToNext()) {
                mid.add(cursor.getString(0));
                mtitle.add(cursor.getString(1));
                msummary.add(cursor.getString(2));
                mtopic.add(cursor.getString(3));
            }
            cursor.close();
        }catch(SQLException e) {
            e.printStackTrace();
        } finally {
            // The rows are already copied into the Vectors, so the views no longer need the
            // database. If a SQLException is caught, the Vectors stay empty.
            if (dbhelper != null)
                dbhelper.closeDataBase();
        }
        //SQLITE INITIALISATION

        mainlay = (RelativeLayout)findViewById(R.id.mainlay);
        title=(TextView)findViewById(R.id.title);
        summary=(TextView)findViewById(R.id.summary);
        topicname=(TextView)findViewById(R.id.topicname);

        // The first row is shown only when there is one.
        if (mid.size() > 0) {
            title.setText("• "+mtitle.elementAt(cnt).toString());
            topicname.setText(mtopic.elementAt(cnt).toString());
            // Literal backslash-n pairs in the stored text become two real newlines, which leaves
            // a blank line between paragraphs.
            summary.setText(msummary.elementAt(cnt).toString().replace("\\n", "\n\n"));
        }
        final Button paging =(Button)findViewById(R.id.paging);
        // For example, the first of 5 rows shows "1/5".
        paging.setText((cnt+1)+"/"+mid.size());
        next = (Button)findViewById(R.id.next);
        back = (Button)findViewById(R.id.back);
        scollview = (ScrollView)findViewById(R.id.scollview);

        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Increments first and undoes it if past the end. With 5 rows and cnt 4, cnt
                // becomes 5, fails the check and returns to 4, so the view is unchanged.
                cnt=cnt+1;
                if (cnt < mid.size()) {
                    title.setText("• "+mtitle.elementAt(cnt).toString());
                    summary.setText(msummary.elementAt(cnt).toString().replace("\\n", "\n\n"));
                    paging.setText((cnt+1)+"/"+mid.size());
                    topicname.setText(mtopic.elementAt(cnt).toString());
                    resetScrollview();
                }
                else{
                    cnt=cnt-1;
                }
                // Alpha only dims the button; it stays clickable, and the bound check above is
                // what stops the move.
                if(cnt == mid.size() - 1){
                    next.setAlpha((float)0.3);
                }else{
                    next.setAlpha((float)1);
                }
                if(cnt==0)back.setAlpha((float)0.3);else back.setAlpha((float)1);
            }
        });
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirrors next: at cnt 0 it goes to -1, fails the check and is restored to 0.
                cnt=cnt-1;
                if (cnt >= 0) {
                    title.setText("• "+mtitle.elementAt(cnt).toString());
                    summary.setText(msummary.elementAt(cnt).toString().replace("\\n", "\n\n"));
                    paging.setText((cnt+1)+"/"+mid.size());
                    topicname.setText(mtopic.elementAt(cnt).toString());
                    resetScrollview();
                }
                else{
                    cnt=cnt+1;
                }
                if(cnt==0){
                    back.setAlpha((float)0.3);
                }else{
                    back.setAlpha((float)1);
                }
                // With a single row, cnt is both 0 and size-1, so both buttons are dimmed.
                if(cnt == mid.size() - 1){
                    next.setAlpha((float)0.3);
                }else{
                    next.setAlpha((float)1);
                }
            }
        });
        checkNightMode();
    }


    /**
     * Called from onCreate and again whenever the menu toggles the flag, so the colours always
     * follow the current value.
     */
    public void checkNightMode() {
        if(Constant.nightFlag){
            mainlay.setBackgroundColor(Color.BLACK);
            title.setTextColor(Color.WHITE);
            summary.setTextColor(Color.WHITE);
            topicname.setTextColor(Color.WHITE);
        }else{
            mainlay.setBackgroundResource(R.drawable.mainbg);
            title.setTextColor(Color.BLACK);
            summary.setTextColor(Color.BLACK);
            topicname.setTextColor(getResources().getColor(R.color.primary_dark_color));
        }
    }

    public void resetScrollview(){
        // Posting runs the scroll after the new text has been laid out, so fullScroll works on the
        // new content height.
        scollview.post(new Runnable() {
            @Override
            public void run() {
                scollview.fullScroll(View.FOCUS_UP);
            }
        });
    }
    /***************************Action BAR********************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the options; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_night_home_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home: 
                finish();
                break;

            case R.id.action_home:
                // Returns RESULT_OK to the caller; the home arrow above finishes without setting a
                // result.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.action_night_mode:
                // Repaints at once so the change shows without restarting the activity.
                Constant.nightFlag = !Constant.nightFlag;
                checkNightMode();
                break;
        }


        // Returns true for every item, including ids not matched above.
        return true;
    }
    /***************************Action BAR********************************/
}
