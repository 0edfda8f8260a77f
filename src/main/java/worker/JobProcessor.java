/*
 * Applies filter jobs to a sprite's bitmap on the platform's shared serial executor, one at a time
 * in submission order. setup must store the session task before any submitted job runs, since each
 * job checks its own task and the session for cancellation when it starts, not when it is queued.
 * apply reads the saved backup of the layer, runs the filter over those pixels and writes the
 * result into the displayed bitmap; waitFor blocks until everything queued earlier has run.
 */
package worker;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.dratevan.base.activities.EditorActivity;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import app.filter.FilterJob;
import app.util.BitmapUtils;
import app.util.Logger;
import app.util.StorageUtils;
import jobs.Job;
import tasks.LoadTask;

/**
 * Runs submitted jobs one at a time, in order, on AsyncTask's serial executor, so they also queue
 * behind FilterSession's backup save and restore.
 */
public class JobProcessor {
    private static final String TAG = "JobProcessor";

    private final EditorActivity activity;
    /**
     * Shared by every job of this processor and read on the executor thread.
     */
    private LoadTask session;

    public JobProcessor(EditorActivity activity) {
        this.activity = activity;
    }

    /** Jobs run only while the session's task is not cancelled. */
    public void setup(Context context, LoadTask task) {
        session = task;
    }

    /** Nothing to stop: queued jobs find the cancelled task and end at once. */
    public void cancel(Context context, LoadTask task) {
    }

    /** Returns once every job submitted before has ended (jobs of a cancelled task end at once). */
    public void waitFor(LoadTask task) throws InterruptedException {
        // The serial executor runs tasks one by one in order, so this latch opens only after every
        // task queued before it; called from a task on that executor it would wait on itself.
        final CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await();
    }

    public void submit(final Job job, final LoadTask task) {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Checked when the job runs, so a job queued before a cancel is skipped rather
                // than applied.
                if (task.isCancelled() || session.isCancelled()) {
                    return;
                }
                try {
                    // Any Job other than a FilterJob fails this cast.
                    apply((FilterJob) job);
                } catch (IOException e) {
                    // An IOException is only logged; the layer keeps the pixels last written to
                    // it.
                    Logger.logThrowable(TAG, e);
                }
            }
        });
    }

    /** Filters the source sprite's bitmap in place, starting from the backup so bars don't compound. */
    @SuppressWarnings("unchecked")
    private void apply(FilterJob job) throws IOException {
        final Bitmap bitmap = job.source.getBitmap();
        final Bitmap original = Bitmap.createBitmap(job.width, job.height, bitmap.getConfig());
        final int[] pixels = new int[job.width * job.height];

        // The same backup name as FilterSession's backup tasks; read aside, so the layer never
        // shows the original between two results.
        BitmapUtils.readInto(StorageUtils.getBackupFile(activity, "FILTER_BACKUP"), original);
        original.getPixels(pixels, 0, job.width, 0, 0, job.width, job.height);
        BitmapUtils.recycleBitmap(activity, original);
        final int[] result = job.filter.apply(job.filter.createEditor(activity), pixels, job.width, job.height,
                activity);
        // Example: warmth 100 on the 0x88 grey backup gives red 0x88 + 50; moving the second bar
        // then starts again from 0x88, not from that result.
        bitmap.setPixels(result, 0, job.width, 0, 0, job.width, job.height);
        job.view.postInvalidate();
    }
}
