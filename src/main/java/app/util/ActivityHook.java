/*
 * Holds only a static attach that does nothing; the private constructor blocks instances.
 */
package app.util;

import android.app.Activity;

/**
 * Hook attached to the editor once its gestures help has been shown.
 */
public final class ActivityHook {
	private ActivityHook() {
	}

	/** The app names nothing for the hook to do, so it does nothing. */
	public static void attach(Activity activity) {
	}
}
