/*
 * Base activity that keeps at most one current background task, opens external links and store
 * pages, and shows toasts. executeTask cancels the old task under a lock before recording the new
 * one. Subclasses also call cancelTask when releasing resources. Links go through openUrl, which
 * sets launchingExternal until the next pause. The store helpers fall back from the market link to
 * the web link when no app can open the first.
 */
package com.dratevan.base.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dratevan.photocomics.R;

import app.util.Logger;
import app.util.MemoryUtils;
import app.util.TaskExecutor;
import app.util.ToastUtils;

import app.task.BackgroundTask;

import app.attrs.Releasable;

public abstract class ExtendedActivity extends PatchedActivity implements Releasable {
    /**
     * True from openUrl until the next onPause.
     */
    protected boolean launchingExternal;
    private BackgroundTask<?, ?, ?> currentTask;
    private final Object taskLock = new Object();

    public void doNothing(View view) {
    }

    public void goToBuyFeaturedItem(View view) {
        String featuredItem = getResources().getString(R.string.param_featured_item);
        // An empty featured-item parameter makes this button do nothing.
        if (TaskExecutor.hasText(featuredItem)) {
            String marketUrl = getString(R.string.param_url_item_market, featuredItem);
            try {
                openUrl(marketUrl);
            } catch (ActivityNotFoundException unused) {
                openUrl(getString(R.string.param_url_item_web, featuredItem));
            }
        }
    }

    public void goToCompanyMarketItem(View view) {
        trackEvent("exitto", "company-listing");
        String marketUrl = getString(R.string.param_url_company_market, getPackageName());
        try {
            openUrl(marketUrl);
        } catch (ActivityNotFoundException unused) {
            openUrl(getString(R.string.param_url_company_web, getPackageName()));
        }
    }

    public void goToFacebook(View view) {
        String facebookUrl = getResources().getString(R.string.param_url_facebook);
        if (TaskExecutor.hasText(facebookUrl)) {
            trackEvent("exitto", "facebook");
            try {
                openUrl(facebookUrl);
            } catch (ActivityNotFoundException e) {
                logError(e, "goToFacebook");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Memory is freed before creation. Running out of memory during creation ends the process,
        // after a toast and a release of resources.
        MemoryUtils.releaseMemory();
        try {
            super.onCreate(bundle);
        } catch (OutOfMemoryError e) {
            showToastRes(R.string.error_not_enough_memory);
            releaseResources();
            Logger.logErrorWithTag("ExtendedActivity", e, "create");
            System.exit(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.launchingExternal = false;
    }

    @Override
    protected void onResume() {
        try {
            // Errors from the parent's resume are logged instead of ending the activity.
            super.onResume();
        } catch (Throwable th) {
            Logger.logExceptionWithTag("ExtendedActivity", th);
        }
    }

    public void goToPrivacy() {
        trackEvent("exitto", "privacy");
        try {
            openUrl("http://www.photostudio.example/privacy.html");
        } catch (ActivityNotFoundException e) {
            logError(e, "privacy");
        }
    }

    /**
     * ActivityNotFoundException is not caught here, so each caller chooses its own fallback;
     * NO_HISTORY keeps the opened page off the back stack.
     */
    public void openUrl(String url) {
        MemoryUtils.releaseMemory();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setData(Uri.parse(url));
        this.launchingExternal = true;
        startActivity(intent);
    }

    public void showToastRes(int resId) {
        showToastWithDuration(getString(resId), Toast.LENGTH_SHORT);
    }

    protected void showToastWithDuration(String text, int duration) {
        ToastUtils.show(this, text, duration);
    }

    /**
     * Only a task that is not already cancelled is cancelled, with interruption. The reference is
     * dropped either way, and errors from cancel are only logged.
     */
    protected void cancelTask() {
        synchronized (this.taskLock) {
            if (this.currentTask != null) {
                if (!this.currentTask.isCancelled()) {
                    try {
                        this.currentTask.cancel(true);
                    } catch (Throwable th) {
                        Logger.logErrorWithTag("ExtendedActivity", th, "interrupting task...");
                    }
                }
                this.currentTask = null;
            }
        }
    }

    public void showToast(String text) {
        showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String text) {
        showToastWithDuration(text, Toast.LENGTH_LONG);
    }

    /**
     * Only records the task as current after cancelling the previous one; the caller starts it.
     * The lock is reentrant, so the nested lock in cancelTask does not deadlock.
     */
    protected <Params, Progress, Result> void executeTask(BackgroundTask<Params, Progress, Result> backgroundTask) {
        synchronized (this.taskLock) {
            cancelTask();
            this.currentTask = backgroundTask;
        }
    }

    public void showLongToastRes(int resId) {
        showToastWithDuration(getString(resId), Toast.LENGTH_LONG);
    }
}
