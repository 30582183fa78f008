/*
 * Stand-in for the Facebook SDK's share dialog (a sharing service, not rebuilt here): showing a
 * link reports it as posted, on the main thread, to the callback registered on each share dialog
 * of that activity. Links with no URL fail.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
	private static final List<ShareDialog> dialogs = new ArrayList<ShareDialog>();
	private final Activity activity;
	private FacebookCallback<Sharer.Result> callback;

	public ShareDialog(Activity activity) {
		this.activity = activity;
		dialogs.add(this);
	}

	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public static void show(final Activity activity, final ShareLinkContent content) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ShareDialog dialog : new ArrayList<ShareDialog>(dialogs)) {
					if (dialog.activity != activity || dialog.callback == null) {
						continue;
					}
					if (content.getContentUrl() == null) {
						dialog.callback.onError(new FacebookException("Nothing to share"));
					} else {
						dialog.callback.onSuccess(new Sharer.Result(content.getContentUrl().toString()));
					}
				}
			}
		});
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}
}
