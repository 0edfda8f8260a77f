/*
 * Installs a default uncaught-exception handler that logs each crash through Logger and then hands
 * it to whatever handler was installed before. After that, it runs the generated initializer that
 * gives the application its ad manager and activity tracker.
 */
package com.dratevan.base;

import app.util.Logger;

import app.attrs.TrackingApplication;

import di.AppModule;

public abstract class ApplicationBase extends TrackingApplication {

    private static final String logTag = ApplicationBase.class.getName();
    private static Thread.UncaughtExceptionHandler previousExceptionHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Saved before replacing it so the chain continues. If there was no earlier handler, a
        // crash is only logged.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);

        BaseAppInjector.builder().
                setAppModule(new AppModule(this))
                .build()
                .initialize(this);
    }

    private void handleUncaughtException(Thread th, Throwable ex) {
        reportCrash(th, ex);
    }

    private void reportCrash(Thread th, Throwable ex) {
        Logger.logThrowable(logTag, ex);

        if (previousExceptionHandler != null) {
            previousExceptionHandler.uncaughtException(th, ex);
        }
    }

    interface ApplicationInitializer {

        void initialize(ApplicationBase it);

    }

}
