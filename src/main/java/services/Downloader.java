/*
 * Keeps one queue of pending requests that two paths drain: a single daemon worker thread, polling
 * once per enqueue, and download(LoadTask), which drains the queue on the calling thread. Both go
 * through complete, which downloads into a temp file with retries and then calls the listener and
 * the callback. init must run first, because it creates tempDir and the worker.
 */
package services;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.FileUtils;
import app.util.StreamUtils;
import tasks.LoadTask;

/**
 * Downloads files over HTTP into temp files. Queued requests are downloaded one at a time on a
 * worker thread, or all at once by download(LoadTask); each ends at its listener.
 */
public class Downloader extends ServiceBase<Activity> {

	/** A queued request with the callback it was queued with. */
	private static final class Pending {
		final DownloadRequest request;
		final ResultCallback<DownloadRequest, DownloadRequest> callback;

		Pending(DownloadRequest request, ResultCallback<DownloadRequest, DownloadRequest> callback) {
			this.request = request;
			this.callback = callback;
		}
	}

	/**
	 * Shared between the worker and the thread calling download(LoadTask), so it is a concurrent
	 * queue and each request is polled by only one of them.
	 */
	private final ConcurrentLinkedQueue<Pending> queue = new ConcurrentLinkedQueue<>();
	/**
	 * Null until init, so enqueue, download and shutdown depend on init having run.
	 */
	private ExecutorService worker;
	private File tempDir;

	public Downloader(Activity activity) {
		super(activity);
	}

	@Override
	public String getTag() {
		return "Downloader";
	}

	public void init(Context context, LoadTask progress) {
		// Temp files go into the app's cache directory.
		tempDir = context.getCacheDir();
		worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "Downloader");
			// A daemon thread, so the worker never keeps the process alive.
			t.setDaemon(true);
			return t;
		});
	}

	/** Drops the queue and stops the worker; a download under way is not waited for. */
	public void shutdown(Context context, LoadTask progress) {
		queue.clear();
		// shutdownNow interrupts the worker and drops the tasks that have not started.
		worker.shutdownNow();
	}

	/** Queues the request; the worker downloads it in the background. */
	public void enqueue(DownloadRequest request, ResultCallback<DownloadRequest, DownloadRequest> callback) {
		queue.add(new Pending(request, callback));
		// Each enqueue schedules one poll. If download(LoadTask) has already taken the request,
		// the poll finds the queue empty and complete receives null.
		worker.execute(() -> complete(queue.poll()));
	}

	/**
	 * Downloads everything queued, now, telling progress how many are left; stops when progress is
	 * cancelled. Returns once the downloads the worker had already taken are done too.
	 */
	public void download(LoadTask progress) throws Exception {
		while (!queue.isEmpty()) {
			if (null != progress) {
				if (progress.isCancelled()) {
					return;
				}
				// The count reported includes the request about to be downloaded; for example, 3
				// means this one and two more.
				progress.onProgress(queue.size());
			}
			complete(queue.poll());
		}
		// The executor has one thread and runs tasks in order, so waiting on an empty task returns
		// only after every task submitted before it has finished.
		worker.submit(() -> { }).get();
	}

	/** Downloads url into a new temp file (tempPath); a failed download leaves no file behind. */
	public void download(DownloadRequest request, LoadTask progress) throws IOException {
		// A failed attempt is retried until attempt reaches retryCount. For example, retryCount 2
		// allows up to three attempts.
		for (int attempt = 0; ; attempt++) {
			// Each attempt writes to its own new temp file.
			File temp = File.createTempFile("download", ".tmp", tempDir);
			InputStream in = null;
			OutputStream out = null;
			HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
			try {
				in = connection.getInputStream();
				out = new FileOutputStream(temp);
				StreamUtils.copy(in, out);
				// tempPath is set only after the whole body is copied, so a non-null tempPath
				// means a complete file.
				request.tempPath = temp.getPath();
				return;
			} catch (IOException e) {
				FileUtils.delete(temp);
				if (attempt >= request.retryCount) {
					throw e;
				}
			} finally {
				// The finally block runs for every attempt, including the successful one, so
				// streams and the connection are closed before the next try or the return.
				StreamUtils.closeQuietly(in);
				StreamUtils.closeQuietly(out);
				connection.disconnect();
			}
		}
	}

	/** Downloads a queued request and tells its listener and callback how it ended. */
	private void complete(Pending pending) {
		// null comes from a worker poll that found the queue already drained.
		if (null == pending) {
			return;
		}
		DownloadRequest request = pending.request;
		try {
			// No progress is passed to a single download.
			download(request, null);
			if (null != request.listener) {
				// The request is passed as both input and output, so its tempPath is what the
				// listener reads.
				request.listener.onComplete(pending.callback, request, request);
			}
			if (null != pending.callback) {
				pending.callback.onResult(request, request);
			}
		} catch (Throwable e) {
			// A file the listener did not take is not left in the temp folder.
			if (null != request.tempPath) {
				FileUtils.delete(new File(request.tempPath));
			}
			// The error is logged when there is no listener or when the listener returns false.
			if (null == request.listener || !request.listener.onError(pending.callback, request, e)) {
				logError(e);
			}
		}
	}
}
