/*
 * Runs jobs on one shared cached thread pool. runRunnable logs any Throwable under the given tag,
 * and runWithLogging wraps checked exceptions so they reach that same logging. execute runs a
 * TaskBody and posts onSuccess or onError to the main looper.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.TaskBody;
import app.callbacks.TaskCallback;

/**
 * Runs work off the main thread; execute hands the result or the error back on the main thread.
 */
public final class BackgroundTasks {
	private static final ExecutorService workers = Executors.newCachedThreadPool();

	private BackgroundTasks() {
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}

	public static void runRunnable(final String tag, Context context, final Runnable runnable) {
		workers.execute(new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Throwable error) {
					// Catching Throwable keeps failures from reaching the pool thread; nothing is
					// reported back to the caller.
					Logger.logThrowable(tag, error);
				}
			}
		});
	}

	public static void runWithLogging(String tag, Context context, final ThrowingRunnable runnable) {
		runRunnable(tag, context, new Runnable() {
			@Override
			public void run() {
				try {
					runnable.run();
				} catch (Exception error) {
					// The wrapper is the throwable that runRunnable logs, with the original as its
					// cause.
					throw new RuntimeException(error);
				}
			}
		});
	}

	public static <T> void execute(final Context context, final TaskBody<T> body, final TaskCallback<T> callback) {
		// The handler is bound to the main looper, so execute may be called from a thread without
		// a looper.
		final Handler main = new Handler(Looper.getMainLooper());
		workers.execute(new Runnable() {
			@Override
			public void run() {
				try {
					final T result = body.call();
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(context, result);
						}
					});
				} catch (final Exception error) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(context, error);
						}
					});
				}
			}
		});
	}
}
