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
 * Decodes the editor's bitmaps within Constants.maxImageBytes.
 */
public final class BitmapLoader {
	private BitmapLoader() {
	}

	/**
	 * Loads the current photo (file ".dratevan.current.bmp") upright as its EXIF orientation says,
	 * scaled down to fit the screen.
	 */
	public static LoadedImage load(Context context) throws SpiceException {
		File file = context.getFileStreamPath(".dratevan.current.bmp");
		LoadedImage image = new LoadedImage();
		image.settings = new ImageSettings();
		int degrees = 0;
		try {
			image.settings.exif = new ExifInterface(file.getPath());
			switch (image.settings.exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
			case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
			case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
			default: break;
			}
		} catch (IOException e) {
			Logger.logThrowable("BitmapLoader", e);
		}
		image.rotated = degrees == 90 || degrees == 270;

		DecodedBitmap decoded = new DecodedBitmap();
		loadInto(context, file, decoded, false, true);
		Bitmap bitmap = decoded.bitmap;
		// The upright size is fitted to the screen; a photo smaller than the screen keeps its size.
		int width = image.rotated ? bitmap.getHeight() : bitmap.getWidth();
		int height = image.rotated ? bitmap.getWidth() : bitmap.getHeight();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float scale = Math.min(1f, Math.min((float) metrics.widthPixels / width, (float) metrics.heightPixels / height));
		if (scale < 1f || degrees != 0) {
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			matrix.postRotate(degrees);
			Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (upright != bitmap) {
				BitmapUtils.recycleBitmap(context, bitmap);
			}
			bitmap = upright;
		}
		image.bitmap = bitmap;
		image.sampleSize = decoded.sampleSize;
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
		while (limit && 4L * (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > Constants.maxImageBytes) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		target.bitmap = BitmapUtils.decodeFile(context, file, options, fromServer, sampleSize);
		target.sampleSize = sampleSize;
	}
}
