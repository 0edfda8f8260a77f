/*
 * Adapts AppModule.provideAdManager into an InstanceProvider, so every get on the returned
 * provider builds another AdManager.
 */
package di;

import app.core.AdManager;

import provision.InstanceProvider;

public final class AdManagerFactory {
    private AdManagerFactory() {
    }

    /** A provider that asks the module for a new AdManager on every get. */
    public static InstanceProvider<AdManager> create(final AppModule module) {
        return module::provideAdManager;
    }
}
