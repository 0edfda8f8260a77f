/*
 * BackgroundTasks.execute calls one of these on the main thread, once the body returns or throws
 * an Exception.
 */
package app.callbacks;

import android.content.Context;

public interface TaskCallback<T> {
	void onSuccess(Context context, T result);

	void onError(Context context, Exception error);
}
