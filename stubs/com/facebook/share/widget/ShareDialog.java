// Stand-in for the Facebook share SDK (com.facebook.share.widget.ShareDialog), a sign-in and social
// service that cannot be had here. It posts nothing: it keeps the last content it was handed.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;

public final class ShareDialog {
	/** The content of the last show call (its photo bitmap and hashtag), for tests to read. */
	public static volatile SharePhotoContent lastShown;

	private ShareDialog() {
	}

	/**
	 * Ignores the activity, which the SDK opens its share dialog over.
	 */
	public static void show(Activity activity, SharePhotoContent content) {
		lastShown = content;
	}
}
