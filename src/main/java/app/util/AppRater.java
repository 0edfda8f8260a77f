/*
 * Each call reads the preferences, stops for good once rateDone is true, and otherwise raises
 * rateCount. When the count reaches three it shows a three-button dialog: Yes and No both set
 * rateDone, and Later sets the count back to zero. Dismissing the dialog without a button leaves
 * the count at three or more, so the next call shows the dialog again.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dratevan.photocomics.R;

/**
 * Asks for a rating in the store on every third call until the user rates or declines; "Later"
 * starts the count again. The count and the answer are kept in the "dratevan.prefs" preferences.
 */
public final class AppRater {
	private static final String PREFS = "dratevan.prefs";
	private static final String KEY_COUNT = "rateCount";
	private static final String KEY_DONE = "rateDone";
	private static final int CALLS_BEFORE_PROMPT = 3;

	private AppRater() {
	}

	public static void maybePromptRate(final Activity activity) {
		final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_DONE, false)) {
			return;
		}
		// Starting from no saved count, calls one and two store 1 and 2 and return; call three
		// stores 3 and shows the dialog.
		int count = prefs.getInt(KEY_COUNT, 0) + 1;
		// apply writes in the background, and the next read on this SharedPreferences object sees
		// the new value at once.
		prefs.edit().putInt(KEY_COUNT, count).apply();
		if (count < CALLS_BEFORE_PROMPT) {
			return;
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(R.string.rate_text)
				.setPositiveButton(R.string.rate_btn_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Marked done before the store opens, so a failure to open still stops
						// future prompts.
						prefs.edit().putBoolean(KEY_DONE, true).apply();
						String pkg = activity.getPackageName();
						try {
							// Tries the store app's URL first; if no activity handles it, the web
							// URL is opened instead, and a failure there propagates out of
							// onClick.
							open(activity, activity.getString(R.string.param_url_item_market, pkg));
						} catch (ActivityNotFoundException x) {
							open(activity, activity.getString(R.string.param_url_item_web, pkg));
						}
					}
				})
				.setNeutralButton(R.string.rate_btn_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Back to zero, so three more calls pass before the next prompt.
						prefs.edit().putInt(KEY_COUNT, 0).apply();
					}
				})
				.setNegativeButton(R.string.rate_btn_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONE, true).apply();
					}
				})
				.show();
	}

	private static void open(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
