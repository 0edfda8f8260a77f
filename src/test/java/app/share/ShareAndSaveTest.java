package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Share button: the chooser, save to the gallery, sharing to an app or Facebook, and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndSaveTest {
	/** The first insert into MediaStore gets id 1 from Robolectric's ContentResolver. */
	private static final Uri SAVED = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
	private static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.Send");

	private final ByteArrayOutputStream written = new ByteArrayOutputStream();
	private Application app;
	private ActivityController<EditorActivity> controller;
	private EditorActivity editor;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
		File photo = app.getFileStreamPath(".dratevan.current.bmp");
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_MAKE, "TestCam");
		exif.saveAttributes();
		// A chat app and an activity of this app that both take JPEG sends.
		addSendTarget(CHAT);
		addSendTarget(new ComponentName(app.getPackageName(), "com.dratevan.SelfShare"));
		addSendTarget(new ComponentName("com.facebook.katana", "com.facebook.katana.Share"));
		shadowOf(app.getContentResolver()).registerOutputStream(SAVED, written);
		controller = Robolectric.buildActivity(EditorActivity.class).setup();
		editor = controller.get();
		waitFor(() -> editor.photoView.background.getBitmap() != null);
	}

	private void addSendTarget(ComponentName component) {
		IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/jpeg");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for a shown dialog other than a task's progress dialog. */
	private static AlertDialog waitForDialog() throws InterruptedException {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps the share button and waits for the chooser. */
	private AlertDialog openChooser() throws InterruptedException {
		ShadowAlertDialog.reset();
		editor.findViewById(R.id.EBT_share).performClick();
		return waitForDialog();
	}

	private void pick(String label) throws InterruptedException {
		AlertDialog chooser = openChooser();
		for (int i = 0; i < chooser.getListView().getCount(); i++) {
			if (label.equals(chooser.getListView().getItemAtPosition(i).toString())) {
				shadowOf(chooser).clickOnItem(i);
				return;
			}
		}
		fail("no row " + label);
	}

	private Intent waitForStarted() throws InterruptedException {
		waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
		return shadowOf(editor).getNextStartedActivity();
	}

	@Test
	public void chooserListsSaveFirstThenSendAppsWithoutThisApp() throws Exception {
		AlertDialog chooser = openChooser();
		assertEquals(app.getString(R.string.save), chooser.getListView().getItemAtPosition(0).toString());
		String[] rows = new String[chooser.getListView().getCount() - 1];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = ((ShareChooserTask.ShareItem) chooser.getListView().getItemAtPosition(i + 1)).packageName;
		}
		Arrays.sort(rows);
		assertEquals(Arrays.asList("com.facebook.katana", CHAT.getPackageName()), Arrays.asList(rows));
	}

	@Test
	public void saveWritesJpegToMediaStoreAndShowsWhere() throws Exception {
		RoboCursor where = new RoboCursor();
		where.setColumnNames(Arrays.asList(MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.DISPLAY_NAME));
		where.setResults(new Object[][]{{"Pictures/Photo Comics/", "comic.jpg"}});
		shadowOf(app.getContentResolver()).setCursor(SAVED, where);
		shadowOf(openChooser()).clickOnItem(0);
		ShadowAlertDialog.reset();
		AlertDialog saved = waitForDialog();
		assertEquals(app.getString(R.string.image_saved_to_gallery, "Pictures/Photo Comics/comic.jpg"),
				shadowOf(saved).getMessage().toString());
		assertEquals("Pictures/Photo Comics", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.RELATIVE_PATH));
		byte[] jpeg = written.toByteArray();
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(60, picture.getWidth());
		File copy = new File(app.getCacheDir(), "check.jpg");
		Files.write(copy.toPath(), jpeg);
		assertEquals("TestCam", new ExifInterface(copy.getPath()).getAttribute(ExifInterface.TAG_MAKE));
		// "Open" shows the saved picture in a viewer that may read it.
		saved.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent view = waitForStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(SAVED, view.getData());
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	@Test
	public void shareSendsSavedPictureToExactComponent() throws Exception {
		pick(CHAT.getPackageName());
		Intent send = waitForStarted();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(CHAT, send.getComponent());
		assertEquals(SAVED, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertTrue(written.size() > 0);
	}

	@Test
	public void facebookGetsBitmapAndHashtag() throws Exception {
		ShareDialog.lastShown = null;
		pick("com.facebook.katana");
		waitFor(() -> ShareDialog.lastShown != null);
		SharePhotoContent content = ShareDialog.lastShown;
		assertEquals("#comicstudio", content.getShareHashtag().getHashtag());
		assertEquals(60, content.getPhotos().get(0).getBitmap().getWidth());
		assertNull(shadowOf(editor).peekNextStartedActivity());
	}

	@Test
	public void ratingPromptShowsOnReturnAfterShareEvenAfterRestart() throws Exception {
		// Two earlier uses were counted, so this return is the third, when AppRater asks.
		app.getSharedPreferences("dratevan.prefs", 0).edit().putInt("rateCount", 2).commit();
		pick(CHAT.getPackageName());
		waitForStarted();
		ShadowAlertDialog.reset();
		controller.pause().stop();
		controller.recreate();
		editor = controller.get();
		AlertDialog rate = waitForDialog();
		assertEquals(app.getString(R.string.rate_text), shadowOf(rate).getMessage().toString());
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent market = waitForStarted();
		assertEquals(app.getString(R.string.param_url_item_market, app.getPackageName()), market.getDataString());
	}

	@Test
	public void belowApi30WithoutStorageShowsError() throws Exception {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		editor.findViewById(R.id.EBT_share).performClick();
		assertEquals(app.getString(R.string.error_sd_not_accessible), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void belowApi30StoragePermissionIsAskedAndDenialSharesNothing() throws Exception {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		ShadowAlertDialog.reset();
		editor.findViewById(R.id.EBT_share).performClick();
		assertEquals(10001, shadowOf(editor).getLastRequestedPermission().requestCode);
		editor.onRequestPermissionsResult(10001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_DENIED});
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
