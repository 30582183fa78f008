package com.renvenia.humanphysiology;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renvenia.humanphysiology.listeners.AlertDialogClickListener;
import com.renvenia.humanphysiology.network.AsyncRequest;
import com.renvenia.humanphysiology.utils.Utilities;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Signs in to the author's server with e-mail and password; on success the user's details are
 * kept and the questions screen opens, otherwise the server's message is shown.
 */
public class SignInActivity extends BaseActivity implements AsyncRequest.OnAsyncRequestComplete {
	EditText edit_email, edit_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUp();
	}

	/** Shows the form and wires its button. */
	void setUp() {
		setContentView(R.layout.activity_sign_in);
		setActionBar("Sign In", true);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_password = (EditText) findViewById(R.id.edit_password);
		findViewById(R.id.sign_in_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filled(edit_email, edit_password)) {
					signIn();
				}
			}
		});
	}

	/** True when no field is empty; otherwise says so. */
	boolean filled(EditText... fields) {
		for (EditText field : fields) {
			if (TextUtils.isEmpty(field.getText().toString().trim())) {
				Toast.makeText(this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	void post(String url, String... namesAndValues) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			params.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		new AsyncRequest(this, "POST", params, Constant.getStringResource(this, R.string.please_wait), "SIGN_IN", true)
				.execute(Constant.BASE_URL + url);
	}

	void signIn() {
		post(Constant.SIGN_IN_URL, "user", edit_email.getText().toString().trim(), "pass", edit_password.getText().toString());
	}

	@Override
	public void asyncResponse(String response) {
		String[] aData;
		try {
			aData = Utilities.loginParser(this, response).split("~");
		} catch (Exception e) {
			aData = new String[] { "Error", response == null ? getString(R.string.server_error) : response };
		}
		if (!"Success".equalsIgnoreCase(aData[0])) {
			Utilities.showDefaultAlertDialog(this, R.string.Error_title, aData[1], R.string.button_ok, new AlertDialogClickListener() {
				@Override
				public void onClick() {
				}
			});
			return;
		}
		SharedPreferences.Editor editor = getSharedPreferences(Constant.rms, MODE_PRIVATE).edit();
		editor.putBoolean("login", true);
		editor.commit();
		Toast.makeText(this, aData[1], Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(this, AskVivekActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finish();
	}
}
