/*
 * Sizes the box that a multi-line string needs.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Measures text that may hold several lines.
 */
public final class TextMeasurer {
	private TextMeasurer() {
	}

	/** Sets bounds to the widest line by the height of all lines; lines are split at '\n'. */
	public static void measureMultiline(String text, Paint paint, Rect bounds) {
		// Limit -1 keeps trailing empty lines, so "a\n" counts as two lines.
		String[] lines = text.split("\n", -1);
		float width = 0;
		for (String line : lines) {
			width = Math.max(width, paint.measureText(line));
		}
		Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
		// Line height is descent minus ascent, ascent being negative: -20 and 5 give 25 per line,
		// 75 for three lines.
		bounds.set(0, 0, (int) Math.ceil(width), lines.length * (metrics.descent - metrics.ascent));
	}
}
