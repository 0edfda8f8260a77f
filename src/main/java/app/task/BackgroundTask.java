/*
 * Subclasses implement runInBackground and may override the on* hooks. start calls onPreExecute at
 * once on the calling thread, then runs the work on a shared pool. Its finally block always posts
 * either onCancelled or onPostExecute to the main looper. cancel sets a volatile flag and may
 * interrupt the worker. The flag is read again on the main thread, so a cancel that arrives after
 * the work is done still turns onPostExecute into onCancelled.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs runInBackground on a worker thread between dispatchPreExecute on the calling thread and
 * dispatchPostExecute (or dispatchCancelled) on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
	/**
	 * Shared by every task; a cached pool adds threads on demand, so tasks run side by side rather
	 * than one after another.
	 */
	private static final ExecutorService workers = Executors.newCachedThreadPool();
	private volatile boolean cancelled;
	/**
	 * Non-null only while runInBackground runs, so cancel never interrupts a pooled thread that
	 * has moved on to other work.
	 */
	private volatile Thread worker;
	/**
	 * Written before workers.execute, and an executor makes writes made before submission visible
	 * to the task.
	 */
	private Params[] params;

	@SafeVarargs
	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		this.params = params;
		start();
		return this;
	}

	public void start() {
		dispatchPreExecute();
		workers.execute(new Runnable() {
			@Override
			public void run() {
				worker = Thread.currentThread();
				Result result = null;
				try {
					// A cancel before the worker starts skips the work; result stays null and
					// onCancelled is posted.
					if (!cancelled) {
						result = runInBackground(params);
					}
				} finally {
					worker = null;
					// Clears any interrupt from cancel(true) so it does not carry over to the next
					// job on this pooled thread.
					Thread.interrupted();
					final Result done = result;
					post(new Runnable() {
						@Override
						public void run() {
							// If runInBackground throws, this still runs with a null result, and
							// onPostExecute(null) is called unless the task was cancelled.
							if (cancelled) {
								dispatchCancelled();
							} else {
								dispatchPostExecute(done);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Always returns true, even for a finished task; work that checks neither the flag nor the
	 * interrupt keeps running.
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {
		cancelled = true;
		Thread running = worker;
		if (mayInterruptIfRunning && running != null) {
			running.interrupt();
		}
		return true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@SafeVarargs
	protected final void publishProgress(final Progress... values) {
		post(new Runnable() {
			@Override
			public void run() {
				// Progress posted before a cancel but run after it is dropped.
				if (!cancelled) {
					onProgressUpdate(values);
				}
			}
		});
	}

	private static void post(Runnable runnable) {
		// The handler is bound to the main looper, so this can be called from any thread.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	protected abstract Result runInBackground(Params... params);

	protected void dispatchPreExecute() {
		onPreExecute();
	}

	protected void dispatchPostExecute(Result result) {
		onPostExecute(result);
	}

	/**
	 * Public while the other dispatch methods are protected, so any caller can trigger onCancelled
	 * directly.
	 */
	public void dispatchCancelled() {
		onCancelled();
	}

	protected void onPreExecute() {
	}

	protected void onPostExecute(Result result) {
	}

	@SuppressWarnings("unchecked")
	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}
}
