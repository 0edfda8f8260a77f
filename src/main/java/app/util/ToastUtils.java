/*
 * Shows a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	private ToastUtils() {
	}

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
