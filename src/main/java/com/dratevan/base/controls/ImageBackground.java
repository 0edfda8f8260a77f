/*
 * Holds the background photo as a sprite. loadBitmap fills the main bitmap, rotation flag, sample
 * size and settings from BitmapLoader in one call, and getBitmap2 lazily creates a second bitmap
 * sized to the background. The background accepts every touch, and its placement skips the
 * off-screen check of ScreenComponent. recycle frees only the second bitmap, which getBitmap2
 * rebuilds on its next call.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Bitmap;

import dratevan.model.Overlay;
import tasks.LoadTask;
import app.util.BitmapLoader;
import app.util.BitmapUtils;
import util.ImageSettings;
import util.LoadedImage;
import app.util.Logger;
import app.util.MemoryUtils;
import app.util.SpiceException;

public final class ImageBackground extends BitmapSprite {
	public int sampleSize = 1;
    public boolean rotated;
    public ImageSettings settings;
    private Bitmap bitmap2;
    
    public ImageBackground(final Context context, final Overlay sprite) {
        super(context, sprite);
        // Replaces the initial value of 1 that ScreenComponent gives this field.
        mode = 0;
    }
    
    @Override
	public String getTag() {
    	return "ImgBG";
    }
    
    @Override
    public boolean containsPoint(final float x, final float y) {
        // Any point counts as inside, whatever the current bounds are.
        return true;
    }
    
    @Override
    public void reset() {
    	super.reset();
    	settings = null;
    }

	@Override
	protected void loadBitmap(final Context context, final LoadTask task)
			throws SpiceException {
		// The task is not consulted; every loaded value comes from the single BitmapLoader result.
		LoadedImage loadedImage = BitmapLoader.load(context);
        rotated = loadedImage.rotated;
		bitmap = loadedImage.bitmap;
		bitmap2 = loadedImage.bitmap2;
		sampleSize = loadedImage.sampleSize;
		settings = loadedImage.settings;
	}
    
	/** Frees both bitmaps; layout() loads the photo again. */
	public void release() {
		reset();
	}

	public void setBitmap2(final Bitmap bitmap2) {
		this.bitmap2 = bitmap2;
	}

	@Override
	protected synchronized void recycle() {
		// Synchronized with getBitmap2 so the second bitmap is not recycled while it is being
		// created or returned.
		bitmap2 = BitmapUtils.recycleBitmap(getContext(), bitmap2);
	}

	/**
	 * Возвращает Bitmap размером с фон (с учётом поворота), при необходимости создавая её заново
	 */
	public synchronized Bitmap getBitmap2() {
		if (bitmap2 == null || bitmap2.isRecycled()) {
			// The main bitmap must already be loaded. For example, a 4000x3000 photo with rotated
			// set yields a 3000x4000 second bitmap.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			if (rotated) {
				int t = width;
				width = height;
				height = t;
			}
			Context context = getContext();
			try {
				bitmap2 = BitmapUtils.createBitmap(context, width, height);
			} catch (final OutOfMemoryError e) {
				bitmap2 = BitmapUtils.recycleBitmap(context, bitmap2);
				MemoryUtils.releaseMemory();
				try {
					bitmap2 = BitmapUtils.createBitmap(context, width, height);
				} catch (final OutOfMemoryError e2) {
					Logger.logErrorWithTag("ImgBG", e2, "oom");
					bitmap2 = BitmapUtils.recycleBitmap(context, bitmap2);
					throw e2;
				}
			}
		}
		return bitmap2;
	}
	
	@Override
	protected boolean setPlacement(final float middleX, final float middleY, final float scale, final float rotation) {
	        float halfWidth = width / 2f * scale;
	        float halfHeight = height / 2f * scale;
	        float left = middleX - halfWidth;
	        float top = middleY - halfHeight;
	        float right = middleX + halfWidth;
	        float bottom = middleY + halfHeight;
	        
	        Overlay spr = placement;
	        // Unlike the base version there is no off-screen check. Only an unchanged center and
	        // scale return false, and rotation is not compared, so a change to rotation alone is
	        // neither stored nor reported.
	        if (spr.centerX == middleX && spr.centerY == middleY && spr.scale == scale) {
	                return false;
	        }
	        spr.centerX = middleX;
	        spr.centerY = middleY;
	        spr.scale = scale;
	        spr.rotation = rotation;
	        this.left = left;
	        this.top = top;
	        this.right = right;
	        this.bottom = bottom;
	        return true;
	}
}
