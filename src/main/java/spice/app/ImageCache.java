/*
 * Maps a catalogue item to the cache file that should hold its image, and keeps decoded bitmaps in
 * an LRU memory cache. resolveEntry tries a local path first and falls back to a server path only
 * when the local file is missing. It also records whether the file must later be decoded and with
 * which key hash. loadBitmap checks the memory cache first, then resolves an unlocked entry and
 * decodes that file. Both public lookups return null until updateConfig has set a config.
 */
package spice.app;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.io.File;
import java.io.IOException;

import app.util.BitmapUtils;
import app.util.CacheFiles;
import app.util.FileUtils;
import app.util.Hasher;
import app.util.TaskExecutor;
import app.attrs.BaseLogger;
import model.SpiceConfig;
import model.SpiceItem;

public class ImageCache extends BaseLogger {

    private SpiceConfig config;
    private LruCache<String, Bitmap> bitmapCache;

    public ImageCache(Context context) throws IOException {
        CacheFiles.init(context);
        bitmapCache = new LruCache<String, Bitmap>(1) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes entries in kilobytes: a 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so
                // 4000*1000/1024 counts as 3906.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    private void storeConfig(Context context, SpiceConfig config) {
        this.config = config;
    }

    private Bitmap getCachedBitmap(String file) {
        Bitmap b = bitmapCache.get(file);
        // A recycled bitmap can no longer be drawn, so it is evicted and treated as a miss.
        if (null != b && (b.isRecycled())) {
            bitmapCache.remove(file);
            b = null;
        }
        return b;
    }

    /**
     * Six candidate paths: unlocked items have HD and SD variants for both server and local
     * sources, while locked items have one path per source.
     */
    private String pickPath(Context context, SpiceItem item, boolean isUnlocked, boolean hd, boolean server) {
        return isUnlocked
                ? server
                ? (hd ? item.unlockedServerHd : item.unlockedServerSd)
                : (hd ? item.unlockedLocalHd : item.unlockedLocalSd)
                : server ? item.lockedServer : item.lockedLocal;
    }

    private File fileFor(Context context, String key) {
        return CacheFiles.fileFor(context, key);
    }

    @Override
    public String getTag() {
        return "SpiceCacheHelper";
    }

    public CacheEntry resolveEntry(Context context, SpiceItem item, boolean unlocked, boolean hd) {
        SpiceConfig cfg = getConfig();
        if (null == cfg) {
            return null;
        }
        CacheEntry x = new CacheEntry();
        x.needsDecode = !unlocked;
        String path = pickPath(context, item, unlocked, hd, false);
        // An HD request with no HD path falls back to the SD path of the same source.
        if (hd && TaskExecutor.isEmpty(path)) {
            path = pickPath(context, item, unlocked, false, false);
        }
        File file = null;
        boolean successCachedFile = false;
        if (TaskExecutor.isNotEmpty(path)) {
            file = fileFor(context, path);
            successCachedFile = file.exists();
        }
        boolean missingCachedFile = !successCachedFile;
        boolean missingServerData = !unlocked && TaskExecutor.isEmpty(item.lockedServer);
        // The local entry is kept when its file exists, or when a locked item has no server path;
        // in that second case file stays null if no local path exists either.
        if (!missingCachedFile || missingServerData) {
            x.fromServer = false;
            if (x.needsDecode) {
                x.hash = Hasher.hash(item.localKey);
            }
        } else {
            // Example: an unlocked item with hd true and no local file tries unlockedServerHd,
            // then unlockedServerSd if that is empty.
            path = pickPath(context, item, unlocked, hd, true);
            if (hd && TaskExecutor.isEmpty(path)) {
                path = pickPath(context, item, unlocked, false, true);
            }
            file = fileFor(context, path);
            x.fromServer = true;
            if (x.needsDecode) {
                x.hash = Hasher.hash(item.remoteKey);
            }
        }
        x.path = path;
        x.file = file;
        return x;
    }

    public SpiceConfig getConfig() {
        return config;
    }

    public Bitmap loadBitmap(Context context, SpiceItem item, boolean isUnlocked) {
        SpiceConfig cfg = getConfig();
        if (null == cfg) {
            return null;
        }
        // The memory cache is probed by the SD server key, then by the SD local key.
        Bitmap cached = getCachedBitmap(item.unlockedServerSd);
        if (null == cached) {
            cached = getCachedBitmap(item.unlockedLocalSd);
        }
        if (null != cached) {
            return cached;
        }
        // The entry is always resolved as unlocked; isUnlocked is passed as the hd flag and so
        // selects the HD path.
        CacheEntry x = resolveEntry(context, item, true, isUnlocked);
        Bitmap b = null;
        if (x.file.exists()) {
            try {
                b = BitmapUtils.decodeFile(context, x.file, null, x.fromServer, 1);
                cached = bitmapCache.get(x.path);
                if (null == cached) {
                    bitmapCache.put(x.path, b);
                }
            } catch (Throwable e) {
                // A file that fails to decode is deleted, so the next resolveEntry no longer finds
                // it locally.
                FileUtils.delete(x.file);
            }
        }
        return b;
    }

    public void updateConfig(Context context, SpiceConfig config) {
        this.config = config;
        storeConfig(context, config);
    }
}
