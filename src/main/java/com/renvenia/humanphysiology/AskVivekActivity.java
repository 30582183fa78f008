package com.renvenia.humanphysiology;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.renvenia.humanphysiology.network.AsyncRequest;

/**
 * Asking the author: the signed-in user's questions, the search with new questions, and the
 * saved answers, one fragment at a time. Server answers go to the fragment shown, which asked.
 */
public class AskVivekActivity extends BaseActivity implements AsyncRequest.OnAsyncRequestComplete {
	public String mUserId;
	Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_vivek);
		setActionBar("Ask the Author", true);
		mUserId = getSharedPreferences("LOGIN_DATA", MODE_PRIVATE).getString("userid", "");
		findViewById(R.id.search_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new SearchQuestionFragment());
			}
		});
		findViewById(R.id.my_que_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new MyQuestionFragment());
			}
		});
		findViewById(R.id.saved_tab).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new SavedQuestionFragment());
			}
		});
		show(new SearchQuestionFragment());
	}

	void show(Fragment fragment) {
		current = fragment;
		getFragmentManager().beginTransaction().replace(R.id.ask_container, fragment).commit();
	}

	@Override
	public void asyncResponse(String response) {
		if (current instanceof SearchQuestionFragment) {
			((SearchQuestionFragment) current).asyncResponse(response);
		} else if (current instanceof MyQuestionFragment) {
			((MyQuestionFragment) current).asyncResponse(response);
		} else if (current instanceof SavedQuestionFragment) {
			((SavedQuestionFragment) current).asyncResponse(response);
		}
	}
}
