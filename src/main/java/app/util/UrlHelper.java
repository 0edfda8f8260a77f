/*
 * Opens the privacy page in whatever app handles a web link.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's web pages from activities that are not an ExtendedActivity.
 */
public final class UrlHelper {
	private UrlHelper() {
	}

	/** The page ExtendedActivity.goToPrivacy opens too. */
	public static void openPrivacyPolicy(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.photostudio.example/privacy.html")));
		} catch (ActivityNotFoundException e) {
			// With no app to view links the error is only logged, and the user sees nothing.
			Logger.logThrowable("UrlHelper", e);
		}
	}
}
