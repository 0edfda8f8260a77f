package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.ViewConfiguration;

import com.dratevan.base.activities.EditorActivity;
import tasks.LoadTask;
import dratevan.model.Overlay;
import spice.app.CacheEntry;
import spice.app.SpiceService;
import com.dratevan.photocomics.R;

import java.io.File;
import java.io.IOException;

import app.util.BitmapLoader;
import app.util.BitmapUtils;
import util.DecodedBitmap;
import app.util.FileUtils;
import app.util.Logger;
import app.util.MemoryUtils;
import app.util.SpiceException;

/**
 * Single sprite for Image components.
 */
public final class SpiceImageSprite extends BitmapSprite {
	/**
	 * Identifies the image that is fetched from the spice service and decoded again for the full
	 * bitmap.
	 */
	private final int sourceId;
	private int sampleSize;

	/** Bitmap decoded again from the spice image. */
	private Bitmap fullBitmap;

	private Bitmap hitBitmap;
	private Canvas hitCanvas;

	private Canvas bitmapCanvas;
	private final Matrix drawMatrix = new Matrix();
	private final Matrix invertedMatrix = new Matrix();
	private final float[] lastPoint = new float[2];
	private final float[] currentPoint = new float[2];
	private final float[] delta = new float[2];

	private final Matrix hitMatrix = new Matrix();
	private final float[] hitPoint = new float[2];

	/**
	 * Static, so every constructed sprite overwrites it and the last value applies to all
	 * instances; the hit bitmap side is twice this value.
	 */
	private static int touchSlopPx;

	public SpiceImageSprite(Context context, Overlay configuration) {
		super(context, configuration);
		this.sourceId = configuration.getAction().spiceId;

		ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
		touchSlopPx = viewConfiguration.getScaledTouchSlop();

		// Try to allocate the hitBitmap. Re-try if we get out of memory exception.
		while (touchSlopPx > 0) {
			int bitmapSize = touchSlopPx * 2;
			try {
				hitBitmap = BitmapUtils.createBitmap(context, bitmapSize, bitmapSize);
				hitCanvas = new Canvas(hitBitmap);
				break;
			} catch (OutOfMemoryError e) {
				hitBitmap = BitmapUtils.recycleBitmap(context, hitBitmap);
				hitCanvas = null;
				MemoryUtils.releaseMemory();
				touchSlopPx /= 2;  // also try again with lower slop
			}
		}
	}

	/**
	 * Fetches and decodes the image from the spice service, then loads it to the memory as bitmap.
	 * If the image cannot be decoded a SpiceException is thrown.
	 *
	 * @return The new decoded and loaded bitmap, or null if the task was cancelled.
	 */
	private DecodedBitmap loadFromSpice(Context context, LoadTask task, SpiceService spiceService) throws InterruptedException, SpiceException {
		CacheEntry cacheEntry = spiceService.fetchImage(context, sourceId, task);
		if (cacheEntry != null) {
			// Check if task is canceled before heavy operation.
			if (task != null && task.isCancelled()) return null;
			if (task != null) task.setMessage(R.string.wait_depacking_image);

			try {
				spiceService.decodeFile(context, cacheEntry);
			} catch (Throwable e) {
				// Any decode failure surfaces as a SpiceException carrying only the message.
				throw new SpiceException(e.getMessage()); 
			}
		} else {
			// fetchImage gives null when the task is cancelled or the image cannot be had.
			if (task != null && task.isCancelled()) return null;
			throw new SpiceException("Failed to fetch image");
		}

		try {
			if (task != null) task.setMessage(R.string.wait_loading_bitmap);
			DecodedBitmap bitmap = new DecodedBitmap();
			BitmapLoader.loadInto(context, cacheEntry.decodedFile, bitmap, cacheEntry.fromServer, true);
			return bitmap;
		} finally {
			// The decoded file is deleted whether loading succeeds or throws.
			spiceService.deleteDecoded(cacheEntry);
		}
	}

	/**
	 * Loads the bitmap from the spice file in the app's files directory.
	 * If the file cannot be loaded it is deleted.
	 *
	 * @return The loaded bitmap, or null if the file does not exist or cannot be loaded.
	 */
	private DecodedBitmap loadFromCacheFile(Context context, LoadTask task) throws SpiceException {
		// This file takes precedence over the spice service when it exists.
		File spiceFile = context.getFileStreamPath(".dratevan.spice.bmp");
		if (!spiceFile.exists()) return null;

		DecodedBitmap bitmapEx = new DecodedBitmap();
		try {
			BitmapLoader.loadInto(context, spiceFile, bitmapEx, false, true);
		} catch (Throwable e) {
			Logger.logThrowable("ImgSp", e);
			FileUtils.delete(spiceFile);  // something is wrong with file
			return null;
		}
		return bitmapEx;
	}

	@Override
	public String getTag() {
		return "ImgSp";
	}

	@Override
	public boolean containsPoint(float x, float y) {
		synchronized (hitMatrix) {
			final boolean containsPoint;
			hitMatrix.reset();
			// Rotation is stored in radians and 57.2957795 is 180/π. Rotating the touch point
			// backwards lets it be tested against the unrotated bounds.
			hitMatrix.postRotate(-placement.rotation * 57.2957795f, placement.centerX, placement.centerY);

			hitPoint[0] = x;
			hitPoint[1] = y;
			hitMatrix.mapPoints(hitPoint);
			containsPoint = hitPoint[0] >= left && hitPoint[0] <= right && hitPoint[1] >= top && hitPoint[1] <= bottom;

			if (!containsPoint) return false;
			else {
				Bitmap hitBitmap = this.hitBitmap;
				if (hitBitmap == null) return true;

				Drawable drawable = this.drawable;
				Canvas hitCanvas = this.hitCanvas;
				if (drawable == null || hitBitmap == null || hitCanvas == null) return containsPoint;

				// The hit bitmap is reused between calls, so old pixels must be cleared first.
				hitBitmap.eraseColor(Color.TRANSPARENT);

				final int hitSize = touchSlopPx * 2;
				hitCanvas.save();
				drawable.setBounds((int)left, (int)top, (int)right, (int)bottom);
				// Shifts the touch point to the centre of the hit bitmap, then mirrors about the
				// sprite centre as draw does. Rotation is left out because the point is already
				// unrotated.
				hitCanvas.translate(touchSlopPx-hitPoint[0], touchSlopPx-hitPoint[1]);
				hitCanvas.translate(placement.centerX, placement.centerY);
				if (placement.mirrored) hitCanvas.scale(-1.0f, 1.0f);
				hitCanvas.translate(-placement.centerX, -placement.centerY);
				drawable.draw(hitCanvas);
				hitCanvas.restore();

				// Count the non-transparent pixels around the point; four of them make a hit.
				int count = 0;
				// Scans at most the whole 2·slop square and stops at the fourth opaque pixel.
				for (int iy=0; iy<hitSize; iy ++ ) {
					for (int ix=0; ix<hitSize; ix ++ ) {
						if (hitBitmap.getPixel(ix, iy) != Color.TRANSPARENT) count++;
						if (count >= 4) return true;
					}
				}

				return false;
			}
		}
	}

	/**
	 * Draws part of the line to the overlay bitmap.
	 */
	public void drawStroke(float x, float y, float brush, boolean keepColor, boolean eraser, Paint paint) {
		synchronized (drawMatrix) {
			final Canvas bitmapCanvas = this.bitmapCanvas;
			if (bitmapCanvas == null) return;

			currentPoint[0] = x;
			currentPoint[1] = y;

			// Builds the screen transform of the bitmap: centre at the origin, scale (flipped when
			// mirrored), rotate, move to the sprite centre. Its inverse maps the touch into
			// bitmap pixels.
			drawMatrix.postTranslate(-width/2.0f, -height/2.0f);
			if (placement.mirrored) drawMatrix.postScale(-placement.scale, placement.scale);
			else drawMatrix.postScale(placement.scale, placement.scale);
			drawMatrix.postRotate(placement.rotation * 57.2957795f);
			drawMatrix.postTranslate(placement.centerX, placement.centerY);
			drawMatrix.invert(invertedMatrix);
			invertedMatrix.mapPoints(currentPoint);
			// post* calls accumulate, so both matrices must be cleared for the next stroke.
			drawMatrix.reset();
			invertedMatrix.reset();

			// Brush is in screen pixels; in bitmap pixels it is brush 10 at scale 2 giving 5, with
			// a minimum of 1.
			float size = brush/placement.scale;
			if (size < 1.0f) size = 1.0f;

			if (!keepColor) {
				delta[0] = currentPoint[0]-lastPoint[0];
				delta[1] = currentPoint[1]-lastPoint[1];
				float distanceLine = (float)Math.sqrt(delta[0] * delta[0] + delta[1] * delta[1]);

				if (distanceLine > 0.0f) {
					// Fills the gap from the previous point with circles spaced start pixels
					// apart. For size 5, start is 2; a distance of 10 gives circles at 2, 4, 6, 8
					// and 10.
					int start = (int)(size/2.0f);
					if (start < 1) start = 1;
					float scale = start/distanceLine;
					float dx = scale*delta[0];
					float dy = scale*delta[1];

					for (int je = 1; je < distanceLine; je += start) {
						lastPoint[0] += dx;
						lastPoint[1] += dy;
						bitmapCanvas.drawCircle(lastPoint[0], lastPoint[1], size, paint);
					}
				}
			}

			bitmapCanvas.drawCircle(currentPoint[0], currentPoint[1], size, paint);
			// The next stroke segment starts from here.
			lastPoint[0] = currentPoint[0];
			lastPoint[1] = currentPoint[1];
		}
	}

	@Override
	protected void loadBitmap(Context context, LoadTask task) throws SpiceException, InterruptedException {
		// The context must be an EditorActivity.
		SpiceService spiceService = ((EditorActivity)context).getSpiceService();
		if (spiceService == null) {
			Logger.logErrorText("ImgSp", "spice service is null");
			throw new SpiceException("Spice service is null");
		}

		try {
			if (task != null && task.isCancelled()) return;
			// Previous bitmaps are recycled before loading so both never occupy memory at once.
			fullBitmap = BitmapUtils.recycleBitmap(context, fullBitmap);
			bitmap = BitmapUtils.recycleBitmap(context, bitmap);

			if (task != null && task.isCancelled()) return;
			DecodedBitmap decodedBitmap = loadFromCacheFile(context, task);

			if (task != null && task.isCancelled()) return;
			// If bitmap is not loaded from file load it from the spice service.
			if (decodedBitmap == null) {
				decodedBitmap = loadFromSpice(context, task, spiceService);
				if (decodedBitmap == null) return;
			}

			bitmap = decodedBitmap.bitmap;
			sampleSize = decodedBitmap.sampleSize;
		} catch (InterruptedException e)  {
			throw e;
		} catch (SpiceException e) {
			throw e;
		} catch (Throwable e) {
			throw new SpiceException("Failed to open bitmap");
		}

		// drawStroke paints straight into the displayed bitmap through this canvas.
		bitmapCanvas = new Canvas(bitmap);
	}

	@Override
	protected float fitScale() {
		// Fits to 80% of the base scale.
		return super.fitScale()*0.8f;
	}

	@Override
	public void releaseResources() {
		// Without a canvas drawStroke does nothing. Without a hit bitmap containsPoint uses bounds
		// only.
		bitmapCanvas = null;

		hitBitmap = BitmapUtils.recycleBitmap(getContext(), hitBitmap);
		hitCanvas = null;

		super.releaseResources();
	}

	@Override
	protected synchronized void recycle() {
		fullBitmap = BitmapUtils.recycleBitmap(getContext(), fullBitmap);
		MemoryUtils.releaseMemory();
	}

	/**
	 * Decodes again with the sample size of the displayed bitmap and keeps the result until
	 * recycle(); synchronized with recycle().
	 */
	public synchronized Bitmap getFullBitmap(Context context) throws InterruptedException, SpiceException, IOException {
		if (fullBitmap == null) {
			SpiceService spiceService = ((EditorActivity)context).getSpiceService();

			CacheEntry cacheEntry = null;
			try {
				cacheEntry = spiceService.fetchImage(context, sourceId, null);
				if (cacheEntry != null) {
					try {
						spiceService.decodeFile(context, cacheEntry);
					} catch (Throwable e) {
						throw new RuntimeException(e);
					}

					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					// inScaled off keeps the decoded size free of display-density scaling.
					bitmapOptions.inScaled = false;
					bitmapOptions.inDither = false;
					bitmapOptions.inSampleSize = sampleSize;
					bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
					fullBitmap = BitmapUtils.decodeFile(getContext(), cacheEntry.decodedFile, bitmapOptions, cacheEntry.fromServer, sampleSize);
				}
			} finally {
				spiceService.deleteDecoded(cacheEntry);
			}
		}

		return fullBitmap;
	}
}
