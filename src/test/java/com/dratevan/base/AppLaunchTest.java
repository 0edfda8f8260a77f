/*
 * Drives a full cold start. The content server is started on its fixed port, free storage is
 * faked, the launcher activity is found from the manifest rather than named, and after setup and a
 * drained main looper the decor view is drawn into a bitmap. The server is stopped after every
 * test so the port is free for the next run.
 */
package com.dratevan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import spiceserver.SpiceContentServer;

/** Starts the app as Android does and writes a picture of its first screen (the README's start command). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunchTest {
	/**
	 * Runs even when the test fails, so a failed launch never leaves the port bound.
	 */
	@After
	public void stopServer() {
		SpiceContentServer.stop();
	}

	@Test
	public void launcherScreenOpens() throws Exception {
		SpiceContentServer.start(SpiceContentServer.PORT);
		android.app.Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof Application);
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
		// The same intent the home screen sends; setPackage limits the query to this app.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
		// Exactly one launcher entry is required, since only the first result is used below.
		assertEquals(1, launchers.size());
		Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		// Drains work the activity posted during setup, so the class check and the picture see the
		// settled first screen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.dratevan.base.activities.StartActivity", activity.getClass().getName());

		View screen = activity.getWindow().getDecorView();
		// Setup has already laid out the decor view, so its size is known; native graphics mode
		// makes draw produce real pixels.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist or the stream constructor throws.
		try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
