/*
 * Drives the editor activity under Robolectric against a local HTTP content server, which is
 * started before each test and stopped after it, and checks that spice images are fetched into the
 * cache, drawn and unlocked. setUp gives the files directory free space, marks the gesture help as
 * seen and writes a 200×300 white JPEG as the current photo, so open() has a background to wait
 * for. Tests usually open the activity, open the gallery through its Add button, select an item
 * and then poll with waitFor. Polling is needed because downloads finish on other threads, while
 * posted UI work runs only when the main looper is idled.
 */
package spice.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import com.appodeal.ads.Appodeal;
import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.util.CacheFiles;
import app.util.Hasher;
import app.util.PersistentLongArray;
import model.SpiceConfig;
import model.SpiceItem;
import services.DownloadRequest;
import services.Downloader;
import spiceserver.SpiceContentServer;

/** Spice stickers from the content server stand-in: gallery, unlock, add, replace, cache all. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpiceContentTest {
    /**
     * Each is compared with ==, so the served images must have exactly these colours at their
     * centres: red at gallery position 0 (circle), blue at 1 (square) and green at 2.
     */
    private static final int RED = Color.rgb(220, 30, 30), GREEN = Color.rgb(30, 170, 50), BLUE = Color.rgb(30, 60, 220);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that a test can take the activity through pause, stop and destroy and then open a
     * fresh one.
     */
    private ActivityController<EditorActivity> controller;
    private EditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // Binds the fixed port that the app's config points at. tearDown has to stop the server,
        // or the next start fails because the port is already in use.
        SpiceContentServer.start(SpiceContentServer.PORT);
        // Registers 100000 blocks, all free and available, for the files directory with the
        // shadowed StatFs.
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
        // commit writes synchronously, so the value is stored before the activity is built.
        context.getSharedPreferences("dratevan.prefs", 0).edit().putBoolean("gesturesHelpShown", true).commit();
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // The file holds JPEG bytes despite its name, and the activity loads it as the photo; a
        // white photo keeps every spice colour distinct from it.
        try (FileOutputStream out = new FileOutputStream(context.getFileStreamPath(".dratevan.current.bmp"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // calls is static, so it would keep entries from earlier tests unless it is cleared here.
        Appodeal.calls.clear();
    }

    @After
    public void tearDown() {
        SpiceContentServer.stop();
    }

    /** Runs posted work, moving the clock on, until the condition holds (at most 30 s). */
    private static void waitFor(BooleanSupplier condition) {
        // Wall-clock time bounds the wait because idleFor only moves the looper's scheduler clock.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs main-looper tasks that fall due in the next 50 ms of scheduler time, including
            // delayed ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Gives background download threads real time to progress. Each round takes at
                // least 20 ms, so at most about 1500 rounds fit in 30 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private EditorActivity open() {
        controller = Robolectric.buildActivity(EditorActivity.class).setup();
        activity = controller.get();
        // Tests read the background's size and colours and draw spices over it, so they wait until
        // it holds a bitmap.
        waitFor(() -> activity.photoView.background.getBitmap() != null);
        return activity;
    }

    /** Opens the spice gallery with the Add button and waits for its thumbnails. */
    private Gallery openGallery() {
        ViewGroup row = activity.findViewById(R.id.EBT_buttons);
        for (int i = 0; i < row.getChildCount(); i++) {
            // Clicks every child labelled exactly "Add"; the cast requires every child of
            // EBT_buttons to be a Button, or it throws ClassCastException.
            if (((Button) row.getChildAt(i)).getText().toString().equals("Add")) {
                row.getChildAt(i).performClick();
            }
        }
        Gallery gallery = activity.findViewById(R.id.EBT_gallery);
        // At least one child view means the adapter has items to show; their thumbnails may still
        // be loading.
        waitFor(() -> gallery.getChildCount() > 0);
        return gallery;
    }

    private void select(Gallery gallery, int position) {
        // Passes null as the clicked view and the position as the id, so the item listener must
        // work without the view.
        gallery.performItemClick(null, position, position);
        // Runs the tasks that are already due, so toasts and dialogs raised by the selection are
        // visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For a 48-pixel-wide thumbnail this reads column 24.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Waits until the spice layer shows a bitmap of the colour. */
    private void waitForSpice(int colour) {
        // The spice layer may not exist yet, so it is null-checked before its bitmap is read.
        waitFor(() -> activity.photoView.getSpiceImg() != null && activity.photoView.getSpiceImg().getBitmap() != null
                && centre(activity.photoView.getSpiceImg().getBitmap()) == colour);
    }

    @Test
    public void galleryThumbnailsAreDownloadedAndRedrawn() {
        open();
        Gallery gallery = openGallery();
        // Gallery children are indexed from the first visible position, so position 0's view is at
        // index 0 - getFirstVisiblePosition().
        ImageView first = (ImageView) gallery.getChildAt(0 - gallery.getFirstVisiblePosition());
        // The view shows the loading icon until the download completes, then the thumbnail.
        waitFor(() -> centre(((BitmapDrawable) first.getDrawable()).getBitmap()) == RED);
        Bitmap thumbnail = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(48, thumbnail.getWidth());
        assertEquals(RED, centre(thumbnail));
        // The thumbnail file of position 0 has to stay in the cache after it is shown.
        assertTrue(CacheFiles.fileFor(activity, "circle_sd.png").exists());
    }

    @Test
    public void addingASpiceDownloadsAndShowsItsImage() {
        open();
        select(openGallery(), 0);
        waitForSpice(RED);
        assertTrue(CacheFiles.fileFor(activity, "circle.png").exists());
        // On a photo with no spice yet, position 0 needs no unlock or dialog and becomes the only
        // overlay, with spiceId 0.
        assertEquals(0, activity.getModel().overlays[0].getAction().spiceId);
    }

    @Test
    public void namedSpiceNeedsNetworkThenAnAdUnlocksAndAddsIt() {
        open();
        Gallery gallery = openGallery();
        SpiceService service = activity.getSpiceService();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The old network info is kept so that the second selection can restore it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        select(gallery, 2);
        assertEquals(activity.getString(R.string.dbf_no_internet), ShadowToast.getTextOfLatestToast());
        // Without a network the item stays locked and no overlay is added.
        assertFalse(service.isUnlocked(2));
        assertEquals(0, activity.getModel().overlays.length);

        shadowOf(connectivity).setActiveNetworkInfo(network);
        select(gallery, 2);
        // Matches the exact argument string. Appodeal.show returns false here and fires no
        // callback, yet the test requires item 2 to be unlocked straight after.
        assertTrue(Appodeal.calls.contains("show 131"));
        assertTrue(service.isUnlocked(2));
        assertEquals(activity.getString(R.string.dbf_asds_granted), ShadowToast.getTextOfLatestToast());
        waitForSpice(GREEN);
        assertEquals(2, activity.getModel().overlays[0].getAction().spiceId);
    }

    @Test
    public void anotherSpiceIsAddedAfterTheShownOneIsGlued() throws Exception {
        // A photo turned by its EXIF tag and decoded at a sample size above 1.
        Bitmap large = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        large.eraseColor(Color.WHITE);
        String path = context.getFileStreamPath(".dratevan.current.bmp").getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            large.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Rewrites only the orientation tag in the file, so the 1200×800 landscape pixels are
        // decoded as a turned photo.
        ExifInterface exif = new ExifInterface(path);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        open();
        // The size the editor produced after rotation and sampling; gluing must not change it.
        int width = activity.photoView.background.getBitmap().getWidth();
        int height = activity.photoView.background.getBitmap().getHeight();
        Gallery gallery = openGallery();
        select(gallery, 0);
        waitForSpice(RED);
        select(gallery, 1);
        // With a spice already shown, selecting another opens a dialog whose message is dan_title,
        // and its positive button glues the shown circle into the photo.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dan_title), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The square comes from the series' local URL; the circle is now part of the photo.
        waitForSpice(BLUE);
        // The newest overlay is the last one in the array and carries spiceId 1.
        assertEquals(1, activity.getModel().overlays[activity.getModel().overlays.length - 1].getAction().spiceId);
        Bitmap photo = activity.photoView.background.getBitmap();
        assertEquals(width, photo.getWidth());
        assertEquals(height, photo.getHeight());
        boolean glued = false;
        // Checks every second pixel in both directions and stops at the first exact RED. Any red
        // area of at least 2×2 pixels contains a checked pixel.
        for (int y = 0; y < photo.getHeight() && !glued; y += 2) {
            for (int x = 0; x < photo.getWidth() && !glued; x += 2) {
                glued = photo.getPixel(x, y) == RED;
            }
        }
        assertTrue(glued);
    }

    private void assertEveryImageCached() {
        // Polls for this exact toast text; if a later toast replaced it, the wait would time out.
        waitFor(() -> "Images caching completed".equals(ShadowToast.getTextOfLatestToast()));
        // The _sd names are the gallery thumbnails, and the rest are full images; the square's
        // full image is square_local.png, from the local URL.
        for (String name : new String[]{"circle_sd.png", "square_sd.png", "triangle_sd.png", "flower_sd.png",
                "circle.png", "square_local.png", "triangle.png", "flower.png"}) {
            assertTrue(name, CacheFiles.fileFor(activity, name).exists());
        }
    }

    @Test
    public void cacheMenuDownloadsEveryMissingImage() {
        open();
        shadowOf(activity).clickMenuItem(R.id.menu_cache);
        assertEveryImageCached();
    }

    @Test
    public void downloadAllFromTheStartScreenRunsOnceThePhotoHasLoaded() {
        // Set before the activity starts, so the start-up run caches every image.
        context.getSharedPreferences("dratevan.prefs", 0).edit().putBoolean("cacheAll", true).commit();
        open();
        assertEveryImageCached();
        // Caching has to run in this activity without starting another one.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.photoView.background.getBitmap().isRecycled());
        // The default is true, so only an explicitly stored false passes.
        assertFalse(context.getSharedPreferences("dratevan.prefs", 0).getBoolean("cacheAll", true));
    }

    @Test
    public void unlockLastsAnHourAndIsKeptAcrossRestarts() throws Exception {
        PersistentLongArray saved = new PersistentLongArray();
        // Item 2 was unlocked one hour and 1 ms ago and item 3 was unlocked 3,500,000 ms (58 min
        // 20 s) ago, so with a one-hour limit only item 3 stays unlocked.
        saved.put(2, System.currentTimeMillis() - 3600001L);
        saved.put(3, System.currentTimeMillis() - 3500000L);
        PersistentLongArray.save(context, "spice1", saved);
        open();
        // Unlock checks are made only once the config has loaded.
        waitFor(() -> activity.getSpiceService().getConfig() != null);
        SpiceService service = activity.getSpiceService();
        assertFalse(service.isUnlocked(2));
        assertTrue(service.isUnlocked(3));
        // Must be persisted by the time destroy returns, because the next open reads it back.
        service.markUnlocked(1);
        controller.pause().stop().destroy();

        open();
        waitFor(() -> activity.getSpiceService().getConfig() != null);
        assertTrue(activity.getSpiceService().isUnlocked(1));
        assertFalse(activity.getSpiceService().isUnlocked(2));
    }

    @Test
    public void resolveEntryPrefersTheLocalFileAndFallsBackToTheServer() throws Exception {
        ImageCache cache = new ImageCache(context);
        cache.updateConfig(context, new SpiceConfig());
        SpiceItem item = new SpiceItem();
        item.lockedLocal = "l.png";
        item.lockedServer = "s.png";
        item.localKey = "lk";
        item.remoteKey = "rk";
        // With no local file yet, the entry comes from the server: path lockedServer and the hash
        // of remoteKey.
        CacheEntry entry = cache.resolveEntry(context, item, false, false);
        assertTrue(entry.fromServer);
        assertEquals("s.png", entry.path);
        assertArrayEquals(Hasher.hash("rk"), entry.hash);

        // createNewFile returns false if l.png already exists, which would fail this assert.
        assertTrue(CacheFiles.fileFor(context, "l.png").createNewFile());
        entry = cache.resolveEntry(context, item, false, false);
        // Once the local file exists it is preferred, and the hash switches to localKey.
        assertFalse(entry.fromServer);
        assertEquals(CacheFiles.fileFor(context, "l.png"), entry.file);
        assertArrayEquals(Hasher.hash("lk"), entry.hash);

        // Without a server copy a locked item keeps its local path, present or not.
        item.lockedServer = "";
        item.lockedLocal = "gone.png";
        entry = cache.resolveEntry(context, item, false, false);
        assertFalse(entry.fromServer);
        assertEquals("gone.png", entry.path);
    }

    @Test
    public void failedDownloadLeavesNoFile() throws Exception {
        open();
        Downloader downloader = activity.getSpiceService().getDownloader();
        // Nothing is served for missing.png, so the server answers 404 and the download fails.
        DownloadRequest request = new DownloadRequest("http://127.0.0.1:" + SpiceContentServer.PORT + "/server/missing.png");
        request.listener = activity.getSpiceService();
        downloader.enqueue(request, null);
        downloader.download(null);
        // These checks run right after download returns without waiting, so the failure and its
        // cleanup must be complete by then: no cache file, no temp path and no temp file starting
        // with "download".
        assertFalse(CacheFiles.fileFor(activity, "missing.png").exists());
        assertNull(request.tempPath);
        assertEquals(0, activity.getCacheDir().listFiles((dir, name) -> name.startsWith("download")).length);
    }
}
