/*
 * Tracks whether the app is in the foreground and which activity is resumed, using a lifecycle
 * callback registered in onCreate. The same onCreate sets the ad manager as both lifecycle
 * listeners on ActivityRegistry. If that construction throws, it retries once after two seconds.
 * It also registers, on a background task, a receiver that forwards log broadcasts from within the
 * app to Logger.
 */
package com.dratevan.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.BackgroundTasks;
import app.util.Logger;

import app.attrs.ActivityRegistry;
import app.attrs.AppodealAdManager;

import startup.BaseContextSetup;

public class Application extends ApplicationBase {

    /**
     * Assigned in onCreate, so it is null until the application's onCreate has run.
     */
    public static Application instance;

    /**
     * Set on resume and cleared on pause. It holds the activity that is currently resumed, or null
     * between a pause and the next resume.
     */
    public Activity topActivity;

    /**
     * True while at least one activity is started; written only by the lifecycle callback below.
     */
    public static boolean isForeground;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext so that install receives an application whose base
        // context is already attached.
        BaseContextSetup.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop. For example, A starts (1), B starts
            // (2), then A stops (1), and the app stays in the foreground.
            private int startedActivities;

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment, so only the 0 to 1 step marks entering the
                // foreground.
                if (startedActivities == 0) {
                    Logger.info("Application", "foreground");
                    isForeground = true;
                }
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                topActivity = null;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // Only the stop that brings the count back to zero marks the move to the
                // background.
                if (startedActivities == 0) {
                    isForeground = false;
                    Logger.info("Application", "background");
                }
            }

            @Override
            public void onActivitySaveInstanceState(
                    @NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });

        try {
            ActivityRegistry.primaryLifecycleListener = ActivityRegistry.secondaryLifecycleListener = new AppodealAdManager(this);
        } catch (Throwable ignored) {
            // The no-argument Handler uses the current thread's looper, which in onCreate is the
            // main thread. If the second attempt also fails, initServices logs it and does not
            // retry.
            new Handler().postDelayed(this::initServices, 2000);
        }

        // Registration runs through BackgroundTasks, not directly inside onCreate.
        BackgroundTasks.runRunnable("Application", instance, this::registerLogReceiver);
    }


    private void initServices() {
        try {
            // The same instance is stored in both listener fields.
            ActivityRegistry.primaryLifecycleListener = ActivityRegistry.secondaryLifecycleListener = new AppodealAdManager(this);
        } catch (Throwable th) {
            Logger.logThrowable("Application", th);
        }
    }

    private void registerLogReceiver() {
        final String logAction = "com.dratevan.photocomics.log";
        try {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
            ContextCompat.registerReceiver(
                    getApplicationContext(), new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, final Intent intent) {
                            // Each intent is handled on a background task instead of inside
                            // onReceive itself.
                            BackgroundTasks.runRunnable(
                                    "Application",
                                    instance,
                                    () -> handleLogIntent(intent, logAction));
                        }

                        private void handleLogIntent(Intent intent, String action) {
                            if (intent != null && action.equals(intent.getAction())) {
                                String tag = intent.getStringExtra("tag");
                                String msg = intent.getStringExtra("msg");
                                String lvl = intent.getStringExtra("lvl");
                                // A lvl of "i" goes to info and "e" goes to error text. Any other
                                // value, or a missing lvl, drops the message. A null tag or msg is
                                // passed through as is.
                                if (lvl != null) {
                                    switch (lvl) {
                                        case "i":
                                            Logger.info(tag, msg);
                                            break;
                                        case "e":
                                            Logger.logErrorText(tag, msg);
                                            break;
                                    }
                                }
                            }
                        }
                    }, new IntentFilter(logAction), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Throwable e) {
            // On failure the app carries on without the log receiver.
            Logger.logErrorWithTag("Application", e, "registering receiver");
        }
    }

}
