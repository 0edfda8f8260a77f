/*
 * Ties one filter editing session to an image view and its source bitmap. The constructor wires a
 * thumbnail renderer and a job processor to a shared cancel flag, resets the view, records the
 * bitmap size and starts writing a backup of the bitmap in the background. applyFilter submits
 * filter jobs under a separate pause flag, which awaitIdle raises in order to wait the processor
 * out. release raises both flags and cancels the renderer and the processor, while restoreBackup
 * reads the backup into the same bitmap in the background.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.base.controls.BitmapSprite;
import com.dratevan.base.controls.ImageEditorView;

import java.io.IOException;

import adapters.ThumbnailRenderer;
import imaging.PixelProcessor;
import model.FilterModel;
import dratevan.model.SpiceModel;
import app.util.BitmapUtils;
import app.util.Logger;
import app.util.StorageUtils;
import worker.JobProcessor;

public class FilterSession {
    private final ThumbnailRenderer renderer;
    private final JobProcessor processor;
    /**
     * cancelFlag ends the whole session, while pauseFlag only guards submitted jobs and is cleared
     * again after each awaitIdle, so the session stays usable afterwards.
     */
    private final CancelFlag cancelFlag, pauseFlag;
    private final ImageEditorView view;
    private final BitmapSprite source;

    public final int width, height;

    public FilterSession(ImageEditorView view, BitmapSprite source, int index) throws IOException {
        // The view's context must be an EditorActivity, or this cast throws ClassCastException.
        EditorActivity activity = (EditorActivity) view.getContext();
        this.cancelFlag = new CancelFlag();
        this.pauseFlag = new CancelFlag();

        this.renderer = new ThumbnailRenderer(activity, index);
        this.renderer.setup(activity, cancelFlag);
        this.processor = new JobProcessor(activity);
        this.processor.setup(activity, cancelFlag);
        this.view = view;
        this.source = source;

        view.reset();
        Bitmap image = source.getBitmap();
        // The size is read once here, and every job that applyFilter builds gets these stored
        // values rather than a fresh size.
        this.width = image.getWidth();
        this.height = image.getHeight();
        // The backup is written on a background thread, and the constructor returns without
        // waiting for it.
        new SaveBackupTask().execute();
    }

    /**
     * Synchronized together with awaitIdle, so the two cannot interleave their changes to
     * pauseFlag.
     */
    public synchronized void release() {
        cancelFlag.setCancelled(true);
        pauseFlag.setCancelled(true);
        // The same cancelFlag that setup received is handed back here.
        renderer.cancel(view.getContext(), cancelFlag);
        processor.cancel(view.getContext(), cancelFlag);
    }

    public SpiceModel getModel() {
        return ((EditorActivity) view.getContext()).getModel();
    }

    // Cancels the running job, waits for the processor, then clears the flag again.
    public synchronized void awaitIdle() throws InterruptedException {
        pauseFlag.setCancelled(true);
        processor.waitFor(pauseFlag);
        // Clearing the flag lets later jobs submitted under pauseFlag run again; release sets it
        // without clearing it.
        pauseFlag.setCancelled(false);
    }

    @SuppressWarnings("unchecked")
    public <T extends PixelProcessor> void applyFilter(Filter<T, FilterModel> filter, Context context) throws IOException {
        FilterJob job = new FilterJob();

        job.filter = filter;
        job.context = context;
        job.width = width;
        job.height = height;
        job.view = view;
        job.source = source;
        // The job is tied to pauseFlag, so awaitIdle and release can both stop it.
        processor.submit(job, pauseFlag);
    }

    public void restoreBackup() throws IOException {
        new RestoreBackupTask().execute();
    }

    // Writes the source bitmap to the backup file.
    private class SaveBackupTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The backup is stored under the key FILTER_BACKUP, the same key that
                // RestoreBackupTask reads, and write errors are only logged.
                BitmapUtils.writeFrom(source.getBitmap(), StorageUtils.getBackupFile(view.getContext(), "FILTER_BACKUP"));
            } catch (IOException ex) {
                Logger.logThrowable("SaveBitmapJob", ex);
            }
            return null;
        }
    }

    // Reads the backup file back into the source bitmap.
    private class RestoreBackupTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                BitmapUtils.readInto(StorageUtils.getBackupFile(view.getContext(), "FILTER_BACKUP"), source.getBitmap());
                // postInvalidate is used because this runs off the UI thread.
                view.postInvalidate();
            } catch (IOException ex) {
                Logger.logThrowable("LoadBitmapJob", ex);
            }
            return null;
        }
    }
}
