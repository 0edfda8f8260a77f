/*
 * Scales a bitmap to an exact size, skipping the copy when the size already matches.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapScaler {
	private BitmapScaler() {
	}

	/** Returns the bitmap itself when it already has the size. */
	public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height, boolean filter) {
		if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
			return bitmap;
		}
		// createScaledBitmap makes a new bitmap; filter true smooths it, false takes the nearest
		// pixels.
		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}
}
