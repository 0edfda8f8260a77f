/*
 * Drives the editor's filter mode end to end on a small spice layer. openFilters writes a blue
 * photo and a grey 40-pixel layer to app storage, saves a model whose first overlay action
 * repeats, starts the activity, waits for the layer bitmap and opens filter mode. Tests move seek
 * bars through applyFilter, which waits for the layer pixel at (5, 5) to change, then check that
 * cancel restores the layer and OK keeps the filtered pixels. Color.GRAY is 0x888888, which the
 * expected values build on.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.ViewGroup;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import adapters.FilterAdapter;
import worker.JobProcessor;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;

/** Filter mode of the editor on a spice layer: gallery, bars, keep and drop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersModeTest {
    private EditorActivity activity;
    private Bitmap layer;

    /**
     * Polls for up to 30 seconds, idling the main looper on each pass so posted UI work runs and
     * sleeping 20 ms so background threads can finish; fails the test on timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void writePng(Context context, String name, int color, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(context.getFileStreamPath(name))) {
            // PNG is lossless, so quality 0 is ignored and the color is stored exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, out);
        }
    }

    /** Opens the editor on a saved spice layer (grey, from .dratevan.spice.bmp) and enters filter mode. */
    @Before
    public void openFilters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Free-space figures for the files folder are registered before the activity is built.
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
        writePng(context, ".dratevan.current.bmp", Color.BLUE, 200);
        writePng(context, ".dratevan.spice.bmp", Color.GRAY, 40);
        SpiceModel saved = SpiceStore.createModel(context);
        // The first overlay's action is saved with repeat set; the OK test later expects
        // isActiveRepeat on the model.
        SpiceStore.addActionOverlay(context, saved, 0).getAction().repeat = true;
        SpiceStore.saveModel(context, saved);

        activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
        // Loading is asynchronous, so the test waits for both the image and its bitmap before
        // keeping the layer.
        waitFor(() -> activity.photoView.getSpiceImg() != null && activity.photoView.getSpiceImg().getBitmap() != null);
        // Tests compare against this same bitmap object, since jobs write into it in place.
        layer = activity.photoView.getSpiceImg().getBitmap();
        activity.findViewById(R.id.EBT_filters).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the filter in the gallery, moves its bar and releases it; waits for the layer to change. */
    private void applyFilter(int position, int bar, int progress) throws InterruptedException {
        Gallery gallery = activity.findViewById(R.id.filters_gallery);
        gallery.performItemClick(null, position, position);
        ViewGroup bars = activity.findViewById(R.id.filters_add);
        // Each child of filters_add is a group whose first child is the bar.
        SeekBar seekBar = (SeekBar) ((ViewGroup) bars.getChildAt(bar)).getChildAt(0);
        int before = layer.getPixel(5, 5);
        seekBar.setProgress(progress);
        // setProgress alone does not call onStopTrackingTouch, so the release is sent by hand.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // A move that leaves pixel (5, 5) unchanged ends in the 30-second timeout.
        waitFor(() -> layer.getPixel(5, 5) != before);
    }

    @Test
    public void galleryShowsPreviewsAndCancelRestoresTheLayer() throws Exception {
        Gallery gallery = activity.findViewById(R.id.filters_gallery);
        FilterAdapter adapter = (FilterAdapter) gallery.getAdapter();
        // Four filters; the preview at the highest index, 3, is waited for before previews are
        // read.
        assertEquals(4, adapter.getCount());
        waitFor(() -> adapter.renderer.getPreview(3) != null);
        // The brightness preview is lighter than the grey layer.
        assertTrue(Color.red(adapter.renderer.getPreview(0).getPixel(1, 1)) > Color.red(Color.GRAY));
        ViewGroup item = (ViewGroup) adapter.getView(1, null, gallery);
        assertEquals("Contrast", ((TextView) item.getChildAt(1)).getText().toString());

        int original = layer.getPixel(5, 5);
        applyFilter(0, 0, 200);
        // Brightness bar 200 adds 100: 0x88 + 100 = 236 on each channel.
        assertEquals(Color.rgb(0x88 + 100, 0x88 + 100, 0x88 + 100), layer.getPixel(5, 5));
        activity.findViewById(R.id.EBT_filters_cancel).performClick();
        // Cancel must bring back the exact pre-filter pixel and set the model's mode to 0.
        waitFor(() -> layer.getPixel(5, 5) == original);
        assertEquals(0, activity.getModel().mode);
    }

    @Test
    public void barsStartFromTheOriginalAndOkKeepsTheResult() throws Exception {
        applyFilter(3, 0, 100);
        // Warmth bar at 100 moves red up 50 and blue down 50.
        assertEquals(Color.rgb(0x88 + 50, 0x88, 0x88 - 50), layer.getPixel(5, 5));
        // The second bar applies to the original too, with the first bar's value kept.
        applyFilter(3, 1, 0);
        // Starting again from the backup with both bars gives red +50, green -50, blue -50;
        // building on the first result would have put red at +100 and blue at -100.
        assertEquals(Color.rgb(0x88 + 50, 0x88 - 50, 0x88 - 50), layer.getPixel(5, 5));

        activity.findViewById(R.id.EBT_filters_ok).performClick();
        // Waits for all background work on the layer (a restore would run there).
        new JobProcessor(activity).waitFor(null);
        assertEquals(Color.rgb(0x88 + 50, 0x88 - 50, 0x88 - 50), layer.getPixel(5, 5));
        assertTrue(SpiceStore.isActiveRepeat(activity.getModel()));
        assertEquals(0, activity.getModel().mode);
    }
}
