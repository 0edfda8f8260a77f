package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import tasks.LoadTask;
import dratevan.model.Overlay;

import java.io.IOException;

import app.util.BitmapUtils;
import app.util.Logger;
import app.util.SpiceException;

/**
 * Sprite that shows a bitmap through a drawable; subclasses load the bitmap.
 */
public abstract class BitmapSprite extends ScreenComponent {
	protected Drawable drawable;
	protected Bitmap bitmap;

	BitmapSprite(Context context, Overlay configuration) {
		super(context, configuration);
	}

	@Override
	protected void measure(Context context, LoadTask task) throws IOException, InterruptedException {
		// loadBitmap must leave bitmap set, since its size becomes the sprite size.
		loadBitmap(context, task);

		drawable = new BitmapDrawable(context.getResources(), bitmap);
		drawable.setFilterBitmap(true);
		width = bitmap.getWidth();
		height = bitmap.getHeight();
	}

	@Override
	public void reset() {
		drawable = null;
		bitmap = BitmapUtils.recycleBitmap(getContext(), bitmap);

		super.reset();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	@Override
	public void draw(Canvas canvas) {
		BitmapDrawable drawable = (BitmapDrawable)this.drawable;
		// A drawable whose bitmap was recycled is loaded again before it is drawn.
		if (drawable != null) {
			// Availability of bitmap is not assured. Check it and try to load if not available in the case
			// of low memory situations.
			boolean available =  false;
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null) available = !bitmap.isRecycled();

			if (!available) {
				drawable = null;
				this.drawable = null;
				try {
					loadBitmap(getContext(), null);
				} catch (Throwable e) {
					// The bitmap could not be loaded (e.g. low memory). Keep the drawable null.
					Logger.logThrowable("Img", e);
				}

				// A new drawable is made only from a live bitmap.
				if (this.bitmap != null && !this.bitmap.isRecycled()) {
					Context context = getContext();
					if (context != null) {
						drawable = new BitmapDrawable(context.getResources(), this.bitmap);
						this.drawable = drawable;
					}
				}
			}


			if (drawable != null) {
				canvas.save();
				drawable.setBounds((int)left, (int)top, (int)right, (int)bottom);
				// Rotates about the sprite centre, and mirrors a mirrored sprite horizontally.
				canvas.translate(placement.centerX, placement.centerY);
				canvas.rotate(placement.rotation * 57.2957795f);
				if (placement.mirrored) canvas.scale(-1.0f, 1.0f);
				canvas.translate(-placement.centerX, -placement.centerY);
				drawable.draw(canvas);
				canvas.restore();
			}
		}
	}

	public void setBitmap(Bitmap bitmap) {
		// Passing the current bitmap would hand back a recycled one.
		reset();  // recycles the current bitmap

		Context context = getContext();

		this.bitmap = bitmap;
		if (bitmap != null && context != null) {
			drawable = new BitmapDrawable(context.getResources(), this.bitmap);
		}
	}

	protected abstract void loadBitmap(Context context, LoadTask task) throws SpiceException, InterruptedException;

	/**
	 * True when there is no drawable or its bitmap was recycled.
	 */
	@Override
	public boolean needsReload() {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
		if (bitmapDrawable == null) return true;
		else return bitmapDrawable.getBitmap().isRecycled();
	}
}
