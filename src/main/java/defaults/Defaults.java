/*
 * Builds ActivityTracker instances from nothing; ActivityTrackerFactory exposes this method as a
 * provider.
 */
package defaults;

import app.tracking.ActivityTracker;

/**
 * Supplies the objects that need nothing from the application.
 */
public final class Defaults {
    ActivityTracker provideActivityTracker() {
        return new ActivityTracker();
    }
}
