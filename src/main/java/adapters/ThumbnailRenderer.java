/*
 * Renders one preview per filter on its own thread and keeps them in previews, indexed by filter
 * position. setup reads the layer's bitmap on the calling thread and starts the worker. render
 * shrinks that bitmap once, then applies each filter in turn, beginning at index and wrapping
 * round, and stores the resulting bitmap. After each preview it posts notifyDataSetChanged for the
 * bound adapter to the UI thread. To stop, the task must be cancelled before cancel is called,
 * since cancel only waits for the worker to return.
 */
package adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.dratevan.base.activities.EditorActivity;

import app.filter.Filter;
import app.filter.FilterRegistry;
import app.util.BitmapUtils;
import tasks.LoadTask;

/**
 * Renders each filter's preview (createPreview) on a small copy of the layer's bitmap on a worker
 * thread, the filter at index first. A bound adapter is refreshed as each preview arrives.
 */
public class ThumbnailRenderer {
    /** Longest side of the small copy, in pixels. */
    private static final int SIZE = 160;

    private final EditorActivity activity;
    private final int index;
    /**
     * Written by the worker and read through getPreview; a slot stays null until its filter has
     * been rendered.
     */
    private final Bitmap[] previews = new Bitmap[FilterRegistry.filters.length];
    private BaseAdapter adapter;
    private Thread worker;

    public ThumbnailRenderer(EditorActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void bind(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    /** The preview of the filter at position, or null while it is not rendered yet. */
    public Bitmap getPreview(int position) {
        return previews[position];
    }

    /** Starts rendering; the worker stops before the next preview once the task is cancelled. */
    public void setup(Context context, final LoadTask task) {
        // Read on the calling thread before the worker starts, so the worker only ever touches
        // this bitmap.
        final Bitmap layer = activity.photoView.getSpiceImg().getBitmap();
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                render(layer, task);
            }
        }, "ThumbnailRenderer");
        worker.start();
    }

    /** Waits for the worker to end; the task was cancelled before this call. */
    public void cancel(Context context, LoadTask task) {
        try {
            // worker is set only by setup, so setup must have run before cancel.
            worker.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private void render(Bitmap layer, LoadTask task) {
        // A 4000x3000 layer gives min(1, 160/4000) = 0.04, a 160x120 copy; a 100x80 layer gives
        // min(1, 1.6) = 1, so small layers are never enlarged.
        final float scale = Math.min(1f, (float) SIZE / Math.max(layer.getWidth(), layer.getHeight()));
        final Bitmap small = BitmapUtils.scaleBitmap(layer, scale);
        final int width = small.getWidth(), height = small.getHeight();
        final int[] pixels = new int[width * height];

        for (int k = 0; k < previews.length && !task.isCancelled(); k++) {
            // With 5 filters and index 3, the order is 3, 4, 0, 1, 2.
            final int position = (index + k) % previews.length;
            final Filter filter = FilterRegistry.filters[position];

            // Reloaded on every pass so each filter starts from the unfiltered copy, even if an
            // earlier apply changed the array in place.
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            final int[] result = filter.apply(filter.createPreview(activity), pixels, width, height, activity);
            // result must hold width * height pixels for createBitmap to accept it.
            previews[position] = Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The check runs on the UI thread when the post executes, so an adapter bound
                    // after the post still gets refreshed.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
