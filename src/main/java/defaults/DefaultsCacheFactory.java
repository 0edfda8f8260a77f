package defaults;

import app.tracking.ActivityTracker;

import provision.InstanceProvider;

public final class DefaultsCacheFactory {
    private DefaultsCacheFactory() {
    }

    /** A provider that asks the module for a new ActivityTracker on every get. */
    public static InstanceProvider<ActivityTracker> create(final Defaults module) {
        return module::provideActivityTracker;
    }
}
