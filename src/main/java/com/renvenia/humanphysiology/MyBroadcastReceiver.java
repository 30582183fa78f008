/*
 * Shows a reminder when a broadcast arrives: it vibrates the device, reloads the saved reminder
 * target from the "Reminder" preferences into Constant's static fields, and posts a notification
 * that opens MainActivity with those values as extras. The preferences must already hold values;
 * with none saved the topic text is empty, the positions are 0 and ChapterNo falls back to 1.
 */
package com.renvenia.humanphysiology;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

public class MyBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Vibrator mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrates for 2000 milliseconds before the notification is built.
		mVibrator.vibrate(2000);

		Intent notificationIntent = new Intent(context, MainActivity.class);
		SharedPreferences mPrefs = context.getSharedPreferences("Reminder", Context.MODE_PRIVATE);
		// Constant's static fields are overwritten here, so the values last saved replace whatever
		// the app held before.
		Constant.notificationTitle = mPrefs.getString("notificationTitle","");
		Constant.nTopicname = mPrefs.getString("nTopicname","");
		Constant.nSubtopicname = mPrefs.getString("nSubtopicname","");
		Constant.nChildposition = mPrefs.getInt("nChildposition",0);
		Constant.nGroupsize = mPrefs.getInt("nGroupsize",0);
		Constant.nGroupPosition = mPrefs.getInt("nGroupPosition",0);
		Constant.ChapterNo = mPrefs.getInt("ChapterNo",1);
		notificationIntent.putExtra("nTitle", "notificationtitle");
		notificationIntent.putExtra("nTopicname",Constant.nTopicname);
		notificationIntent.putExtra("nSubtopicname",Constant.nSubtopicname);
		notificationIntent.putExtra("nChildposition",Constant.nChildposition);
		notificationIntent.putExtra("nGroupsize",Constant.nGroupsize);
		notificationIntent.putExtra("nGroupPosition",Constant.nGroupPosition);
		notificationIntent.putExtra("ChapterNo",Constant.ChapterNo);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
		// extras, so a tap opens the most recently saved reminder target.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,	notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The topic name becomes the body text, and auto-cancel removes the notification once it
		// is tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
													.setSmallIcon(R.drawable.ic_launcher)
													.setTicker("Reminder")
													.setContentTitle(context.getResources().getString(R.string.app_name))
													.setContentText(Constant.nTopicname)
													.setContentIntent(pendingIntent)
													.setAutoCancel(true);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int id = 0;// This is the notification ID we can use it later to get
		// access to this notification.
		nm.notify(id, mBuilder.build());		
	}

}
