/*
 * Builds the About screen. After the base activity is created, onCreate switches the window to
 * full screen, inflates the layout and sets a titled action bar. It then fills one text view with
 * the installed version name and another with the rendered HTML feature text. Four image views
 * each pass a fixed link from Constant to openUrl, which hands it to another app for viewing. Only
 * the action bar's up item is handled here, and it closes the screen; every other menu item goes
 * to the base class.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {
    
    ImageView close;
    
    boolean closeFlag;
    
    boolean atBottom;
    
    
    
    /**
     * Feature text kept as a single concatenated string so it can be given to Html.fromHtml in one
     * call. Only the markup that parser understands, such as p and b, shapes the displayed text.
     * Adjacent literals are joined with no separator, so any spacing between pieces must be
     * written inside the literals themselves.
     */
    String aboutHtml = "<p>An app for complete guide to <b>Undergraduate</b> as well as <b>Post-Graduate Physiology</b>, explained in a simple, concise yet informative manner, this is one app you wouldn't want to miss out on.</p>" 
            
             +"<p>Equipped with a <b>Study planner, Progress tracker and Quizzes</b> at the end of every topic, not only will you understand every concept, but you'll also be organised and well prepared for all tests and exams. Clinical cases and extra in depth points will help you gain more insight into applying physiology as a practitioner.</p>"  
          
             +"<p>If You Feel the need to <b>Highlight</b> or <b>Make notes</b>, Go ahead! <b>Set an alarm</b> on the app that'll remind you to study!</p>"
            
             +"<p>Not only will you <b>Save Money</b> spent on expensive reference books, but you'll also be able to watch <b>Lecture videos</b> on any topic of your choice, whenever you want!</p>"

			+ "<p>• <b>Money Saver:</b> You Save All the Money "
			+ "You Spend On Books</p><p>• <b>Lecture Videos:</b> Attend classroom lectures in your Room Itself</p>"
			+ "<p>• <b>Widget:</b> Stay Updated with the famous facts about Physiology by placing the widget on your Homescreen</p>"

			+ "<p>• <b>Easy Explanation:</b> Concepts Explained in 'The Most Easiest Way'</p>"
			+ "<p>• <b>Two Way Interaction:</b> Interact with the Author & clear your Doubts there & then<p>"
			+ "• <b>Organised Notes:</b> No need to search through your stack of notes when you can have it all Organised with you EVERY SECOND.</p>"

			+ "<p>• <b>Bookmark:</b> List the topics of your Interest and you can access it right away</p>"
			+ "<p>• <b>0 Grams:</b>Rise Above those "
			+ "Heavy Conventional Books that you carry around through your Campus all day. Study with this weightless mean</p>"

			+ "<p>• <b>Convenient Revision:</b> Revise any Topic Whenever and Wherever you want</p>"
			+ "<p>• <b>Dictionary Is In Your Pocket</b></p>"
			+ "<p>• <b>Bank of MCQs Provided with Explanation</b></p>"
			+ "<p>• <b>Clinical Cases</b></p>"
			+ "<p>• <b>Scholar's Stuff:</b> In-Depth Points to Satiate the Growing Curiosity "
            
		    + "of knowing more "
		    + "about every topic</p>"
		    + "<p>  </p>"		
		    + "<p><b>More Features...Yet to Come...</b></p>";

    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Hides the status bar for this window. The flag is set before the layout is inflated, so
        // the content is laid out full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_about);
        
        // onOptionsItemSelected below handles android.R.id.home, the id the framework gives the
        // action bar's up button.
        setActionBar("About", true);
       
                       
        try {
            // Looks up this app's own package with flags 0, which is enough for the basic
            // PackageInfo including versionName. If the lookup throws, the exception is only
            // logged and tx2 keeps whatever text the layout gave it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView tx2 = (TextView)findViewById(R.id.tx2);
            tx2.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView)findViewById(R.id.abouttext)).setText(Html.fromHtml(aboutHtml));
        
        ((ImageView)findViewById(R.id.web)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // The four click handlers are identical except for the view id and the Constant
                // link passed to openUrl.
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
     * Wraps the parsed URI in an ACTION_VIEW intent so the system picks an installed app that can
     * show it. If no app can handle the URI, startActivity throws ActivityNotFoundException, and
     * nothing in this method catches it.
     */
    public void openUrl(String url)
    {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browser);
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button finishes the activity, which returns to the screen below it, and returns
        // true to consume the event. Any other id falls through to the base class.
        switch(item.getItemId()){
        case android.R.id.home:
            this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    

}
