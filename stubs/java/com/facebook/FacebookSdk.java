/*
 * Stand-in for the Facebook SDK (a sign-in and sharing service, not rebuilt here). It signs in the
 * one local account named by the app's manifest meta-data "com.facebook.sdk.LocalAccount"
 * ("id|name|email"), answers the me-request with that account and reports shares as posted.
 */
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {
	private static String[] account;

	public static void sdkInitialize(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			String value = info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.LocalAccount");
			account = value == null ? null : value.split("\\|");
		} catch (PackageManager.NameNotFoundException e) {
			account = null;
		}
	}

	/** The local account as {id, name, email}, or null when none is set. */
	public static String[] getAccount() {
		return account;
	}
}
