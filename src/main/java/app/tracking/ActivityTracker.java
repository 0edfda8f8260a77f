/*
 * Builds Typeface objects for text layers from a family label; it keeps no state or cache.
 */
package app.tracking;

import android.graphics.Typeface;

/**
 * Gives the typefaces of text layers.
 */
public final class ActivityTracker {
	/** The normal style of the font family label names; "" is the default family. */
	public Typeface getTypeface(String label) {
		return Typeface.create(label, Typeface.NORMAL);
	}
}
