/*
 * Keeps the application given at construction and builds each AdManager from it; AdManagerFactory
 * turns provideAdManager into a provider that holds this module.
 */
package di;

import com.dratevan.base.ApplicationBase;

import app.core.AdManager;

/**
 * Supplies the application-wide objects that need the application.
 */
public final class AppModule {
    private final ApplicationBase application;

    public AppModule(ApplicationBase application) {
        this.application = application;
    }

    AdManager provideAdManager() {
        return new AdManager(application);
    }
}
