/*
 * Runs the image catalogue for the editor screen. start builds the image cache, downloader and
 * config loader, and the loaded config is then pushed back through applyConfig. Items come from
 * the config's first series; their images are looked up through ImageCache and, when absent,
 * downloaded and moved into the cache, after which onComplete redraws any ImageView still waiting.
 * Unlock times per position are kept in memory and restored and saved under the config key, and an
 * unlock lasts one hour. stop saves those times and releases the downloader, loader and cache.
 */
package spice.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import java.io.File;
import java.io.IOException;

import services.DownloadListener;
import services.Downloader;
import services.DownloadRequest;
import services.ResultCallback;
import services.ServiceBase;
import tasks.LoadTask;

import app.util.CacheFiles;
import app.util.FileUtils;
import app.util.Hasher;
import app.util.Logger;
import app.util.MemoryUtils;
import app.util.PersistentLongArray;
import app.util.StreamUtils;
import app.util.TaskExecutor;
import model.SpiceConfig;
import model.SpiceItem;
import model.SpiceSeries;

public class SpiceService extends ServiceBase<EditorActivity> implements DownloadListener {

    /**
     * Assigned only in applyConfig.
     */
    private SpiceConfig config;
    private SpiceConfigLoader configLoader;
    private Downloader downloader;
    private ImageCache cacheHelper;
    private Throwable error;
    /**
     * Maps each item position to the millisecond time it was unlocked.
     */
    private PersistentLongArray unlockTimes = new PersistentLongArray();

    public SpiceService(EditorActivity hostActivity) {
        super(hostActivity);
    }

    private void saveUnlocked(Context context) {
        SpiceConfig config = getConfig();
        if (null != config) {
            try {
                // The config key names the stored array, so each config keeps its own unlock
                // times.
                PersistentLongArray.save(context, config.key, unlockTimes);
            } catch (IOException e) {
                Logger.logExceptionFor(this, e);
            }
        } else {
            if (null != unlockTimes && unlockTimes.size() > 0) {
                logInfo("config was null during stop but allowed items are not!");
            }
        }
    }

    /**
     * When the item's SD cache file is absent, adds one to totalMissing, queues a download and
     * returns the running total. The URI is built by formatting the item path into the series
     * server format, or into the local format for a locked item without a server path.
     */
    private int countMissing(Activity activity, Downloader loader, SpiceSeries series, SpiceItem item, boolean unlocked, int totalMissing) {
        CacheEntry entry = cacheHelper.resolveEntry(activity, item, unlocked, false);
        if (!entry.file.exists()) {
            totalMissing++;
            String uri;
            if (unlocked) {
                uri = item.unlockedServerSd;
                uri = String.format(series.serverFormat, uri);
            } else {
                if (TaskExecutor.isNotEmpty(item.lockedServer)) {
                    uri = item.lockedServer;
                    uri = String.format(series.serverFormat, uri);
                } else {
                    uri = item.lockedLocal;
                    uri = String.format(series.localFormat, uri);
                }
            }
            DownloadRequest req = new DownloadRequest(uri);
            req.listener = this;
            loader.enqueue(req, null);
        }
        return totalMissing;
    }

    private void restoreUnlocked(EditorActivity activity, SpiceConfig config) {
        if (null == activity) {
            logInfo("activity is null, cannot deserialize");
            return;
        }
        if (null == config) {
            logInfo("config is null, cannot deserialize");
            return;
        }
        // Unlock times already held in memory take precedence; stored ones are loaded only when
        // none are held.
        if (null == unlockTimes || unlockTimes.size() == 0) {
            unlockTimes = PersistentLongArray.load(activity, config.key);
            unlockTimes.size();
            unlockTimes.toString();
        }
    }

    // the first series of the config, if any
    private SpiceSeries getSeries() {
        SpiceConfig config = this.config;
        if (null == config) {
            return null;
        }
        SpiceSeries[] series = config.series;
        if (series.length < 1) {
            return null;
        }
        return series[0];
    }

    private Drawable createDrawable(Context context, View target, int index, boolean isUnlocked) {
        SpiceItem item = getItem(index);
        ImageCache helper = cacheHelper;
        if (null == item || null == helper) {
            return ContextCompat.getDrawable(context, R.drawable.loading_icon);
        }
        Bitmap b = helper.loadBitmap(context, item, isUnlocked);
        Drawable df;
        if (null != b) {
            df = new BitmapDrawable(context.getResources(), b);
        } else {
            df = ContextCompat.getDrawable(context, R.drawable.loading_icon);
            // Queues a download for the missing image; an ImageView target is tagged so that
            // onComplete can redraw it.
            SpiceSeries s = getSeries();
            // Unlocked items request the HD server image, and all others the SD one.
            String uri = isUnlocked ? item.unlockedServerHd : item.unlockedServerSd;
            String format = s.serverFormat;
            DownloadRequest req = new DownloadRequest(String.format(format, uri));
            req.listener = this;
            if (null != target && target instanceof ImageView) {
                ViewTarget vt = new ViewTarget();
                vt.position = index;
                vt.setView((ImageView) target);
                req.tag = vt;
            }
            downloader.enqueue(req, null);
        }
        return df;
    }

    @Override
    public String getTag() {
        return "SpiceService";
    }

    public SpiceConfig getConfig() {
        return config;
    }

    public Downloader getDownloader() {
        return downloader;
    }

    public boolean isUnlocked(int position) {
        boolean un = false;
        if (null != unlockTimes) {
            Long t = unlockTimes.get(position);
            if (null != t) {
                long delta = System.currentTimeMillis() - t;
                // An unlock lasts 3600000 ms, one hour; an expired entry is removed, so the next
                // check finds nothing for that position.
                if (delta <= 3600000L) {
                    un = true;
                } else {
                    unlockTimes.remove(position);
                }
            }
        }
        logDebug("isUnlocked %d %b", position, un);
        return un;
    }

    /**
     * Makes sure the locked image of an item is in the cache, downloading it when needed. Returns
     * its entry, or null when the task is cancelled, the position is unknown or the file is still
     * missing.
     */
    public CacheEntry fetchImage(Context context, int position, LoadTask progress) throws InterruptedException {
        if (null != progress && progress.isCancelled()) {
            return null;
        }
        SpiceItem item;
        SpiceSeries series = null;
        CacheEntry sfi = null;
        item = getItem(position);
        if (null == item) {
            return null;
        }
        if (null != progress) {
            progress.setStatus(R.string.wait_search_cached);
        }
        series = getSeries();
        sfi = cacheHelper.resolveEntry(context, item, false, false);
        if (null == sfi.file || !sfi.file.exists()) {
            if (null != progress) {
                progress.setStatus(R.string.wait_downloading_image);
            }
            // sfi.fromServer decides whether the cache path is formatted into the server URI
            // pattern or the local one.
            String uri = sfi.fromServer ? series.serverFormat : series.localFormat;
            uri = String.format(uri, sfi.path);
            DownloadRequest req = new DownloadRequest(uri);
            try {
                while (true) {
                    try {
                        if (null != progress) {
                            progress.setStatus(R.string.wait_downloading_image);
                        }
                        downloader.download(req, progress);
                        break;
                    } catch (Throwable e) {
                        String className = e.getClass().getName();
                        // Any java.net failure is taken as lost connectivity: the status is
                        // updated and the download is retried every 5 seconds without limit, while
                        // other errors leave the loop.
                        if (className.startsWith("java.net")) {
                            if (null != progress) {
                                progress.setStatus(R.string.wait_no_network_connection);
                            }
                            req.setRetryCount(1);
                            Thread.sleep(5000);
                            continue;
                        }
                        throw e;
                    }
                }
                if (null != progress) {
                    progress.setStatus(R.string.wait_caching_image);
                }
                // The finished download sits at a temp path; moving it under its file name lets
                // resolveEntry find it.
                FileUtils.move(new File(req.tempPath), CacheFiles.fileFor(context, req.fileName));
                Thread.sleep(100);
                if (null != progress && progress.isCancelled()) {
                    return null;
                }
                // Resolved again because the moved file may now satisfy the local lookup.
                sfi = cacheHelper.resolveEntry(context, item, false, false);
            } catch (InterruptedException e) {
                throw e;
            } catch (Throwable e) {
                logError(e);
            }
        }
        return (null == sfi.file || !sfi.file.exists()) ? null : sfi;
    }

    public int getItemCount() {
        SpiceSeries series = null;
        series = getSeries();
        return (null == series) ? 0 : series.items.length;
    }

    public Drawable getDrawable(Context context, View target, int index) {
            try {
                return createDrawable(context, target, index, isUnlocked(index));
            } catch (OutOfMemoryError e) {
                MemoryUtils.releaseMemory();
                return createDrawable(context, target, index, isUnlocked(index));
            }
    }

    public void decodeFile(Context context, CacheEntry sfi) throws IOException, StreamUtils.StreamException, InterruptedException {
        // Locked entries are decoded only once, with a Hasher keyed by the config key and the
        // entry's hash; unlocked entries use the cached file as it is.
        if (sfi.needsDecode) {
            if (null == sfi.decodedFile) {
                Hasher h = new Hasher(config.key);
                sfi.decodedFile = h.decodeTo(context, sfi.file, sfi.hash);
            }
        } else {
            sfi.decodedFile = sfi.file;
        }
    }

    /**
     * Queues downloads for every absent locked and unlocked SD image of the first series and
     * returns how many were missing. Returns 0 when the activity, series, cache or downloader is
     * missing.
     */
    public int countMissingFiles() {
        Activity activity = getActivity();
        SpiceSeries series = getSeries();
        ImageCache helper = this.cacheHelper;
        Downloader loader = this.downloader;
        if (null == activity || null == series || null == helper || null == loader) {
            return 0;
        }
        int tcnt = 0;
        // locked images
        for (SpiceItem item : series.items) {
            tcnt = countMissing(activity, loader, series, item, false, tcnt);
        }
        // unlocked images
        for (SpiceItem item : series.items) {
            tcnt = countMissing(activity, loader, series, item, true, tcnt);
        }
        return tcnt;
    }

    @Override
    public void onComplete(ResultCallback<DownloadRequest, DownloadRequest> callback, DownloadRequest request, DownloadRequest output) throws Throwable {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        // move the download into the cache
        FileUtils.move(new File(output.tempPath), CacheFiles.fileFor(activity, output.fileName));
        final Object o = output.tag;
        // Only requests tagged with a ViewTarget are redrawn; the 100 ms post runs getDrawable on
        // the view's UI thread after the file is in place.
        if (null != o && o instanceof ViewTarget) {
            final ViewTarget vt = (ViewTarget) o;
            final ImageView target = vt.getView();
            // weak reference was released
            if (null != target) {
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        Drawable b = getDrawable(activity, target, vt.position);
                        target.setImageDrawable(b);
                    }
                };
                target.postDelayed(r, 100);
            }
        }
    }

    public Bitmap getBitmap(Context context, int index) {
        SpiceItem item = getItem(index);
        ImageCache helper = cacheHelper;
        if (null == item || null == helper) {
            return null;
        }
        return helper.loadBitmap(context, item, true);
    }

    public synchronized void stop(Context context, LoadTask progress) {
        saveUnlocked(context);
        if (null != downloader) {
            // Each helper field is cleared before its shutdown call runs on a local copy.
            Downloader t = downloader;
            downloader = null;
            t.shutdown(context, progress);
        }
        SpiceConfigLoader l = configLoader;
        if (null != l) {
            configLoader = null;
            l.clearConfig(context, progress);
        }
        cacheHelper = null;
        logTrace("stopped");
    }

    /**
     * Returns null when there is no series or the position is past the end of its items.
     */
    public SpiceItem getItem(int position) {
        SpiceSeries series = getSeries();
        if (null == series) {
            return null;
        }
        if (position >= series.items.length) {
            return null;
        }
        return series.items[position];
    }

    /**
     * A null config is still stored, but it leaves the error and the unlock times untouched.
     */
    public void applyConfig(SpiceConfig config) {
        EditorActivity activity = getHostActivity();
        this.config = config;
        if (null != config) {
            setError(null);
            restoreUnlocked(activity, config);
        }
        // The toolbar and cache only receive the config while the activity is running. cacheHelper
        // must already exist here, which start ensures by creating it before the loader.
        if (null != activity && !activity.isFinishing()) {
            activity.refreshBottomToolbar(config);
            cacheHelper.updateConfig(activity, config);
        }
    }

    public synchronized void start(Context context, LoadTask progress) {
        EditorActivity activity = getActivity();
        try {
            // Created first because loadConfig below ends in applyConfig, which uses cacheHelper.
            cacheHelper = new ImageCache(context);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
        SpiceConfig config;
        // Unlock times restored here only apply when a config survived an earlier start.
        if (null != (config = this.config)) {
            restoreUnlocked(activity, config);
        }
        downloader = new Downloader(activity);
        downloader.init(context, progress);
        configLoader = new SpiceConfigLoader(activity);
        configLoader.loadConfig(context, progress);
        logTrace("started");
    }


    @Override
    public boolean onError(ResultCallback<DownloadRequest, DownloadRequest> callback, DownloadRequest request, Throwable error) {
        return true;
    }


    public void deleteDecoded(CacheEntry sfi) {
        // Only decoded copies are deleted; for unlocked entries decodedFile is the cache file
        // itself, so it is kept.
        if (null != sfi && sfi.needsDecode) {
            if (null != sfi.decodedFile) {
                FileUtils.delete(sfi.decodedFile);
                sfi.decodedFile = null;
            }
        }
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public void markUnlocked(int position) {
        logVerbose("unlocked %d", position);
        // Overwrites any earlier time for the position, restarting its hour.
        unlockTimes.put(position, System.currentTimeMillis());
    }

    public void flushUnlocked(Context context) {
        logTrace("flush");
        // Persists unlock times now, without stopping the service.
        saveUnlocked(context);
    }
}
