/*
 * load reads the current photo's EXIF orientation and then decodes only its bounds. It fits the
 * upright size to the screen and decodes at a power-of-two sample that keeps at least the fitted
 * size. A single matrix then scales the result to the exact fitted size and rotates it upright.
 * loadInto doubles the sample size until four bytes a pixel fit within Constants.maxImageBytes,
 * and it records that sample size in the target.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.IOException;

import app.attrs.Constants;
import util.DecodedBitmap;
import util.ImageSettings;
import util.LoadedImage;

/**
 * Decodes the editor's bitmaps: the photo fitted to the screen, the sprites within
 * Constants.maxImageBytes.
 */
public final class BitmapLoader {
	private BitmapLoader() {
	}

	/**
	 * Loads the current photo (file ".dratevan.current.bmp") upright as its EXIF orientation says,
	 * scaled to the largest size that fits the screen.
	 */
	public static LoadedImage load(Context context) throws SpiceException {
		File file = context.getFileStreamPath(".dratevan.current.bmp");
		LoadedImage image = new LoadedImage();
		image.settings = new ImageSettings();
		// If the EXIF cannot be read, the photo is treated as upright and settings.exif stays
		// null; the failure is only logged.
		int degrees = 0;
		try {
			image.settings.exif = new ExifInterface(file.getPath());
			// Flipped and transposed orientations fall to the default and are not rotated.
			switch (image.settings.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
			case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
			case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
			default: break;
			}
		} catch (IOException e) {
			Logger.logThrowable("BitmapLoader", e);
		}
		// At 90 or 270 degrees the file's width and height swap when the photo is upright.
		image.rotated = degrees == 90 || degrees == 270;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// The upright size is fitted to the screen, up or down, with its aspect kept.
		int width = image.rotated ? options.outHeight : options.outWidth;
		int height = image.rotated ? options.outWidth : options.outHeight;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A 4000x3000 file rotated 90 degrees is 3000x4000 upright; on a 1080x1920 screen the
		// scale is min(0.36, 0.48) = 0.36, giving 1080x1440. A photo smaller than the screen gets
		// a scale above 1 and is enlarged.
		float scale = Math.min((float) metrics.widthPixels / width, (float) metrics.heightPixels / height);
		int fittedWidth = Math.max(1, Math.round(width * scale));
		int fittedHeight = Math.max(1, Math.round(height * scale));
		// A large file is decoded no smaller than the fitted size, so it stays sharp.
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// For 3000x4000 fitted to 1080x1440 the sample is 2, since halving again would give 750 <
		// 1080; the decoded bitmap is 2000x1500 in the file's orientation.
		Bitmap bitmap = BitmapUtils.decodeFile(context, file, options, false,
				BitmapUtils.calculateInSampleSize(width, height, fittedWidth, fittedHeight));
		Matrix matrix = new Matrix();
		// Scaling is in the file's axes: for the rotated example, 1440/2000 = 0.72 and 1080/1500 =
		// 0.72 give 1440x1080, which the rotation turns into 1080x1440.
		matrix.postScale((float) (image.rotated ? fittedHeight : fittedWidth) / bitmap.getWidth(),
				(float) (image.rotated ? fittedWidth : fittedHeight) / bitmap.getHeight());
		matrix.postRotate(degrees);
		// createBitmap with a matrix sizes the result to the transformed bounds, so the rotation
		// needs no extra translation.
		Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the source itself when nothing changes, so the source is
		// recycled only when a new bitmap was made.
		if (upright != bitmap) {
			BitmapUtils.recycleBitmap(context, bitmap);
		}
		image.bitmap = upright;
		// sampleSize stays 1: the bitmap is the photo at its size on the screen, so the glue's copy
		// of the screen (ImageEditorView.getSourceBitmap) already has the background's size.
		return image;
	}

	/**
	 * Decodes the file into target; with limit set, the sample size keeps the bitmap within
	 * Constants.maxImageBytes (4 bytes a pixel).
	 */
	public static void loadInto(Context context, File file, DecodedBitmap target, boolean fromServer, boolean limit) throws SpiceException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		// The 4L keeps the product in long arithmetic; each doubling quarters the bytes, e.g.
		// 4000x3000 needs 48,000,000 bytes at 1 and 12,000,000 at 2. With limit false the sample
		// stays 1.
		while (limit && 4L * (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > Constants.maxImageBytes) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		target.bitmap = BitmapUtils.decodeFile(context, file, options, fromServer, sampleSize);
		// Recorded so the caller knows how much smaller the bitmap is than the file.
		target.sampleSize = sampleSize;
	}
}
