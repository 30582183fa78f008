/*
 * Stand-in for the Facebook SDK's link content for a share.
 */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	private String title, description;
	private Uri url;

	public Uri getContentUrl() {
		return url;
	}

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.title = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.description = description;
			return this;
		}

		public Builder setContentUrl(Uri url) {
			content.url = url;
			return this;
		}

		/**
		 * Returns the builder's own instance; the SDK builds a new one.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
