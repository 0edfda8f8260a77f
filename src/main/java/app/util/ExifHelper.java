/*
 * writeJpeg compresses at quality 95 and closes the file. When settings carries EXIF, it then
 * reopens the file with ExifInterface, copies the three tags and saves. The tags are written only
 * after the JPEG is complete, because saveAttributes rewrites the file. writeExif targets the same
 * current-photo file that BitmapLoader.load reads, and since no orientation tag is written, a
 * later load treats the saved photo as upright.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.ImageSettings;

/**
 * Writes bitmaps as JPEG files that keep the photo's tags: the glued photo and saved pictures.
 */
public final class ExifHelper {
	/** Tags carried over; the orientation is not, since the bitmap is upright. */
	private static final String[] TAGS = {ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL};

	private ExifHelper() {
	}

	/** Saves the bitmap as the current photo (JPEG) with the tags of settings.exif, if any. */
	public static void writeExif(Context context, Bitmap bitmap, ImageSettings settings) throws IOException {
		writeJpeg(bitmap, context.getFileStreamPath(".dratevan.current.bmp"), settings);
	}

	/** Writes the bitmap as a JPEG file with the tags of settings.exif, if any. */
	public static void writeJpeg(Bitmap bitmap, File file, ImageSettings settings) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} finally {
			StreamUtils.closeQuietly(out);
		}
		if (settings != null && settings.exif != null) {
			ExifInterface exif = new ExifInterface(file.getPath());
			for (String tag : TAGS) {
				String value = settings.exif.getAttribute(tag);
				// Tags missing from the source are skipped rather than written empty.
				if (value != null) {
					exif.setAttribute(tag, value);
				}
			}
			exif.saveAttributes();
		}
	}
}
