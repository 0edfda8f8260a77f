/*
 * Drives StartActivity through its buttons and through results handed back by the shadow activity,
 * then checks the files it leaves in app storage and the activity it starts next. Before each test
 * free space is faked and the intro is marked as shown, so a plain start shows the start screen
 * without launching the intro. Picked and captured photos become .dratevan.current.bmp, and a
 * successful pick also drops any saved editor model and writes a preview. The intro tests keep one
 * start screen alive and hand it the intents the intro sends.
 */
package com.dratevan.base.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.dratevan.base.controls.PreviewHelper;
import com.dratevan.photocomics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The start screen, the intro and how a picked photo reaches the editor. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestFiles.registerFreeSpace(app);
        introShown(true);
    }

    private void introShown(boolean shown) {
        // commit writes at once, so the flag is in place before the activity under test reads it.
        app.getSharedPreferences("dratevan.prefs", 0).edit().putBoolean("introShown", shown).commit();
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void buttonsOpenGalleryAndCamera() {
        StartActivity start = start();
        // No photo yet, so no preview.
        assertEquals(View.GONE, start.findViewById(R.id.startPreview).getVisibility());
        start.findViewById(R.id.startGallery).performClick();
        // The gallery is opened for a result, which is why the intent is taken from the for-result
        // queue.
        Intent gallery = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        start.findViewById(R.id.startCamera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(start).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pickedImageBecomesCurrentPhotoAndOpensEditor() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.jpg");
        TestFiles.writeJpeg(picked, 60, 40, null);
        File model = app.getFileStreamPath(".dratevan.model");
        // An empty model file stands for an earlier edit, which a new pick has to delete.
        assertTrue(model.createNewFile());
        StartActivity start = start();
        start.findViewById(R.id.startGallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        // The result is fed back as if the gallery returned a file URI for the picked image.
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        TestFiles.waitForStarted(start, EditorActivity.class);
        // Byte equality means the picked file is copied as is, not decoded and re-encoded.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(app.getFileStreamPath(".dratevan.current.bmp").toPath()));
        assertFalse(model.exists());
        assertTrue(app.getFileStreamPath(".dratevan.preview.bmp").exists());
    }

    @Test
    public void unreadablePickKeepsCurrentPhoto() throws Exception {
        File current = app.getFileStreamPath(".dratevan.current.bmp");
        TestFiles.writeJpeg(current, 60, 40, null);
        byte[] photo = Files.readAllBytes(current.toPath());
        StartActivity start = start();
        start.findViewById(R.id.startGallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        // Clears the gallery request so the final check only sees intents started after the failed
        // pick.
        shadowOf(start).clearNextStartedActivities();
        Uri missing = Uri.fromFile(new File(app.getCacheDir(), "missing.jpg"));
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(missing));
        String ioError = app.getString(R.string.error_io);
        // The pick is handled off the main thread, so the test waits for the I/O error toast
        // instead of checking straight away.
        TestFiles.waitFor(() -> ioError.equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(photo, Files.readAllBytes(current.toPath()));
        // A failed pick must not start the editor.
        assertNull(shadowOf(start).peekNextStartedActivity());
    }

    @Test
    public void cameraThumbnailBecomesCurrentPhoto() {
        StartActivity start = start();
        start.findViewById(R.id.startCamera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(start).getNextStartedActivityForResult();
        Bitmap thumbnail = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        // The camera hands back a small bitmap in the "data" extra, not a file.
        shadowOf(start).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        TestFiles.waitForStarted(start, EditorActivity.class);
        Bitmap current = BitmapFactory.decodeFile(app.getFileStreamPath(".dratevan.current.bmp").getPath());
        // The saved photo keeps the thumbnail's 20 by 10 size.
        assertEquals(20, current.getWidth());
        assertEquals(10, current.getHeight());
    }

    @Test
    public void previewShowsAndTapContinues() throws Exception {
        TestFiles.writeJpeg(app.getFileStreamPath(".dratevan.current.bmp"), 300, 200, null);
        // A preview only exists once one is created from the current photo.
        PreviewHelper.createPreview(app);
        StartActivity start = start();
        ImageView preview = start.findViewById(R.id.startPreview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertNotNull(preview.getDrawable());
        preview.performClick();
        // Tapping the preview goes straight to the editor.
        assertEquals(EditorActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuCacheKeepsRequestForEditor() {
        StartActivity start = start();
        shadowOf(start).clickMenuItem(R.id.menu_cache);
        // The menu choice is kept in shared preferences, where other screens can read it later.
        assertTrue(app.getSharedPreferences("dratevan.prefs", 0).getBoolean("cacheAll", false));
    }

    @Test
    public void introShowsOnFirstStartOnly() {
        introShown(false);
        // With the flag false, the first start launches the intro and must also set the flag,
        // because the second start below launches nothing.
        Intent intro = shadowOf(start()).getNextStartedActivity();
        assertEquals(AppMainIntro.class.getName(), intro.getComponent().getClassName());
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void introButtonsArriveAtStartScreen() {
        // The controller is kept so intents from the intro can be delivered to this same start
        // screen through newIntent.
        ActivityController<StartActivity> startController = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = startController.get();
        AppMainIntro intro = Robolectric.buildActivity(AppMainIntro.class).setup().get();
        TestFiles.idle();
        intro.findViewById(R.id.introPrivacy).performClick();
        Intent privacy = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.photostudio.example/privacy.html", privacy.getDataString());
        // Two Next presses reach the last slide, which holds the camera button.
        TestFiles.clickText(intro, "Next");
        TestFiles.clickText(intro, "Next");
        intro.findViewById(R.id.introCamera).performClick();
        Intent camera = shadowOf(intro).getNextStartedActivity();
        assertTrue(intro.isFinishing());
        assertEquals(StartActivity.class.getName(), camera.getComponent().getClassName());
        // Delivering the intro's intent makes the start screen open the camera as if its own
        // button had been pressed.
        startController.newIntent(camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(start).getNextStartedActivityForResult().intent.getAction());
        // Skip (on the first slide) and Done (on the last) leave with the skip action: the start screen just shows.
        AppMainIntro skipped = Robolectric.buildActivity(AppMainIntro.class).setup().get();
        TestFiles.idle();
        TestFiles.clickText(skipped, "Skip");
        Intent skip = shadowOf(skipped).getNextStartedActivity();
        assertEquals("com.dratevan.base.intro.skip", skip.getAction());
        // Drops the camera request so the next check only sees what the skip intent causes.
        shadowOf(start).clearNextStartedActivities();
        startController.newIntent(skip);
        assertNull(shadowOf(start).peekNextStartedActivity());
        AppMainIntro done = Robolectric.buildActivity(AppMainIntro.class).setup().get();
        TestFiles.idle();
        TestFiles.clickText(done, "Next");
        TestFiles.clickText(done, "Next");
        TestFiles.clickText(done, "Done");
        assertEquals("com.dratevan.base.intro.skip", shadowOf(done).getNextStartedActivity().getAction());
    }
}
