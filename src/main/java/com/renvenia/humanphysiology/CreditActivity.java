/*
 * Shows the credits screen, with HTML-formatted acknowledgements and a plain-text author block.
 * Four social icons each pass a URL kept in Constant to openUrl, which asks the system to view it.
 * The action bar's up button closes the screen, and any other menu item goes to BaseActivity.
 */
package com.renvenia.humanphysiology;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

/*****************Credit Activity class**************************/
public class CreditActivity extends BaseActivity{

	
	/********************Social Button used*************/
	ImageView twitter, fb, linkdin,web;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Full-screen flags are set before setContentView, so the layout is first shown without
		// the status bar.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_credit);
		
		setActionBar("Credits", true);
		
		
		/**********getting references******/
		TextView textdetail=(TextView)findViewById(R.id.credittext);
		// The first text is HTML, rendered through Html.fromHtml, so bold tags become emphasis and
		// empty paragraphs become spacing. The second text is plain, and its lines are split by
		// newline characters.
		TextView textdetail1=(TextView)findViewById(R.id.credittext1);
		
		
		/*********setting the text*********/
		textdetail.setText(Html.fromHtml("The very first person I would like to thank is<b> Prof.Dr.Alex Morgan </b>who has believed in me since day one and continues to do so. He is the reason I designed this app and has inspired me every step of the way.<p></p>Next, I would like to thank <b>Sam Carter Sir </b>for his valuable input regarding the app which took it to another level of brilliance, giving it an Entirely New Face and a New Standard Altogether.<p></p>My friend <strong>Jordan Lee</strong>, without whom this project might not have received the start it required.<p></p><b>Taylor Reed</b>, for giving this Project a final touch with her Literary Skills.<p></p><b>Casey Brooks</b>, who directly and indirectly has helped promote it to the masses.<p></p>Thank You Everyone."));
		textdetail1.setText("Robin Example\nMBBS (Student)\nRiverside School Of Medicine");
		

		
		/******get references to social button****/
		web = (ImageView) findViewById(R.id.web);
		// Each icon passes a different Constant field to the same openUrl helper. Changing a link
		// therefore means changing only that constant.
		web.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 openUrl(Constant.weburl);
			}
		});
		fb = (ImageView) findViewById(R.id.fb);
		fb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 openUrl(Constant.fburl);
			}
		});
		
		twitter = (ImageView) findViewById(R.id.twitter);
		twitter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 openUrl(Constant.twitterurl);
			}
		});
		linkdin = (ImageView) findViewById(R.id.linkdin);
		linkdin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 openUrl(Constant.linkdinurl);
			}
		});
		
	}

	/********************method use to open the url*************/
	public void openUrl(String url) {
		// ACTION_VIEW with the parsed URI lets the system pick the app that opens the link, such
		// as a browser or a matching social app.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url)); 
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {

		case android.R.id.home:
			finish();
			break;

		default:
			// Items other than up are handed to the superclass, and its result is returned as is.
			return super.onOptionsItemSelected(item);
		}

		// Returning true marks the up item as handled.
		return true;
	}
}
