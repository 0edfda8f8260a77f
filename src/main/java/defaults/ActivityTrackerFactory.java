/*
 * Adapts Defaults.provideActivityTracker into an InstanceProvider, so every get on the returned
 * provider builds a fresh ActivityTracker.
 */
package defaults;

import app.tracking.ActivityTracker;

import provision.InstanceProvider;

public final class ActivityTrackerFactory {
    private ActivityTrackerFactory() {
    }

    /** A provider that asks the module for a new ActivityTracker on every get. */
    public static InstanceProvider<ActivityTracker> create(final Defaults module) {
        return module::provideActivityTracker;
    }
}
