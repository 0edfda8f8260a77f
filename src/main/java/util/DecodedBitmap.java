/*
 * Pairs a decoded bitmap with its sample size, which starts at 1, the full-size value.
 */
package util;

import android.graphics.Bitmap;

/**
 * A decoded bitmap with the sample size it was decoded at.
 */
public class DecodedBitmap {
	public Bitmap bitmap;
	public int sampleSize = 1;
}
