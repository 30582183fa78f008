/*
 * Shows an acknowledgement page assembled from several HTML sentence fields. onCreate joins them,
 * with spacer paragraphs between, into content and renders that into one text view. A plain
 * multi-line signature goes into a second text view. The same four link icons and the same
 * up-button handling as the other info screens are wired up afterwards.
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

public class AcknowledgementActivity extends BaseActivity {
    
    String intro = "I live with a 'Moving God', my father <b>Shri Ramakant</b>. Whether this app or any other venture, every single step in my life, literally and metaphorically, is privileged by my father's blessings.";
    String mother = "My mother, <b>Sunita</b>, has been and will always be the force multiplier for those blessings. I am eternally indebted to these two most important people in my life. ";
    String wife = "<b>Kavita</b>, my wife, is the greatest support system for me. She has shown tremendous patience, not only through the development of this app but throughout my academic career.";
    String group = "I have been a part of <b>Greenfield</b> group for many years. Honourable <b>Dr. Mohan Kale Sir</b> is the source of Inspiration. We learn from him how relentless pursuit of your goals can enable you to achieve heights of success";
    String patron = "Honorable <b>Dr. Mrs. Neha Kale</b> has been a patron and the greatest source of motivation for me in the Greenfield School of Medicine.";
    String wellWisher = "Neha madam is my biggest well-wisher; I am grateful to her, for providing me the opportunities and supporting my endeavors at every stage.";
    String alterEgo = "<b>Sameer Joshi</b> is my 'alter ego'; he is someone who has always made critical contributions in all my Projects";
    String student = "I am thankful to <b>Rohit Nitin Shah</b>, my student, who has taken great efforts in the development of this app.";
    String thanks = "Thanks Almighty, for bestowing  me with humility and simplicity.";
    /**
     * Empty paragraph placed between sentences; after Html.fromHtml it shows as vertical spacing.
     */
    String para = "<p> </p>";
    /**
     * Plain text, not HTML. It is passed straight to setText, so its \n characters stay as line
     * breaks; Html.fromHtml would have treated them as ordinary whitespace.
     */
    String name = "Dr. Arun K. Mehta (M.B.B.S, M.D)\nProfessor, Physiology\nGreenfield University School of Medicine, Nerul, Navi Mumbai.";
    /**
     * Stays empty until onCreate builds it from the fields above.
     */
    String content = "";
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.activity_acknowledgement);
        
        // The second argument is true, matching the android.R.id.home handling in
        // onOptionsItemSelected.
        setActionBar("acknowledgement", true);
        
        // The order of the pieces here is their order on screen. patron and wellWisher are joined
        // with no para between them, so they render as one paragraph. Every other piece is
        // followed by a spacer.
        content = intro + para + mother + para + wife + para + group
                + para + patron + wellWisher + para + alterEgo + para + student
                + para + thanks + para;
        
        ((TextView)findViewById(R.id.abouttext)).setText(Html.fromHtml(content));
        
        ((TextView)findViewById(R.id.name1)).setText(name);
        
        ((ImageView)findViewById(R.id.web)).setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Each of the four handlers passes a different Constant link to openUrl.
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
     * Opens the URI through an ACTION_VIEW intent in whichever app the system resolves.
     * startActivity throws ActivityNotFoundException when no app can handle it.
     */
    public void openUrl(String url)
    {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browser);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button finishes this screen and consumes the event; other items are left to the
        // base class.
        switch(item.getItemId()){
        case android.R.id.home:
            this.finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
}
