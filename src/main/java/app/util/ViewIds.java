/*
 * Ids from View.generateViewId never clash with the layouts' resource ids.
 */
package app.util;

import android.view.View;

public final class ViewIds {
	private ViewIds() {
	}

	/** A view id that is free in this process. */
	public static int generate() {
		return View.generateViewId();
	}
}
