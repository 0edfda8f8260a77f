/*
 * Static-only; init takes the activity and does nothing, and the class cannot be instantiated.
 */
package app.util;

import android.app.Activity;

/**
 * Start-up work when the editor first starts.
 */
public final class AppStartup {
	private AppStartup() {
	}

	/** The app names no start-up work, so there is none to do. */
	public static void init(Activity activity) {
	}
}
