/*
 * Sets up the home-screen widget and provides the builders and update method that
 * MyWidgetIntentReceiver reuses. onUpdate shows placeholder text and binds the sync, forward and
 * back buttons to broadcast pending intents from the static builders. pushWidgetUpdate then
 * applies a RemoteViews to every instance of this provider.
 */
package com.renvenia.humanphysiology;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_layout);
		remoteViews.setOnClickPendingIntent(R.id.sync_button,buildButtonPendingIntentSync(context));
		remoteViews.setOnClickPendingIntent(R.id.rightarrow,buildButtonPendingIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.leftarrow,buildButtonPendingIntentback(context));
		remoteViews.setTextViewText(R.id.title, getTitle());
		remoteViews.setTextViewText(R.id.desc, getDesc());
		pushWidgetUpdate(context, remoteViews);
	}

	/**
	 * The three builders share request code 0 but use different actions, so each gives its own
	 * pending intent, and FLAG_UPDATE_CURRENT keeps one per action. The intents carry only an
	 * action and name no component.
	 */
	public static PendingIntent buildButtonPendingIntentSync(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.javatechig.intent.action.WIDGET_UPDATE_ACTION_SYNC");
		return PendingIntent.getBroadcast(context,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	public static PendingIntent buildButtonPendingIntent(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.javatechig.intent.action.UPDATE_WIDGET");
		return PendingIntent.getBroadcast(context,	0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}
	public static PendingIntent buildButtonPendingIntentback(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.javatechig.intent.action.UPDATE_WIDGET_BACK");
		return PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public static void pushWidgetUpdate(Context context,
			RemoteViews remoteViews) {
		// Updates by component instead of by widget id, so the appWidgetIds passed to onUpdate are
		// not needed.
		ComponentName myWidget = new ComponentName(context,
				MyWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);

	}

	private static CharSequence getDesc() {
		return "Sync to see some of our Human body fact";
	}

	private static CharSequence getTitle() {
			return "Human Body Fact";
	}
}
