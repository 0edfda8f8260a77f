/*
 * Plain holder of the loaded photo's bitmaps, sample size and settings, filled field by field by
 * its loader; sampleSize starts at 1.
 */
package util;

import android.graphics.Bitmap;

/**
 * The photo as BitmapLoader.load gives it. rotated is set when EXIF turned it by 90 or 270 degrees;
 * bitmap2 is the second background bitmap, or null to have it made on demand.
 */
public final class LoadedImage {
	public boolean rotated;
	public Bitmap bitmap;
	public Bitmap bitmap2;
	public int sampleSize = 1;
	public ImageSettings settings;
}
