/*
 * Base for services bound to one activity. It logs through BaseLogger, and it gives out the
 * activity either only while it lives or always.
 */
package services;

import android.app.Activity;

import app.attrs.BaseLogger;

/**
 * A service that works for one activity and logs under its own tag.
 */
public abstract class ServiceBase<A extends Activity> extends BaseLogger {
	private final A activity;

	public ServiceBase(A activity) {
		this.activity = activity;
	}

	/** The activity, or null once it is destroyed. */
	public A getActivity() {
		// isDestroyed hides a destroyed activity, so callers must handle null before touching it.
		return (activity == null || activity.isDestroyed()) ? null : activity;
	}

	/** The activity the service was made for, even when it is finishing or destroyed. */
	public A getHostActivity() {
		// Returns the activity even when it is destroyed; use it only where a destroyed activity
		// is acceptable.
		return activity;
	}
}
