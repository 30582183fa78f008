/*
 * Shows the author page. The window goes full screen, the screen's own layout is inflated and the
 * action bar is titled "About Author". A block of HTML biography is then rendered into one text
 * view. The same four link icons as the About screen open Constant links through openUrl, and the
 * up button finishes the activity.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutAutherActivity extends BaseActivity {
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_about_auther);
        
        setActionBar("About Author", true);
        
        // Biography markup is rebuilt on every onCreate. The empty p elements render as blank
        // spacer paragraphs between sentences. The font color attribute is turned by Html.fromHtml
        // into a coloured span, so those two sentences show in red.
        String about = "<b>Dr. Arun K. Mehta (MBBS, MD)</b> completed his graduation from <b>Rural Medical College, Loni</b>, and MD in <b>Physiology</b> from <b>Lokmanya Tilak Municipal Medical College (LTMMC), Sion, Mumbai (Year-2000).</b>"
                    + "<p> </p>"
                    + "He was into clinical practice and obesity & sports fitness in the early years of his career."
                    + "<p> </p>"
                    + "Most of his academic years are invested in <b>Greenfield Medical College, Nerul, Navi Mumbai.</b> Dr. Arun is presently working as Professor and Head in the Department of Physiology at Greenfield Medical College, Nerul. "
                    + "<p> </p>"
                    + "<font color='red'>He has been travelling all over India to conduct lecture sessions in Physiology for the students aspiring for PG admission in medical field.</font> "
                    + "<p> </p>"
                    + "<font color='red'>He has authored two titles on Physiology, published by Elsevier India and now he is working on two more books, to be published soon.</font>"
                    + "<p> </p>";
        
        ((TextView)findViewById(R.id.abouttext)).setText(Html.fromHtml(about));
        
        ((ImageView)findViewById(R.id.web)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // All four handlers call the same openUrl and differ only in the link constant and
                // the view they are attached to.
                openUrl(Constant.weburl);
                
            }
        });
        
        ((ImageView)findViewById(R.id.fb)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                openUrl(Constant.fburl);
                
            }
        });
        
        ((ImageView)findViewById(R.id.twitter)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                openUrl(Constant.twitterurl);
                
            }
        });
        
        ((ImageView)findViewById(R.id.linkdin)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                openUrl(Constant.linkdinurl);
                
            }
        });
        
    }
    
    
    /**
     * Builds an ACTION_VIEW intent from the parsed URI and lets the system choose the app that
     * displays it. startActivity throws ActivityNotFoundException if no installed app accepts the
     * URI.
     */
    public void openUrl(String url)
    {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browser);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the up button is consumed: the activity finishes and the method returns true. All
        // other items go to BaseActivity.
        switch(item.getItemId()){
        case android.R.id.home:
            this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
}
