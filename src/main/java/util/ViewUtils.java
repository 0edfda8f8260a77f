/*
 * Inflates a layout resource with the context's inflater straight into a parent view.
 */
package util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
	private ViewUtils() {
	}

	/** Inflates the layout into parent and returns parent. */
	public static View inflate(Context context, int layout, ViewGroup parent) {
		// With a non-null parent this two-argument inflate attaches the new views; with parent
		// null it returns the inflated root itself.
		return LayoutInflater.from(context).inflate(layout, parent);
	}
}
