/*
 * A background task with no argument, progress or result values, whose background step returns
 * null straight away.
 */
package app.util;

import android.app.Activity;

import app.task.BackgroundTask;

/**
 * Would load code at run time that does not ship with the app; it loads nothing, so
 * BaseApplication.sdkReady stays false.
 */
public final class ResourceInstaller extends BackgroundTask<Void, Void, Void> {
	public ResourceInstaller(Activity activity) {
	}

	@Override
	protected Void runInBackground(Void... params) {
		return null;
	}
}
