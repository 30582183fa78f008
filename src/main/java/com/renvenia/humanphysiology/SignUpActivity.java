/*
 * Sign-up screen built on the sign-in screen it extends: setUp binds four fields, and the button
 * posts them to the sign-up URL once filled accepts all four. A reply equal to the registration
 * message, ignoring case, leads to signIn; any other reply goes to the inherited handler.
 */
package com.renvenia.humanphysiology;

import android.view.View;
import android.widget.EditText;

/**
 * Registers a new user with the author's server, then signs in with the same e-mail and password.
 */
public class SignUpActivity extends SignInActivity {
	EditText edit_name, edit_quali;

	@Override
	void setUp() {
		setContentView(R.layout.activity_sign_up);
		setActionBar("Sign Up", true);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_email = (EditText) findViewById(R.id.edit_email);
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_quali = (EditText) findViewById(R.id.edit_quali);
		findViewById(R.id.sign_up_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (filled(edit_name, edit_email, edit_password, edit_quali)) {
					// Name, e-mail and qualification are trimmed, but the password is sent exactly
					// as typed, so leading or trailing spaces are part of it.
					post(Constant.SIGN_UP_URL, "sname", edit_name.getText().toString().trim(), "spass",
							edit_password.getText().toString(), "semail", edit_email.getText().toString().trim(),
							"squali", edit_quali.getText().toString().trim());
				}
			}
		});
	}

	@Override
	public void asyncResponse(String response) {
		if ("Registration Done Successfully".equalsIgnoreCase(response)) {
			signIn();
		} else {
			super.asyncResponse(response);
		}
	}
}
