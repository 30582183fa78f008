/*
 * Handles the widget's button broadcasts and steps through the news_headlines string array shown
 * in the widget. The action picks the step: the sync action goes back to the first headline, the
 * update action moves forward, and any other action moves back. Each step rebuilds the whole
 * RemoteViews, binds all three buttons again through MyWidgetProvider's builders and pushes the
 * result with pushWidgetUpdate. The position is kept in the static clickCount, so it carries over
 * between receiver instances.
 */
package com.renvenia.humanphysiology;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyWidgetIntentReceiver extends BroadcastReceiver {
	/**
	 * Index of the headline on screen; getDesc and getDescBack wrap it, so after each step it lies
	 * within the array.
	 */
	public static int clickCount = 0;
	private String[] msg = null;
	boolean flag = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.javatechig.intent.action.UPDATE_WIDGET")) {
			updateWidgetPictureAndButtonListener(context);
		}else if (intent.getAction().equals(
				"com.javatechig.intent.action.WIDGET_UPDATE_ACTION_SYNC")){
			updateWidgetPictureAndButtonListenerSync(context);
		}else{
			updateWidgetPictureAndButtonListenerBack(context);
		}
	}

	private void updateWidgetPictureAndButtonListenerSync(Context context) {
		// Reset to 0 before getDesc, so sync always shows the first headline.
		clickCount=0;
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		remoteViews.setTextViewText(R.id.title, getTitle());
		remoteViews.setTextViewText(R.id.desc, getDesc(context));
		remoteViews.setOnClickPendingIntent(R.id.sync_button,MyWidgetProvider.buildButtonPendingIntentSync(context));
		remoteViews.setOnClickPendingIntent(R.id.rightarrow,MyWidgetProvider.buildButtonPendingIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.leftarrow, MyWidgetProvider.buildButtonPendingIntentback(context));
		MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(),remoteViews);
	}
	
	private void updateWidgetPictureAndButtonListener(Context context) {
		clickCount++;
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_layout);
		remoteViews.setTextViewText(R.id.title, getTitle());
		remoteViews.setTextViewText(R.id.desc, getDesc(context));
		// The update replaces the stored views, so all three buttons are bound again.
		remoteViews.setOnClickPendingIntent(R.id.sync_button,MyWidgetProvider.buildButtonPendingIntentSync(context));
		remoteViews.setOnClickPendingIntent(R.id.rightarrow,MyWidgetProvider.buildButtonPendingIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.leftarrow, MyWidgetProvider.buildButtonPendingIntentback(context));
		MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(),remoteViews);
	}

	private void updateWidgetPictureAndButtonListenerBack(Context context) {
		// The decrement comes before getDescBack, which wraps a negative index to the last
		// headline.
		clickCount--;
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		remoteViews.setTextViewText(R.id.title, getTitle());
		remoteViews.setTextViewText(R.id.desc, getDescBack(context));
		remoteViews.setOnClickPendingIntent(R.id.sync_button,MyWidgetProvider.buildButtonPendingIntentSync(context));
		remoteViews.setOnClickPendingIntent(R.id.rightarrow,MyWidgetProvider.buildButtonPendingIntent(context));
		remoteViews.setOnClickPendingIntent(R.id.leftarrow, MyWidgetProvider.buildButtonPendingIntentback(context));
		MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), remoteViews);
	}

	private String getDescBack(Context context) {
		
		// Example with 5 headlines: a back step turns clickCount 0 into -1, which wraps to 4.
		msg = context.getResources().getStringArray(R.array.news_headlines);
		if(clickCount<0){
			clickCount = msg.length-1;
		}
		return msg[clickCount];
	}
	
	private String getDesc(Context context) {
		msg = context.getResources().getStringArray(R.array.news_headlines);
		// Example with 5 headlines: a forward step turns clickCount 4 into 5, which wraps to 0.
		if(clickCount>=msg.length){
			clickCount = 0;
		}
		return msg[clickCount];
	}

	private String getTitle() {
			return "Human Body Fact";
	}
}
