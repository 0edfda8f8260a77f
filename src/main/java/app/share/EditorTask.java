/*
 * Base class for editor background tasks. It maps ProgressTask's hooks (onPrepare,
 * runInBackground, onPostResult, dispatchCancelled) onto the abstract onPreExecute,
 * doInBackground, onPostExecute and onCancelled callbacks. Each mapping swallows
 * ActivityUnavailableException, so a subclass that reaches a vanished activity just stops; in the
 * background mapping the result is then null. Modal tasks make an extra reflective call before
 * starting.
 */
package app.share;

import android.content.Context;

import com.dratevan.base.activities.EditorActivity;

import app.attrs.ActivityUnavailableException;
import app.attrs.BaseApplication;
import app.attrs.ProgressTask;
import app.attrs.Taggable;
import app.util.DynamicLoader;
import app.util.Logger;

public abstract class EditorTask<Param, Result>
		extends ProgressTask<EditorActivity, Param, Result>
		implements Taggable {
	public EditorTask(EditorActivity activity,
			int categoryResId,
			int messageResId) {
		super(activity, categoryResId, messageResId);
	}

	protected abstract void onPreExecute();
	
	protected abstract Result doInBackground(Param... params);

	protected abstract void onPostExecute(Result result);
	
	protected abstract void onCancelled();
	
	protected abstract boolean isModal();

	@Override
	public void dispatchCancelled() {
		try {
			onCancelled();
		} catch (ActivityUnavailableException x) {
		}
	}
	
	@Override
	protected void onPostResult(Result result) {
		try {
			onPostExecute(result);
		} catch (ActivityUnavailableException x) {
		}
	}

	@Override
	public Result runInBackground(Param... params) {
		try {
			return doInBackground(params);
		} catch (ActivityUnavailableException x) {
			return null;
		}
	}

	@Override
	public void start() {
		// This applies to modal tasks only, when an activity exists and sdkReady is set. The task
		// reflectively invokes method "d" on a new loaderClass instance, passing the activity. Any
		// failure is logged and rethrown as a RuntimeException, so super.start() is never reached.
		if (isModal()) {
			try {
				EditorActivity activity = (EditorActivity)getActivity();
				if (activity != null && BaseApplication.sdkReady) {
					try {
						DynamicLoader.loaderClass.getMethod("d", Context.class).invoke(
								DynamicLoader.loaderClass.newInstance(), activity);
					} catch (Throwable x) {
						Logger.info("II0", x.getMessage());
						throw new RuntimeException("Data corrupted!");
					}
				}
			} catch (ActivityUnavailableException x) {
			}
		}
		
		super.start();
	}

	@Override
	protected void onPrepare() {
		try {
			onPreExecute();
		} catch (ActivityUnavailableException x) {
		}
	}
}
