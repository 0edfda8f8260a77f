/*
 * Adds a public LazyRef holding the ActivityTracker on top of CleanupApplication.
 */
package app.attrs;

import app.inject.LazyRef;
import app.tracking.ActivityTracker;

public abstract class TrackingApplication extends CleanupApplication {
	public LazyRef<ActivityTracker> activityTracker;
}
