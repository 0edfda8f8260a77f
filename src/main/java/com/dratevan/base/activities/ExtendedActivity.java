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
    protected boolean launchingExternal;
    private BackgroundTask<?, ?, ?> currentTask;
    private final Object taskLock = new Object();

    public void doNothing(View view) {
    }

    public void goToBuyFeaturedItem(View view) {
        String string = getResources().getString(R.string.param_featured_item);
        if (TaskExecutor.hasText(string)) {
            String string2 = getString(R.string.param_url_item_market, string);
            try {
                openUrl(string2);
            } catch (ActivityNotFoundException unused) {
                openUrl(getString(R.string.param_url_item_web, string));
            }
        }
    }

    public void goToCompanyMarketItem(View view) {
        trackEvent("exitto", "company-listing");
        String string = getString(R.string.param_url_company_market, getPackageName());
        try {
            openUrl(string);
        } catch (ActivityNotFoundException unused) {
            openUrl(getString(R.string.param_url_company_web, getPackageName()));
        }
    }

    public void goToFacebook(View view) {
        String string = getResources().getString(R.string.param_url_facebook);
        if (TaskExecutor.hasText(string)) {
            trackEvent("exitto", "facebook");
            try {
                openUrl(string);
            } catch (ActivityNotFoundException e) {
                logError(e, "goToFacebook");
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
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

    public void openUrl(String str) {
        MemoryUtils.releaseMemory();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setData(Uri.parse(str));
        this.launchingExternal = true;
        startActivity(intent);
    }

    public void showToastRes(int i) {
        showToastWithDuration(getString(i), Toast.LENGTH_SHORT);
    }

    protected void showToastWithDuration(String str, int i) {
        ToastUtils.show(this, str, i);
    }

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

    public void showToast(String str) {
        showToastWithDuration(str, Toast.LENGTH_SHORT);
    }

    public void showLongToast(String str) {
        showToastWithDuration(str, Toast.LENGTH_LONG);
    }

    protected <Params, Progress, Result> void executeTask(BackgroundTask<Params, Progress, Result> backgroundTask) {
        synchronized (this.taskLock) {
            cancelTask();
            this.currentTask = backgroundTask;
        }
    }

    public void showLongToastRes(int i) {
        showToastWithDuration(getString(i), Toast.LENGTH_LONG);
    }
}
