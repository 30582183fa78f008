package com.renvenia.humanphysiology.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

import com.renvenia.humanphysiology.listeners.AlertDialogClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logging, the app's alert dialog and the reading of the server's sign-in answer.
 */
public class Utilities {

	public static void showLog(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** One-button alert; the listener runs when the button is pressed. */
	public static void showDefaultAlertDialog(Context context, int title, String msg, int button,
			final AlertDialogClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setCancelable(false)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick();
					}
				}).show();
	}

	/**
	 * Reads the sign-in answer {"Status", "Message", and on success "UserID", "Name", "EmailID"},
	 * keeps the user's details in the LOGIN_DATA preferences and returns "Status~Message".
	 */
	public static String loginParser(Context context, String response) throws JSONException {
		JSONObject object = new JSONObject(response);
		String status = object.getString("Status");
		if ("Success".equalsIgnoreCase(status)) {
			SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_DATA", Context.MODE_PRIVATE).edit();
			editor.putString("userid", object.getString("UserID"));
			editor.putString("name", object.getString("Name"));
			editor.putString("emailid", object.getString("EmailID"));
			editor.commit();
		}
		return status + "~" + object.getString("Message");
	}
}
