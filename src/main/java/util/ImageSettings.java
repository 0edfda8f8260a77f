/*
 * Holds the photo's EXIF data in a single public field.
 */
package util;

import android.media.ExifInterface;

/**
 * Settings of the loaded photo: its EXIF data, or null when the file has none that can be read.
 */
public final class ImageSettings {
	public ExifInterface exif;
}
