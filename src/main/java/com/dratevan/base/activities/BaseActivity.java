/*
 * Abstract base for screens. It forces portrait orientation, warns when storage is low, and
 * forwards lifecycle events to the subclass's presenter. onCreate calls initContent, then the
 * presenter's onActivityEnter, then finishSetup. The dialog field is shared by the storage, buy
 * and pause/resume logic. The options menu drives cache refresh, outside links and GDPR consent
 * recall.
 */
package com.dratevan.base.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.dratevan.photocomics.R;

import java.io.File;

import app.util.BitmapUtils;
import app.util.ManifestMetaData;
import app.util.Logger;
import app.util.MemoryUtils;
import app.util.StorageUtils;

import app.attrs.ActivityLifecycleListener;
import app.attrs.IntentHandler;

import consent.GdprConsent;

public abstract class BaseActivity extends ExtendedActivity implements IntentHandler {

    /**
     * The one tracked dialog. onPause dismisses it if it is showing but keeps the reference, so
     * onResume shows it again. If it is not showing at pause, the reference is dropped.
     */
    public Dialog dialog;

    private static void dismissDialog(DialogInterface dlg, int whichButton) {
        dlg.dismiss();
    }

    protected abstract ActivityLifecycleListener getPresenter();

    protected abstract void initContent(Bundle savedInstanceState);

    protected abstract void refreshCache();

    public abstract void finishSetup();

    @Override
    public void onBackPressed() {
        try {
            // If the presenter returns true, the back press is consumed. If the presenter throws,
            // the error is logged and default back handling runs.
            if (getPresenter() != null && getPresenter().onActivityBackPressed(this)) {
                return;
            }
        } catch (Throwable th) {
            Logger.logActivityError(this, th);
        }

        super.onBackPressed();
    }

    private AlertDialog.Builder buildConfirmDialog(final int itemId) {
        return new AlertDialog.Builder(this)
                .setMessage(R.string.dbf_title)
                .setPositiveButton(R.string.dbf_btn_yes_title, (dialog, whichButton) -> buyFeaturedItem(itemId, dialog, whichButton))
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
    }

    public void onClickMenuButton(View view) {
        openOptionsMenu();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // Requested before initContent, because window features must be requested before
            // content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            MemoryUtils.releaseMemory();
            checkStorageSpace();

            initContent(savedInstanceState);

            if (getPresenter() != null) {
                getPresenter().onActivityEnter(this);
            }

            finishSetup();
        } catch (OutOfMemoryError error) {
            showLongToastRes(R.string.error_not_enough_memory);
            releaseResources();
            reportFailure(error, "create");
            System.exit(0);
        }
    }

    private void checkStorageSpace() {
        final File currentFile = getFileStreamPath(".dratevan.current.bmp");
        // If StorageUtils.availableBytes throws, availableBytes stays 0 and only the current file's
        // size counts.
        long availableBytes = 0;
        try {
            availableBytes = StorageUtils.availableBytes(getFilesDir());
        } catch (IllegalArgumentException ignored) {
        }

        long currentFileBytes = currentFile.length();
        // The threshold is 50 × 1048576 = 52,428,800 bytes, and the current file's size counts as
        // space that can be reclaimed. For example, 40 MiB free plus a 5 MiB file gives 45 MiB,
        // which is under 50, so the dialog appears.
        if (availableBytes + currentFileBytes < 50 * 1048576f) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.dns_title)
                    .setPositiveButton(R.string.dns_btn_yes_title, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Confirming the low-storage warning closes the activity.
                            finish();
                        }
                    }).show();
        }
    }

    private void buyFeaturedItem(int itemId, final DialogInterface dialog, final int whichButton) {
        try {
            trackAction("exitto", "buy", itemId);
            goToBuyFeaturedItem(null);
        } catch (Throwable th) {
            showToast(th.getMessage());
        } finally {
            // Runs in finally so the dialog closes even if tracking or navigation throws. In that
            // case the exception message is shown as a toast.
            dialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            if (getPresenter() != null) {
                getPresenter().onActivityDestroy(this);
            }
        } catch (Throwable ignored) {
        }
        // Presenter errors are swallowed above so that super.onDestroy and the bitmap release
        // still run.
        super.onDestroy();
        BitmapUtils.release(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_cache) {
            // Cache refresh runs only when the autoupdate resource is true. Otherwise the buy
            // dialog opens with id -1. The method returns true early, so super is not called.
            if (getResources().getBoolean(R.bool.autoupdate)) {
                refreshCache();
            } else {
                showBuyDialog(-1);
            }
            return true;
        }
        if (itemId == R.id.menu_facebook) {
            goToFacebook(null);
        } else if (itemId == R.id.menu_market) {
            goToCompanyMarketItem(null);
        } else if (itemId == R.id.menu_privacy) {
            goToPrivacy();
        } else if (itemId == R.id.menu_gdpr_recall) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.gdpr_recall_text)
                    .setPositiveButton(android.R.string.yes, (dialog, whichButton) -> recallGdprConsent(dialog, whichButton))
                    .setNegativeButton(android.R.string.cancel, (dialog, whichButton) -> dismissDialog(dialog, whichButton))
                    .show();
        }

        // All other items, handled or not, also go through super.
        return super.onOptionsItemSelected(item);
    }

    private void recallGdprConsent(DialogInterface dialog, int whichButton) {
        try {
            GdprConsent.revoke(this, "pub-0000000000000000", ManifestMetaData.getString(this, "com.dratevan.apdk"));
            // After consent is revoked the activity finishes. If revoking throws, only the dialog
            // closes and the activity stays.
            dialog.dismiss();
            finish();
        } catch (Throwable th) {
            showToast(th.getMessage());
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getPresenter() != null) {
            getPresenter().onActivityPause(this);
        }

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            } else {
                dialog = null;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean gdpr = GdprConsent.isRequired();
        if (!gdpr) {
            // Hides the item at index 4 of the inflated menu, so this depends on the item order in
            // R.menu.menu.
            MenuItem item = menu.getItem(4);
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The presenter's resume is skipped while launchingExternal is set.
        if (!launchingExternal && getPresenter() != null) {
            getPresenter().onActivityResume(this);
        }

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            if (getPresenter() != null) {
                getPresenter().onActivitySaveState(this, outState);
            }
        } catch (Throwable th) {
            Logger.logActivityError(this, th);
        }
    }

    @Override
    public void releaseResources() {
        if (getPresenter() != null) {
            getPresenter().onActivityReleaseResources(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent takes the same presenter path as handleIntent.
        handleIntent(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (getPresenter() != null) {
            getPresenter().onActivityNewIntent(this, intent);
        }
    }

    protected void showBuyDialog(int dialogId) {
        // Replaces any earlier dialog reference, so the pause/resume logic follows only the newest
        // dialog.
        dialog = buildConfirmDialog(dialogId).show();
    }

}
