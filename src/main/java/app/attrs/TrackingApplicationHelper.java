package app.attrs;

import app.inject.LazyRef;
import app.tracking.ActivityTracker;

public final class TrackingApplicationHelper {
	public static void setActivityTracker(final TrackingApplication cls, final LazyRef<ActivityTracker> activityTracker) {
		cls.activityTracker = activityTracker;
	}
}
