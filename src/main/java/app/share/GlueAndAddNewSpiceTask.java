/*
 * Puts the photo view's current source bitmap into its background and then loads a new spice layer
 * by id, as a non-modal task. The background step writes EXIF for the bitmap and clears both
 * background bitmaps. It then sets the new bitmap, scaled by the sample size if the background is
 * rotated, prepares the layers and loads the chosen spice. Errors are returned as the result and
 * passed to the activity's error handler afterwards.
 */
package app.share;

import android.graphics.Bitmap;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.base.controls.ImageBackground;
import com.dratevan.photocomics.R;

import app.util.BitmapUtils;
import app.util.ExifHelper;
import app.util.MemoryUtils;
import app.util.SampleCalc;
import dratevan.model.SpiceStore;

public class GlueAndAddNewSpiceTask extends EditorTask<Integer, Throwable> {
    public GlueAndAddNewSpiceTask(EditorActivity activity) {
        super(activity, R.string.task_category_glue, R.string.wait);
    }

    @Override
    public String getTag() {
        return "GlueAndAddNewSpiceTask";
    }

    @Override
    protected void onPreExecute() {
        EditorActivity activity = getActivity();
        activity.noOp();
        activity.setMode(0);
    }

    @Override
    protected void onCancelled() {
        getActivity().photoView.refresh();
    }

    @Override
    protected boolean isModal() {
        return false;
    }

    @Override
    public Throwable doInBackground(Integer... params) {
        EditorActivity activity = getActivity();
        // This is read before the try, so a failure here is not caught below. It is the id of the
        // spice that was active before gluing, and both tracking events use it.
        int activeSpiceId = SpiceStore.activeSpiceId(activity.getModel());
        try {
            activity.trackEvent(activity.getResources().getString(R.string.task_category_glue), "glue", activeSpiceId);
            int spid = params[0];
            Bitmap bitmap = activity.photoView.getSourceBitmap();
            getTag();
            bitmap.getWidth();
            bitmap.getHeight();
            ExifHelper.writeExif(activity, bitmap, activity.photoView.getExif());
            {
                ImageBackground background = activity.photoView.background;
                // Both background bitmaps are cleared and memory is released before the new bitmap
                // is set, so the background never holds the old and new images together.
                background.setBitmap2(null);
                {
                    background.setBitmap(null);
                    MemoryUtils.releaseMemory();
                }
                if (!background.rotated) {
                    background.setBitmap(bitmap);
                } else {
                    Bitmap scaledBitmap = null;
                    try {
                        // scaleBitmap may return the same object. The source is recycled only when
                        // a separate scaled copy was made; otherwise the bitmap about to be shown
                        // would be recycled.
                        scaledBitmap = BitmapUtils.scaleBitmap(bitmap, SampleCalc.computeScale(background.sampleSize));
                        if (scaledBitmap != bitmap) {
                            BitmapUtils.recycleBitmap(activity, bitmap);
                        }
                        background.setBitmap(scaledBitmap);
                    } catch (OutOfMemoryError x) {
                        BitmapUtils.recycleBitmap(activity, bitmap);
                        BitmapUtils.recycleBitmap(activity, scaledBitmap);
                        background.release();
                        background.layout(activity, this);
                    }
                }
            }
            activity.trackEvent(activity.getResources().getString(R.string.task_category_glue), "add", activeSpiceId);
            activity.prepareLayers();
            activity.loadSpiceLayer(spid, this);
            return null;
        } catch (Throwable error) {
            return error;
        }
    }

    @Override
    protected void onPostExecute(Throwable error) {
        EditorActivity activity = getActivity();
        activity.handleTaskException(error, false);
        activity.topToolbar.update();
        activity.photoView.invalidate();
    }
}
