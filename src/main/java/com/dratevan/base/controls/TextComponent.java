/*
 * Draws a styled, possibly multiline text item on the photo. measure configures the shared paint
 * from the style and derives the padded box size, and ScreenComponent positions that box. draw
 * renders a StaticLayout inside the box, rotated and optionally mirrored around the placement
 * center. Hit testing undoes the rotation on the touch point and compares it with the unrotated
 * box.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.dratevan.photocomics.R;

import java.io.IOException;

import app.attrs.TrackingApplication;
import dratevan.model.Overlay;
import dratevan.model.TextStyle;
import tasks.LoadTask;
import app.util.TaskExecutor;
import app.util.TextMeasurer;

public final class TextComponent extends ScreenComponent {
	public TextStyle textItem;
	private final float textSize;
	private final Matrix matrix = new Matrix();
	private final float[] pointBuffer = new float[2];
	private final TextPaint textPaint = new TextPaint();
	private final Rect textBounds = new Rect();
	private Layout.Alignment alignment;
	private int textWidth;

	public TextComponent(final Context context, final Overlay model) {
        super(context, model);
        this.textItem = model.getStyle();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Base size is 40 sp in pixels; draw multiplies it by placement.scale.
        this.textSize = 40 * metrics.scaledDensity;
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
	    textPaint.setTextAlign(Paint.Align.LEFT);
    }
	
	private String resolveText(final TextStyle style) {
		// An empty or missing text falls back to the app name, or to a fixed string once the
		// context is gone.
		if (style == null || TaskExecutor.isEmpty(style.text)) {
			Context context = getContext();
			if (context == null) {
				return "Surprize!";
			} else {
				return context.getResources().getString(R.string.app_name);
			}
		}
		else
		{
			return style.text;
		}
	}
	
	@Override
	public String getTag() {
		return "ImgText";
	}

	@Override
	protected void measure(final Context context, final LoadTask task) throws IOException, InterruptedException {
		textPaint.setTextSize(textSize);
		// The application context must be a TrackingApplication whose tracker holds an activity,
		// and that activity supplies the typeface for the font family.
		textPaint.setTypeface(((TrackingApplication) context.getApplicationContext()).activityTracker.get().getTypeface(textItem.fontFamily));
		textPaint.setColor(textItem.color);
		textPaint.setAlpha(textItem.alpha);
		// Alignment code 1 centers, 2 aligns to the opposite side, and any other value uses the
		// normal side.
		switch (textItem.alignment) {
		case 1: alignment = Layout.Alignment.ALIGN_CENTER; break;
		case 2: alignment = Layout.Alignment.ALIGN_OPPOSITE; break;
		default: alignment = Layout.Alignment.ALIGN_NORMAL; break;
		}        
		String resolvedText = resolveText(textItem);
		TextMeasurer.measureMultiline(resolvedText, textPaint, textBounds);
		// The measured text is widened by 10% plus 10 px of padding on each side, and its height
		// grows by 10% plus 20 px. Bounds of 200x50 give a textWidth of 220, a width of 240 and a
		// height of 75.
		textWidth = (int) (textBounds.width() * 1.1f);
		width = textWidth + 10 + 10;
		height = (int) (textBounds.height() * 1.1f) + 20;
	}

	@Override
	protected boolean needsReload() {
		return false;
	}

	@Override
	public boolean containsPoint(final float x, final float y) {
		// Locked on the matrix because the matrix and pointBuffer are shared between calls.
		synchronized (matrix) {
			matrix.reset();
	    	// Rotation is stored in radians and the factor converts it to degrees. Rotating the
	    	// point backwards lets the axis-aligned bounds be tested directly.
	    	matrix.postRotate(-placement.rotation * 57.295776f, placement.centerX, placement.centerY);
	    	pointBuffer[0] = x;
	    	pointBuffer[1] = y;
	    	matrix.mapPoints(pointBuffer);
	    	return pointBuffer[0] >= left && pointBuffer[0] <= right
	    		&& pointBuffer[1] >= top && pointBuffer[1] <= bottom;
		}
	}

	@Override
	protected float fitScale() {
		// Text starts at 80% of the size that would fill the view.
		return super.fitScale() * 0.8f;
	}

	/**
	 * No bitmaps are held, so there is nothing to free.
	 */
	@Override
	protected void recycle() {
	}

	@Override
	public void draw(final Canvas canvas) {
		canvas.save();
    	canvas.translate(placement.centerX, placement.centerY);
    	canvas.rotate(placement.rotation * 57.295776f);
    	// A mirrored text is flipped horizontally around its center.
    	if (placement.mirrored) {
    		canvas.scale(-1, 1);
    	}
    	canvas.translate(-placement.centerX, -placement.centerY);

        // Text size, wrap width and padding all scale with placement.scale, so the drawn text
        // matches the box computed by setPlacement.
        textPaint.setTextSize(textSize * placement.scale);
        canvas.translate(left, top);
        Layout.Alignment alignment = this.alignment;
        alignment.toString();
        int outerTextWidth = (int) (textWidth * placement.scale);
        // Skips the left padding that measure counted into width.
        canvas.translate((int) (10 * placement.scale), 0);
        String text = resolveText(textItem);
        // A new layout is built on each draw from the current text and scale.
        StaticLayout sl = new StaticLayout(text, textPaint, outerTextWidth, alignment, 1f, 0, false);
        sl.draw(canvas);
        
    	canvas.restore();

	}
}
