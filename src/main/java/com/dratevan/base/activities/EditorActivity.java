/*
 * Runs the photo editor screen. On first start it loads the current photo file and starts the
 * spice service on a background thread. The user then adds spice layers, text layers and filters
 * to a SpiceModel, which ImageEditorView and two toolbars display. The model's mode field decides
 * what the screen offers; setMode changes it and refreshViews redraws all three views. Long work
 * is registered through executeTask, which cancels the previous task, and task failures come back
 * through handleTaskException. On pause the model, and when needed the current spice bitmap, are
 * saved to app storage; leaving the editor always goes through returnToStart.
 */
package com.dratevan.base.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.dratevan.base.controls.EditorBottomToolbar;
import com.dratevan.base.controls.EditorToolbar;
import com.dratevan.base.controls.ImageEditorView;
import com.dratevan.base.controls.ScreenComponent;
import com.dratevan.photocomics.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dratevan.model.Action;
import dratevan.model.Overlay;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;
import dratevan.model.TextStyle;

import app.util.ActivityHook;
import app.util.AppRater;
import app.util.AppStartup;
import app.util.BackgroundTasks;
import app.util.FileUtils;
import app.util.Logger;
import app.util.PermissionUtils;
import app.util.ResourceInstaller;
import app.util.SpiceException;
import app.util.StorageUtils;
import app.util.StreamUtils;
import app.util.TaskExecutor;

import app.callbacks.TaskBody;
import app.callbacks.TaskCallback;

import app.listeners.EditorCommands;
import app.listeners.ImpressionCompleteListener;
import app.listeners.ModelProvider;

import app.service.ServiceHost;

import tasks.LoadTask;

import app.share.AddSpiceLayerTask;
import app.share.CacheSpicesTask;
import app.share.GlueAndAddNewSpiceTask;
import app.share.LoadPhotoTask;
import app.share.ShareChooserTask;

import spice.app.SpiceService;

import model.SpiceConfig;
import model.SpiceItem;

import app.attrs.ActivityLifecycleListener;
import app.attrs.ActivityRegistry;
import app.attrs.BaseApplication;
import app.attrs.Constants;
import app.attrs.ResultCallback;

public final class EditorActivity extends BaseActivity implements ModelProvider, EditorCommands, ImpressionCompleteListener, ServiceHost, ResultCallback {

    protected SpiceModel model;
    protected SpiceService spiceService;
    private boolean rateAppPending;
    /**
     * Spice id waiting for an unlock grant until spiceService exists; -1 means none, and only
     * positive ids are ever stored, saved or restored.
     */
    private int pendingExternalAllow = -1;
    /**
     * Limits onStart's photo load to the first start of this instance, so coming back from another
     * screen does not reload the photo.
     */
    private boolean started;
    public EditorToolbar topToolbar;
    public EditorBottomToolbar bottomToolbar;
    public ImageEditorView photoView;

    /**
     * Applies a spice. With no spice image on the view, the layer is added at once, after making
     * sure resources are installed. Otherwise the user confirms first, and OK runs
     * GlueAndAddNewSpiceTask so the current spice is merged before the new one is added.
     */
    private void confirmAction(final int spiceId) {
        if (this.photoView.getSpiceImg() == null) {
            runStartupTask();
            executeTask(new AddSpiceLayerTask(this).execute(spiceId));
            return;
        }
        this.dialog = new AlertDialog.Builder(this).setMessage(R.string.dan_title).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // A failure while queuing the task is shown as a toast; the finally closes the
                // dialog even if the toast itself throws.
                try {
                    EditorActivity.this.executeTask(new GlueAndAddNewSpiceTask(EditorActivity.this).execute(spiceId));
                } catch (Throwable e) {
                    try {
                        EditorActivity.this.showToast(e.getMessage());
                    } finally {
                        dialogInterface.dismiss();
                    }
                    return;
                }
                dialogInterface.dismiss();
            }
        }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * Marks the spice unlocked and then, on the UI thread, announces the grant, refreshes the
     * bottom toolbar and continues to confirmAction. startAllServices calls this from its
     * background body, which is why the UI work is posted.
     */
    private void grantExternalAllow(final int i) {
        SpiceService service = this.spiceService;
        if (service != null) {
            service.markUnlocked(i);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    EditorActivity.this.showToastRes(R.string.dbf_asds_granted);
                    EditorActivity.this.bottomToolbar.update(EditorActivity.this);
                    EditorActivity.this.confirmAction(i);
                }
            });
            return;
        }
        // The service is not started yet; the grant is applied once it is.
        this.pendingExternalAllow = i;
    }

    /**
     * A network that is still connecting counts as connected; no active network gives false.
     */
    private boolean isNetworkConnected() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * The field is cleared before stop, so a second call finds null and stops nothing.
     */
    private void releaseSpiceService() {
        SpiceService service = this.spiceService;
        if (service != null) {
            this.spiceService = null;
            service.stop(this, null);
        }
    }

    /**
     * Builds and starts SpiceService off the UI thread, then replays any unlock saved in
     * pendingExternalAllow while the service was missing. On failure it shows the exception's
     * message, or the storage error text when there is none, and leaves the editor.
     */
    private void startAllServices() {
        BackgroundTasks.execute(this, new TaskBody<Void>() {

            @Override
            public Void call() {
                EditorActivity.this.logMessage("startAllServices start spiceService");
                EditorActivity.this.spiceService = new SpiceService(EditorActivity.this);
                EditorActivity.this.spiceService.start(EditorActivity.this, null);
                EditorActivity.this.logMessage("startAllServices start spiceService completed");
                int i = EditorActivity.this.pendingExternalAllow;
                if (i > 0) {
                    // Reset before the replay so the same id is not granted twice.
                    EditorActivity.this.pendingExternalAllow = -1;
                    EditorActivity.this.grantExternalAllow(i);
                }
                return null;
            }
        }, new TaskCallback<Void>() {

            @Override
            public void onSuccess(Context context, Void result) {
                EditorActivity.this.logMessage("startAllServices success");
            }

            @Override
            public void onError(Context context, Exception exc) {
                EditorActivity.this.logMessage("startAllServices error");
                EditorActivity.this.logException(exc);
                if (TaskExecutor.hasText(exc.getMessage())) {
                    EditorActivity.this.showToast(exc.getMessage());
                } else {
                    EditorActivity.this.showToastRes(R.string.error_sd_not_accessible);
                }
                EditorActivity.this.returnToStart();
            }
        });
    }

    @Override
    public SpiceModel getModel() {
        return this.model;
    }

    public void onClickAdd(View view) {
        setMode(3);
    }

    public void onClickAddText(View view) {
        try {
            startTextEdit(true);
        } catch (Throwable e) {
            Logger.logExceptionFor(this, e);
            showToast(e.toString());
        }
    }

    public void onClickEditText(View view) {
        editTextLayer();
    }

    public void onClickFilters(View view) {
        setMode(4);
    }

    public void onClickMyBackButton(View view) {
        returnToStart();
    }

    /**
     * Below API level R, sharing needs both storage permissions. Missing ones are requested with
     * code 10001, and onRequestPermissionsResult calls this again once they are granted. From R
     * on, external storage is treated as available without a check.
     */
    public void onClickShare(View view) {
        boolean storageAvailable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String[] deniedPermissions = PermissionUtils.getDeniedPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (deniedPermissions.length > 0) {
                ActivityCompat.requestPermissions(this, deniedPermissions, 10001);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            storageAvailable = true;
        } else {
            storageAvailable = StorageUtils.isExternalAvailable();
        }
        if (storageAvailable) {
            executeTask(new ShareChooserTask(this).execute(Constants.emptyVoidArray));
            return;
        }
        trackEvent("error_sd_not_accessible", "share");
        showToastRes(R.string.error_sd_not_accessible);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseSpiceService();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unlock state is flushed on the calling thread before the background save starts.
        SpiceService service = this.spiceService;
        if (service != null) {
            service.flushUnlocked(this);
        }
        // The save runs in the background with errors logged. Any old spice bitmap file is deleted
        // first, so no stale image survives when there is no active repeat spice or no bitmap to
        // write.
        BackgroundTasks.runWithLogging(getTag(), this, new BackgroundTasks.ThrowingRunnable() {

            @Override
            public void run() throws Exception {
                SpiceStore.saveModel(EditorActivity.this, EditorActivity.this.model);
                File spiceFile = EditorActivity.this.getFileStreamPath(".dratevan.spice.bmp");
                if (spiceFile.exists()) {
                    FileUtils.delete(spiceFile);
                    spiceFile = EditorActivity.this.getFileStreamPath(".dratevan.spice.bmp");
                }
                if (SpiceStore.isActiveRepeat(EditorActivity.this.model) && EditorActivity.this.photoView != null && EditorActivity.this.photoView.getSpiceImg() != null) {
                    Bitmap bitmap = EditorActivity.this.photoView.getSpiceImg().getBitmap();
                    if (bitmap != null) {
                        FileOutputStream fileOutputStream = new FileOutputStream(spiceFile);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, bufferedOutputStream);
                        } finally {
                            StreamUtils.closeQuietly(bufferedOutputStream);
                            StreamUtils.closeQuietly(fileOutputStream);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the share request is re-run, and only when the first listed permission was granted;
        // a denial ends sharing without a message.
        if (requestCode == 10001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onClickShare(null);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // pendingExternalAllow is taken from the bundle only when positive; otherwise it keeps its
        // current value.
        this.rateAppPending = bundle.getBoolean("APPRATER");
        int i = bundle.getInt("EXTALLOW", -1);
        if (i > 0) {
            this.pendingExternalAllow = i;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before prompting, so each pending flag leads to at most one rate prompt.
        if (this.rateAppPending) {
            this.rateAppPending = false;
            AppRater.maybePromptRate(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("APPRATER", this.rateAppPending);
        int i = this.pendingExternalAllow;
        // Nothing is written when no grant is pending, so onRestoreInstanceState then reads the
        // default -1.
        if (i > 0) {
            bundle.putInt("EXTALLOW", i);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!this.started) {
            this.started = true;
            AppStartup.init(this);
            // Without the current photo file there is nothing to edit, so the editor shows an
            // error and returns to the start screen.
            if (!getFileStreamPath(".dratevan.current.bmp").exists()) {
                showToastRes(R.string.error_photo_not_found);
                returnToStart();
                return;
            }
            executeTask(new LoadPhotoTask(this).execute(Constants.emptyVoidArray));
        }
    }

    /** The start screen's "download all" runs once the photo has loaded, so it does not cancel the load. */
    public void refreshCacheIfPending() {
        SharedPreferences sharedPreferences = getSharedPreferences("dratevan.prefs", MODE_PRIVATE);
        // The flag is cleared before the refresh, so one request triggers one cache run.
        if (sharedPreferences.getBoolean("cacheAll", false)) {
            sharedPreferences.edit().putBoolean("cacheAll", false).apply();
            refreshCache();
        }
    }

    /**
     * Drops every overlay, deletes the stored spice bitmap and clears the view's temporary layers
     * before the photo is redrawn.
     */
    public void resetModel() throws IOException, InterruptedException {
        this.model.overlays = Overlay.emptyArray();
        SpiceStore.deleteBitmap(this);
        this.photoView.clearTemp();
        this.photoView.refreshPhoto();
    }

    public void noOp() {
    }

    /** The glued layers are part of the photo now: drops them from the model and the view. */
    public void prepareLayers() throws IOException, InterruptedException {
        resetModel();
    }

    /**
     * Kept in the inherited dialog field, like the dialogs this class builds itself.
     */
    public void setPendingDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public synchronized void onSpiceSelected(int i) {
        trackEvent("spice", String.format("sp/%02d", Integer.valueOf(i)));
        SpiceService service = this.spiceService;
        if (service == null) {
            return;
        }
        SpiceItem item = service.getItem(i);
        if (item == null || (TaskExecutor.hasText(item.name) && !service.isUnlocked(i))) {
            requestAdsAllow(i);
        } else {
            confirmAction(i);
        }
    }

    /**
     * The config argument is ignored; the toolbar reads its state from this activity.
     */
    public void refreshBottomToolbar(SpiceConfig spiceConfig) {
        this.bottomToolbar.update(this);
    }

    @Override
    public void resetEditor() {
        this.topToolbar.reset();
        setMode(0);
    }

    /**
     * The overlay is added to the model even when the task was cancelled; only loading it into the
     * view is skipped then. A null task counts as not cancelled.
     */
    public void loadSpiceLayer(int spiceId, LoadTask loadTask) throws IOException, InterruptedException {
        SpiceStore.deleteBitmap(this);
        Overlay spiceOverlay = SpiceStore.addActionOverlay(this, this.model, spiceId);
        if (loadTask == null || !loadTask.isCancelled()) {
            this.photoView.loadOverlay(spiceOverlay, loadTask);
            this.photoView.refreshPhoto();
        }
    }

    @Override
    public void refreshLayerState() {
        this.topToolbar.reset();
        if (this.model.mode == 1 || this.model.mode == 2 || this.model.mode == 0) {
            this.bottomToolbar.refresh();
            Overlay activeOverlay = SpiceStore.findActiveOverlay(this.model);
            if (activeOverlay != null && !activeOverlay.getAction().repeat) {
                activeOverlay.getAction().repeat = true;
                this.topToolbar.refresh();
                return;
            }
            return;
        }
        setMode(0);
    }

    @Override
    public void editTextLayer() {
        trackEvent("layer", "editText");
        try {
            startTextEdit(false);
        } catch (Throwable e) {
            Logger.logExceptionFor(this, e);
        }
    }

    public void setModel(SpiceModel spiceModel) {
        this.model = spiceModel;
    }

    @Override
    protected ActivityLifecycleListener getPresenter() {
        return ActivityRegistry.secondaryLifecycleListener;
    }

    public void refreshViews() {
        this.topToolbar.refresh();
        this.bottomToolbar.refresh();
        this.photoView.refreshLayers();
    }

    @Override
    public synchronized void confirmDeleteLayer() {
        if (this.model.overlays.length != 0) {
            this.dialog = new AlertDialog.Builder(this).setMessage(R.string.dds_btn_yes_title).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        EditorActivity.this.trackEvent("layer", "delete");
                        SpiceStore.removeLastOverlay(EditorActivity.this.model);
                        EditorActivity.this.photoView.removeSelected();
                    } catch (Throwable e) {
                        try {
                            EditorActivity.this.showToast(e.getMessage());
                        } finally {
                            dialogInterface.dismiss();
                            EditorActivity.this.topToolbar.setLocked(false);
                            if (EditorActivity.this.model.overlays.length == 0) {
                                EditorActivity.this.setMode(0);
                                EditorActivity.this.topToolbar.refresh();
                                EditorActivity.this.photoView.invalidate();
                            } else {
                                EditorActivity.this.topToolbar.refresh();
                                EditorActivity.this.photoView.invalidate();
                            }
                        }
                        return;
                    }
                    dialogInterface.dismiss();
                    EditorActivity.this.topToolbar.setLocked(false);
                    if (EditorActivity.this.model.overlays.length == 0) {
                        EditorActivity.this.setMode(0);
                        EditorActivity.this.topToolbar.refresh();
                        EditorActivity.this.photoView.invalidate();
                    } else {
                        EditorActivity.this.topToolbar.refresh();
                        EditorActivity.this.photoView.invalidate();
                    }
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    EditorActivity.this.topToolbar.setLocked(false);
                }
            }).show();
        }
    }

    @Override
    public SpiceService getSpiceService() {
        return this.spiceService;
    }

    /**
     * Confirming keeps the edited style. Cancelling restores the style that startTextEdit saved in
     * fallback; a missing fallback means the layer was new, so it is removed. Example: edit
     * existing text and cancel, and the old style returns with the layer kept; add text and
     * cancel, and the layer is removed.
     */
    public void endTextEdit(boolean confirmed) {
        boolean removeLayer;
        Overlay lastOverlay = SpiceStore.lastOverlay(this.model);
        TextStyle style = lastOverlay.getStyle();
        if (!confirmed) {
            TextStyle previousStyle = style.fallback;
            style.fallback = null;
            if (previousStyle != null) {
                lastOverlay.setStyle(previousStyle);
                removeLayer = false;
            } else {
                removeLayer = true;
            }
            if (removeLayer) {
                SpiceStore.removeLastOverlay(this.model);
            }
        }
        setMode(0);
        refreshViews();
    }

    /**
     * Maps a task failure to a long toast. A SpiceException gives the decode error, and an
     * IOException gives its own message or a generic I/O text. An IllegalStateException whose
     * message contains "new file" gives the no-space text, and anything else is logged and shown
     * with its message. A null throwable does nothing, not even leaving.
     */
    public void handleTaskException(Throwable th, boolean leaveEditor) {
        if (th != null) {
            if (th instanceof SpiceException) {
                showLongToastRes(R.string.error_bitmap_decode);
            } else if (th instanceof IOException) {
                if (TaskExecutor.hasText(th.getMessage())) {
                    showLongToast(th.getMessage());
                } else {
                    showLongToastRes(R.string.error_io);
                }
            } else if (!(th instanceof IllegalStateException) || th.getMessage() == null || !th.getMessage().contains("new file")) {
                logError(th, "processTaskResultException unknown");
                showLongToast(getString(R.string.error, th.getMessage()));
            } else {
                showLongToast(getString(R.string.error_io_no_space_left, th.getMessage()));
            }
            if (leaveEditor) {
                returnToStart();
            }
        }
    }

    /**
     * Installs resources in the background only while BaseApplication reports the SDK as not
     * ready.
     */
    public void runStartupTask() {
        if (!BaseApplication.sdkReady) {
            new ResourceInstaller(this).execute(Constants.emptyVoidArray);
        }
    }

    /**
     * Without a network, only a toast appears. Otherwise the editor returns to mode 0, and the
     * presenter is asked to unlock with this activity as the result callback. The grant is then
     * applied right away through grantExternalAllow.
     */
    private void requestAdsAllow(int i) {
        if (isNetworkConnected()) {
            setMode(0);
            getPresenter().requestUnlock(this, i, this);
            trackEventWithValue("ads", "allow", i);
            grantExternalAllow(i);
        } else {
            showToastRes(R.string.dbf_no_internet);
        }
    }

    @Override
    public void releaseResources() {
        this.topToolbar = null;
        this.bottomToolbar = null;
        this.photoView = null;
        cancelTask();
        super.releaseResources();
    }

    @Override
    public void finishSetup() {
    }

    @Override
    protected void initContent(Bundle bundle) {
        this.model = SpiceStore.createModel(this);
        setContentView(R.layout.editor);
        this.topToolbar = findViewById(R.id.editorTopToolbar);
        this.bottomToolbar = findViewById(R.id.editorBottomToolbar);
        this.photoView = findViewById(R.id.editorPhotoLayout);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        trackScreen("screen", String.format("%dx%d/%s", displayMetrics.widthPixels, displayMetrics.heightPixels, displayMetrics.density + ""));
        // Caps image size at one screen's pixels times four bytes; a 1080×1920 display gives
        // 8,294,400.
        Constants.maxImageBytes = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        startAllServices();
    }

    /**
     * The first call shows the help dialog and records that in preferences; every later call
     * attaches ActivityHook instead.
     */
    public void showGesturesHelp() {
        SharedPreferences sharedPreferences = getSharedPreferences("dratevan.prefs", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("gesturesHelpShown", false)) {
            showHelpDialog(R.layout.dialog_help);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putBoolean("gesturesHelpShown", true);
            edit.apply();
            return;
        }
        ActivityHook.attach(this);
    }

    @SuppressLint({"InflateParams"})
    public void showHelpDialog(int layoutId) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View helpView = LayoutInflater.from(this).inflate(layoutId, null);
            builder.setView(helpView);
            builder.setCancelable(true);
            final AlertDialog helpDialog = builder.create();
            helpView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    helpDialog.dismiss();
                }
            });
            helpDialog.show();
            this.dialog = helpDialog;
        } catch (Throwable th) {
            logException(th);
        }
    }

    @Override
    protected void refreshCache() {
        executeTask(new CacheSpicesTask(this).execute(Constants.emptyVoidArray));
    }

    @Override
    public synchronized void setMode(int mode) {
        if (this.model.mode != mode) {
            this.model.mode = mode;
            refreshViews();
        }
    }

    /**
     * A new layer is placed with its center a quarter of the way down the layer bounds (top 100,
     * height 800 gives centerY 300) and given an opaque style. For an existing last layer, a copy
     * of its style is edited while the original is kept in fallback for endTextEdit to restore.
     * Clearing the old fallback first keeps that chain one step long. Either way the editor enters
     * mode 5.
     */
    public void startTextEdit(boolean newLayer) throws InterruptedException, IOException {
        if (newLayer) {
            Overlay textOverlay = SpiceStore.addOverlay(this, this.model);
            ScreenComponent screenComponent = this.photoView.layerBounds;
            textOverlay.centerY = screenComponent.top + (screenComponent.height / 4.0f);
            textOverlay.setStyle(SpiceStore.newOpaqueStyle());
            this.photoView.attachOverlay(textOverlay);
        } else {
            Overlay lastOverlay = SpiceStore.lastOverlay(this.model);
            TextStyle style = lastOverlay.getStyle();
            style.fallback = null;
            TextStyle copyStyle = SpiceStore.copyStyle(style);
            copyStyle.fallback = style;
            lastOverlay.setStyle(copyStyle);
        }
        setMode(5);
        refreshViews();
    }

    public void endFilterEdit(boolean applied) {
        // Expects an active overlay to exist. Filter params are always cleared; only an applied
        // filter marks the action repeat.
        Action action = SpiceStore.findActiveOverlay(this.model).getAction();
        action.params = null;
        if (applied) {
            action.repeat = true;
            this.topToolbar.refresh();
        }
        setMode(0);
        refreshViews();
    }

    public void setRateAppPending(boolean pending) {
        this.rateAppPending = pending;
    }

    @Override
    public void onResult(Object obj) {
    }

    @Override
    public void flipLayer() {
        trackEvent("layer", "flip");
        Overlay[] overlays = this.model.overlays;
        if (overlays.length > 0) {
            overlays[overlays.length - 1].mirrored = !overlays[overlays.length - 1].mirrored;
            refreshViews();
        }
    }

    public void returnToStart() {
        // The flags clear the task, so the start screen is the only activity left. If starting
        // throws here, it is retried on the UI thread, and a failure there is ignored.
        final Intent intent = new Intent(this, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (Throwable unused) {
            try {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        EditorActivity.this.startActivity(intent);
                    }
                });
            } catch (Throwable unused2) {
            }
        }
    }
}
