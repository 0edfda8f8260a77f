/*
 * Builds a small dimmed preview of the current photo. It reads the size of the private file
 * .dratevan.current.bmp, decodes it subsampled to about a third of the screen and scales it to
 * that width. It then darkens the image, draws a centered mask on top and saves the result as JPEG
 * to .dratevan.preview.bmp. Any Throwable along the way, out-of-memory included, is logged and
 * swallowed, so callers get no signal that the preview was not written.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.dratevan.photocomics.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import util.BitmapScaler;
import app.util.BitmapUtils;
import app.util.StreamUtils;
import app.util.Logger;

public class PreviewHelper {
	public static void createPreview(final Context context) {
		try {
			final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			// The first pass reads only the dimensions into outWidth and outHeight, and the same
			// options object is reused for the real decode.
			boundsOptions.inJustDecodeBounds = true;
			FileInputStream in = null;
			try {
				in = context.openFileInput(".dratevan.current.bmp");
				BitmapFactory.decodeStream(in, null, boundsOptions);
			} finally {
				StreamUtils.closeQuietly(in);
			}
			DisplayMetrics dm = getDisplayMetrics(context);
			// With the 480x800 fallback this gives a 160x266 box.
			int maxWidth = dm.widthPixels / 3;
			int maxHeight = dm.heightPixels / 3;
			int sampleSize = BitmapUtils.calculateInSampleSize(boundsOptions.outWidth, boundsOptions.outHeight, maxWidth, maxHeight);
			boundsOptions.inJustDecodeBounds = false;
			Bitmap srcImage = BitmapUtils.decodeFile(context, context.getFileStreamPath(".dratevan.current.bmp"), boundsOptions, false, sampleSize);
			int newWidth = maxWidth;
			// The height keeps the source aspect ratio from the bounds pass. A 4000x3000 photo at
			// width 160 gives 160*3000/4000 = 120.
			int newHeight = (int) (newWidth * (float) boundsOptions.outHeight / boundsOptions.outWidth);
			Bitmap scaledImage = BitmapScaler.scaleBitmap(context, srcImage, newWidth, newHeight, false);
			// The scaler may return the same bitmap, which must not be recycled while it is still
			// in use.
			if (srcImage != scaledImage) {
				BitmapUtils.recycleBitmap(context, srcImage);
			}
			srcImage = scaledImage;
			Bitmap dstBitmap = addMaskOverlay(context, srcImage);
			BitmapUtils.recycleBitmap(context, srcImage);
			FileOutputStream out = null;
			try {
				out = context.openFileOutput(".dratevan.preview.bmp", Context.MODE_PRIVATE);
				dstBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				StreamUtils.closeQuietly(out);		
			}
		} catch (final Throwable e) {
			Logger.logThrowable("ImageSourceViewPreviewHelper", e);
		}
	}
	
	private static Bitmap addMaskOverlay(final Context context, final Bitmap srcImage) {
		Bitmap dstBitmap = BitmapUtils.createBitmap(context, srcImage.getWidth(), srcImage.getHeight());
		Canvas canvas = new Canvas(dstBitmap);
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		paint.setDither(false);
		canvas.drawBitmap(srcImage, 0, 0, paint);
		Drawable dim = ContextCompat.getDrawable(context, android.R.color.black);
		dim.setBounds(0, 0, srcImage.getWidth(), srcImage.getHeight());
		// An alpha of 140 out of 255 lays a black layer over the copied photo at a little over
		// half opacity.
		dim.setAlpha(140);
		dim.draw(canvas);
		Drawable centerMask = ContextCompat.getDrawable(context, R.drawable.continue_mask);
		// The mask is a centered square whose side is half the shorter edge. For 160x120 the side
		// is 60, the left 50 and the top 30, giving bounds from 50,30 to 110,90.
		int cmWidth = Math.min(srcImage.getWidth(), srcImage.getHeight()) / 2;
		int cmLeft = (srcImage.getWidth() - cmWidth) / 2;
		int cmTop = (srcImage.getHeight() - cmWidth) / 2;
		centerMask.setBounds(cmLeft, cmTop, srcImage.getWidth() - cmLeft, srcImage.getHeight() - cmTop);
		centerMask.draw(canvas);
		return dstBitmap;
	}

	static DisplayMetrics getDisplayMetrics(final Context context) {
		DisplayMetrics dm = null;
		// Falls back to a fixed 480x800 screen when no metrics are reachable, so the size math
		// still has numbers.
		if (context == null || context.getResources() == null || context.getResources().getDisplayMetrics() == null) {
			dm = new DisplayMetrics();
			dm.widthPixels = 480;
			dm.heightPixels = 800;
		} else {
			dm = context.getResources().getDisplayMetrics();
		}
		return dm;
	}
}
