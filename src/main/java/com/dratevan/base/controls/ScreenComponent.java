/*
 * Base for items laid out on the photo screen. layout runs a fixed sequence: reset frees
 * resources, updateScreenMetrics reads the view size for the current orientation, and the
 * subclass's measure sets width and height. setPlacement then positions the item from a pending
 * model placement or, when there is no scale yet, fits and centers it. setPlacement keeps the
 * left, top, right and bottom bounds in step with placement. The context is held weakly, so
 * getContext can return null once the context is gone.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.dratevan.photocomics.R;

import java.io.IOException;
import java.lang.ref.WeakReference;

import app.attrs.Releasable;
import app.attrs.Taggable;
import gestures.TransformDetector;
import dratevan.model.Overlay;
import tasks.LoadTask;
import app.util.MemoryUtils;

public abstract class ScreenComponent implements Releasable, Taggable {
	protected float aspectRatio;
	public float left, top, right, bottom;
	public Overlay placement = new Overlay();
	public int mode = 1;
	public int width, height;
	protected float baseRatio;
	protected int viewWidth;
	protected int viewHeight;
	private WeakReference<Context> contextRef;
	private Overlay pendingPlacement;
	
	/**
	 * The model is kept aside until the first layout, which fills it and then adopts it as
	 * placement.
	 */
	ScreenComponent(final Context context, final Overlay model) {
		pendingPlacement = model;
		contextRef = new WeakReference<Context>(context);
	}
	
	private void updateScreenMetrics(Context context) {
		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		Configuration config = res.getConfiguration();
		// Sides are chosen by orientation rather than taken as reported. Metrics of 1080x1920 in
		// landscape give viewWidth 1920, viewHeight 1080 and aspectRatio about 1.78. Any other
		// orientation value uses the portrait branch.
		viewWidth = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Math.max(metrics.widthPixels, metrics.heightPixels)
				: Math.min(metrics.widthPixels, metrics.heightPixels);
		viewHeight = config.orientation == Configuration.ORIENTATION_LANDSCAPE
				? Math.min(metrics.widthPixels, metrics.heightPixels)
				: Math.max(metrics.widthPixels, metrics.heightPixels);
		aspectRatio = (float) viewWidth / viewHeight;
	}
	
	protected Context getContext() {
		return contextRef.get();
	}
	
	public void reset() {
		// The subclass frees its own resources first, then memory is released.
		recycle();
		MemoryUtils.releaseMemory();
	}
	
	public boolean applyPlacement(final TransformDetector.Placement placement) {
		return setPlacement(placement.getCenterX(), placement.getCenterY(), placement.getScale(), placement.getRotation());
	}

	protected abstract void recycle();
	
	protected abstract void measure(final Context ctx, final LoadTask task) throws IOException, InterruptedException;
	
	protected float fitScale() {
		// Returns the largest scale that fits the whole item in the view. A 4000x3000 item in a
		// 1080x1920 view gives min(0.27, 0.64) = 0.27.
		return Math.min((float) viewWidth / width, (float) viewHeight / height);
	}
	
	@Override
	public void releaseResources() {
		reset();
	}
	
    /**
     * Загружает данные, определяет размеры, масштаб и размещение компонента
     */
    public void layout(final Context ctx, final LoadTask task) throws IOException, InterruptedException {
    	// Cancellation is checked between steps, so a cancelled task leaves the component as the
    	// last finished step left it. A null task never cancels.
    	if (task != null && task.isCancelled()) {
    		return;
    	}

    	if (task != null) {
    		task.showMessage(R.string.wait_resetting_component);
    	}
		reset();
    	if (task != null && task.isCancelled()) {
    		return;
    	}
    	
		// обновление размеров экрана в текущей ориентации
		updateScreenMetrics(ctx);
    	if (task != null && task.isCancelled()) {
    		return;
    	}
    	
		// загрузка данных
    	measure(ctx, task);
    	if (task != null && task.isCancelled()) {
    		return;
    	}
    	
    	// параметры размещения по умолчанию
        baseRatio = width / (float) height;
		// On the first layout, values from the model passed to the constructor win; later layouts
		// reuse the current placement.
		float centerX = pendingPlacement != null ? pendingPlacement.centerX : placement.centerX;
		float centerY = pendingPlacement != null ? pendingPlacement.centerY : placement.centerY;
		float scale = pendingPlacement != null ? pendingPlacement.scale : placement.scale;
		float rotation = pendingPlacement != null ? pendingPlacement.rotation : placement.rotation;
		
		// расчёт масштаба под размеры представления в текущей ориентации
		if (scale == 0) {
			scale = fitScale();
			centerX = viewWidth / 2;
			centerY = viewHeight / 2;
		}

		setPlacement(centerX, centerY, scale, rotation);
		
		// The model receives the values actually placed and then becomes the placement object
		// itself, so later changes show through the model. If setPlacement refused the position,
		// the model gets the previous placement values instead.
		if (pendingPlacement != null) {
			pendingPlacement.centerX = placement.centerX;
			pendingPlacement.centerY = placement.centerY;
			pendingPlacement.scale = placement.scale;
			pendingPlacement.rotation = placement.rotation;
			placement = pendingPlacement;
			pendingPlacement = null;
		}
    }
    
    protected abstract boolean needsReload();
    
    /**
     * Проверяет, что sprite фигурирует в области видимости компонента, и только в этом случае задаёт его координаты
     */
    boolean setPlacement(final float middleX, final float middleY, final float scale, final float rotation) {
        float halfWidth = width / 2f * scale;
        float halfHeight = height / 2f * scale;
        float left = middleX - halfWidth;
        float top = middleY - halfHeight;
        float right = middleX + halfWidth;
        float bottom = middleY + halfHeight;

        // Rejects positions where the scaled box lies wholly outside the view, while touching an
        // edge still counts as visible. For example, width 200 at scale 1 centered at x = -150
        // gives right = -50, so nothing changes and false is returned.
        if (left > viewWidth ||
        		right < 0f ||
        		top > viewHeight || 
        		bottom < 0f) {
        	return false;
        }
        placement.centerX = middleX;
        placement.centerY = middleY;
        placement.scale = scale;
        placement.rotation = rotation;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        return true;
    }
    
    public abstract boolean containsPoint(final float x, final float y);

	public abstract void draw(final Canvas canvas);
}
