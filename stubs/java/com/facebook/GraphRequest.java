/*
 * Stand-in for the Facebook SDK's Graph API request: the me-request answers the signed-in local
 * account's id, name and e-mail on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	private final AccessToken token;
	private final GraphJSONObjectCallback callback;

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
		this.token = token;
		this.callback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
		return new GraphRequest(token, callback);
	}

	/** The stand-in answers id, name and e-mail whatever fields are asked for. */
	public void setParameters(Bundle parameters) {
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String[] account = FacebookSdk.getAccount();
				JSONObject me = null;
				if (account != null && token != null && account[0].equals(token.getUserId())) {
					try {
						me = new JSONObject().put("id", account[0]).put("name", account[1]).put("email", account[2]);
					} catch (JSONException e) {
						me = null;
					}
				}
				callback.onCompleted(me, new GraphResponse());
			}
		});
	}
}
