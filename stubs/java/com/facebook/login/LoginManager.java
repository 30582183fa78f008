/*
 * Stand-in for the Facebook SDK's LoginManager: signing in succeeds for the local account the
 * manifest names and fails when none is named; the result reaches the registered callback on the
 * main thread.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;

public class LoginManager {
	private static final LoginManager instance = new LoginManager();
	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance() {
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		FacebookSdk.sdkInitialize(activity);
		final String[] account = FacebookSdk.getAccount();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					callback.onError(new FacebookException("No Facebook account on this device"));
				} else {
					callback.onSuccess(new LoginResult(new AccessToken(account[0])));
				}
			}
		});
	}
}
