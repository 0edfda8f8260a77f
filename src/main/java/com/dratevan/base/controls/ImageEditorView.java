/*
 * Draws the photo, then the layers built from the model's overlays, and lets touch move, scale and
 * turn one of them. Worker threads decode in load and loadOverlay and post the finished layers to
 * the UI thread, which swaps the layers array and frees the bitmaps of dropped layers.
 * refreshLayers keeps the layers in the model's order, and pick reorders the model so that a
 * touched layer draws on top. The host must implement ModelProvider and
 * ImpressionCompleteListener.
 */
package com.dratevan.base.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dratevan.photocomics.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.listeners.ImpressionCompleteListener;
import app.listeners.ModelProvider;
import app.util.BitmapUtils;
import app.util.Logger;
import dratevan.model.Overlay;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;
import gestures.TransformDetector;
import tasks.LoadTask;
import util.ImageSettings;

/**
 * The photo (background, placed by the model's primary overlay) with the model's overlays drawn on
 * it as layers. A touch takes the top-most layer under it (or the photo) and moves it; two fingers
 * also scale and turn it. load, loadOverlay, refreshPhoto, clearTemp and hideProgress may be called
 * from worker threads: they decode there and hand the view work to the UI thread.
 */
public class ImageEditorView extends View {
	/**
	 * Replaced on the UI thread when load finishes; until then it is an empty ImageBackground.
	 */
	public ImageBackground background;
	/** The bounds the layers are placed in: the photo. */
	public ScreenComponent layerBounds;
	/** The layers in the order of the model's overlays; replaced, never changed in place. */
	private volatile ScreenComponent[] layers = new ScreenComponent[0];
	/**
	 * Starts true, so the loading icon draws until hideProgress is called.
	 */
	private volatile boolean progress = true;
	private final Drawable progressIcon;
	private final TransformDetector detector = new TransformDetector();
	private ScreenComponent selected;

	public ImageEditorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		background = new ImageBackground(context, new Overlay());
		layerBounds = background;
		progressIcon = ContextCompat.getDrawable(context, R.drawable.loading_icon);
	}

	private SpiceModel getModel() {
		return ((ModelProvider) getContext()).getModel();
	}

	/** A spice sprite for an overlay with an action, a text for one with a style. */
	private ScreenComponent create(Overlay overlay) {
		if (overlay.hasAction()) {
			return new SpiceImageSprite(getContext(), overlay);
		}
		// An overlay with an action wins over a style; one with neither gets no layer.
		return overlay.hasStyle() ? new TextComponent(getContext(), overlay) : null;
	}

	/** Shows the layers (UI thread); dropped ones free their bitmaps. */
	private void setLayers(ScreenComponent[] next) {
		// Layers that refreshLayers reuses are in next, so only the dropped ones free their
		// bitmaps.
		List<ScreenComponent> kept = Arrays.asList(next);
		for (ScreenComponent layer : layers) {
			if (!kept.contains(layer)) {
				layer.releaseResources();
			}
		}
		layers = next;
		invalidate();
	}

	private void addLayer(ScreenComponent layer) {
		ScreenComponent[] next = Arrays.copyOf(layers, layers.length + 1);
		next[next.length - 1] = layer;
		setLayers(next);
	}

	/** Loads the photo and all layers of the model (worker thread), then shows them. */
	public void load() throws IOException, InterruptedException {
		Context context = getContext();
		SpiceModel model = getModel();
		// A model without a primary overlay gets an empty one, so the photo always has a
		// placement.
		if (model.primary == null) {
			model.primary = new Overlay();
		}
		final ImageBackground photo = new ImageBackground(context, model.primary);
		// layout runs here, on the worker thread, with no task to check.
		photo.layout(context, null);
		final List<ScreenComponent> loaded = new ArrayList<>();
		for (Overlay overlay : model.overlays) {
			ScreenComponent layer = create(overlay);
			if (layer != null) {
				layer.layout(context, null);
				loaded.add(layer);
			}
		}
		post(new Runnable() {
			@Override
			public void run() {
				// The old background is released on the UI thread, where drawing happens, so no
				// frame draws a freed bitmap.
				background.releaseResources();
				background = photo;
				layerBounds = photo;
				setLayers(loaded.toArray(new ScreenComponent[0]));
			}
		});
		hideProgress();
	}

	/** Loads the layer of an overlay (worker thread) and shows it, unless the task was cancelled. */
	public void loadOverlay(Overlay overlay, LoadTask task) throws IOException, InterruptedException {
		final ScreenComponent layer = create(overlay);
		layer.layout(getContext(), task);
		// A layer that finishes loading after its task was cancelled is freed and never shown.
		if (task != null && task.isCancelled()) {
			layer.releaseResources();
			return;
		}
		post(new Runnable() {
			@Override
			public void run() {
				addLayer(layer);
			}
		});
	}

	/** Lays out and shows the layer of a new overlay (UI thread). */
	public void attachOverlay(Overlay overlay) throws IOException, InterruptedException {
		ScreenComponent layer = create(overlay);
		layer.layout(getContext(), null);
		addLayer(layer);
	}

	/**
	 * Matches the layers to the model's overlays: their order, the removed ones, text layers not
	 * shown yet; the texts are measured again since their style may have changed.
	 */
	public void refreshLayers() {
		Overlay[] overlays = getModel().overlays;
		List<ScreenComponent> next = new ArrayList<>();
		for (Overlay overlay : overlays) {
			ScreenComponent layer = null;
			for (ScreenComponent shown : layers) {
				if (shown.placement == overlay) {
					layer = shown;
				}
			}
			// Text layers can be built here on the UI thread; a spice overlay without a layer is
			// skipped.
			if (layer == null && overlay.hasStyle()) {
				layer = new TextComponent(getContext(), overlay);
			}
			// The style may have been edited in place, so each text layer takes it again and is
			// measured anew; an error is logged and the layer stays.
			if (layer instanceof TextComponent) {
				((TextComponent) layer).textItem = overlay.getStyle();
				try {
					layer.layout(getContext(), null);
				} catch (Exception e) {
					Logger.logThrowable("ImageEditorView", e);
				}
			}
			// Layers whose overlay has left the model are not in next, so setLayers frees them.
			if (layer != null) {
				next.add(layer);
			}
		}
		setLayers(next.toArray(new ScreenComponent[0]));
	}

	/** The last layer was deleted from the model: drops it. */
	public void removeSelected() {
		refreshLayers();
	}

	/** Shows the model's layers again after the photo or the layers changed (any thread). */
	public void refreshPhoto() {
		post(new Runnable() {
			@Override
			public void run() {
				refreshLayers();
			}
		});
	}

	/** Drops all layers (any thread). */
	public void clearTemp() {
		post(new Runnable() {
			@Override
			public void run() {
				setLayers(new ScreenComponent[0]);
			}
		});
	}

	/** Hides the loading icon (any thread). */
	public void hideProgress() {
		progress = false;
		postInvalidate();
	}

	/** After a cancelled task: no loading icon, the model's layers. */
	public void refresh() {
		hideProgress();
		refreshLayers();
	}

	/** Ends a touch gesture in progress. */
	public void reset() {
		selected = null;
	}

	/** The spice layer, or null when there is none. */
	public SpiceImageSprite getSpiceImg() {
		for (ScreenComponent layer : layers) {
			if (layer instanceof SpiceImageSprite) {
				return (SpiceImageSprite) layer;
			}
		}
		return null;
	}

	public ImageSettings getExif() {
		return background.settings;
	}

	/** The photo with all layers drawn on it, at the size of the background bitmap. */
	public Bitmap getSourceBitmap() {
		// Read once, since load may replace the field.
		ImageBackground photo = background;
		Bitmap bitmap = photo.getBitmap();
		Bitmap result = BitmapUtils.createBitmap(getContext(), bitmap.getWidth(), bitmap.getHeight());
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(bitmap, 0, 0, null);
		// From view pixels to bitmap pixels: the inverse of how the photo is placed on the view.
		Matrix matrix = new Matrix();
		// The placement's rotation is in radians, and 57.2957795 is 180/π; turning by the negative
		// undoes the photo's turn about its centre.
		matrix.setRotate(-photo.placement.rotation * 57.2957795f, photo.placement.centerX, photo.placement.centerY);
		matrix.postTranslate(-photo.left, -photo.top);
		// The photo's top-left then moves to the origin, and view size scales to bitmap size: a
		// photo shown 500 pixels wide from a 2000-pixel bitmap scales by 4.
		matrix.postScale(bitmap.getWidth() / (photo.right - photo.left), bitmap.getHeight() / (photo.bottom - photo.top));
		canvas.concat(matrix);
		for (ScreenComponent layer : layers) {
			layer.draw(canvas);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		background.draw(canvas);
		for (ScreenComponent layer : layers) {
			layer.draw(canvas);
		}
		if (progress && progressIcon != null) {
			// The icon takes a quarter of the shorter side and is centred: a 1080 by 1920 view
			// gives a 270-pixel icon at 405, 825.
			int size = Math.min(getWidth(), getHeight()) / 4;
			int left = (getWidth() - size) / 2;
			int top = (getHeight() - size) / 2;
			progressIcon.setBounds(left, top, left + size, top + size);
			progressIcon.draw(canvas);
		}
	}

	/** The top-most layer under the point, brought to the end of the model; else the photo. */
	private ScreenComponent pick(float x, float y) {
		SpiceModel model = getModel();
		for (int i = layers.length - 1; i >= 0; i--) {
			ScreenComponent layer = layers[i];
			if (layer.containsPoint(x, y)) {
				int index = Arrays.asList(model.overlays).indexOf(layer.placement);
				// A layer that is not yet last moves to the end of the model, and refreshLayers
				// reorders the array to match; one already last, or whose overlay is not in the
				// model, stays where it is.
				if (index >= 0 && index < model.overlays.length - 1) {
					SpiceStore.moveToLast(model, index);
					refreshLayers();
				}
				return layer;
			}
		}
		// The photo is picked only once its bitmap is loaded; otherwise nothing is selected and
		// the gesture is ignored.
		return background.getBitmap() != null ? background : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A first finger picks the layer, then falls through to start the gesture.
			selected = pick(event.getX(), event.getY());
			// fall through
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			if (selected != null) {
				// The gesture restarts whenever a finger goes down or up, so movement is measured
				// from the current fingers.
				detector.begin(selected.placement, event);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (selected != null && selected.applyPlacement(detector.move(event))) {
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			ScreenComponent layer = selected;
			selected = null;
			ImpressionCompleteListener listener = (ImpressionCompleteListener) getContext();
			// Releasing the photo resets the editor, releasing a layer refreshes its state, and a
			// gesture on nothing reports nothing.
			if (layer == background) {
				listener.resetEditor();
			} else if (layer != null) {
				listener.refreshLayerState();
			}
			return true;
		default:
			return true;
		}
	}
}
