/*
 * Static setter that stores the given ActivityTracker LazyRef in the application's public
 * activityTracker field.
 */
package app.attrs;

import app.inject.LazyRef;
import app.tracking.ActivityTracker;

public final class TrackingApplicationHelper {
	public static void setActivityTracker(final TrackingApplication application, final LazyRef<ActivityTracker> activityTracker) {
		application.activityTracker = activityTracker;
	}
}
