/*
 * Exercises the editor's share button with a package manager that knows three JPEG send targets: a
 * chat app, an activity of this app and the Facebook app. setUp writes a 60x40 blue JPEG with a
 * camera make in its EXIF as the current photo, so each saved or sent picture can be checked
 * through readSaved for size, color and kept metadata. The tests cover the chooser's rows, saving
 * through MediaStore, saving to a public folder opened through a FileProvider at API 28, sending
 * to one component, the Facebook dialog, the rating prompt after returning, and the storage and
 * permission guards at API 28.
 */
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Share button: the chooser, save to the gallery, sharing to an app or Facebook, and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAndSaveTest {
	/**
	 * A send target outside this app, expected both as a chooser row and as the exact component of
	 * the send intent.
	 */
	private static final ComponentName CHAT = new ComponentName("org.example.chat", "org.example.chat.Send");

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
			// JPEG at quality 90 is lossy, so later color checks use ranges rather than exact
			// values.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(photo.getPath());
		exif.setAttribute(ExifInterface.TAG_MAKE, "TestCam");
		// The EXIF make written here is what readSaved expects to find in every output.
		exif.saveAttributes();
		// A chat app and an activity of this app that both take JPEG sends.
		addSendTarget(CHAT);
		// An activity of this app's own package; the chooser test expects it to be left out.
		addSendTarget(new ComponentName(app.getPackageName(), "com.dratevan.SelfShare"));
		addSendTarget(new ComponentName("com.facebook.katana", "com.facebook.katana.Share"));
		controller = Robolectric.buildActivity(EditorActivity.class).setup();
		editor = controller.get();
		// The photo loads in the background, so the test waits for the view's background bitmap.
		waitFor(() -> editor.photoView.background.getBitmap() != null);
	}

	private void addSendTarget(ComponentName component) {
		// Both the activity and a matching ACTION_SEND filter for image/jpeg are needed for a send
		// query to resolve to the component; addActivityIfNotPresent keeps repeat calls from
		// adding duplicates.
		IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "image/jpeg");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// The latest toast is added to the failure because the editor reports errors that
				// way, as the no-storage test shows.
				fail("timed out " + ShadowToast.getTextOfLatestToast());
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits for a shown dialog other than a task's progress dialog. */
	private static AlertDialog waitForDialog() throws InterruptedException {
		waitFor(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so progress dialogs of background tasks are
			// filtered out; only a showing dialog counts.
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		// Returns the latest dialog again, the one that matched unless another appeared in
		// between.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps the share button and waits for the chooser. */
	private AlertDialog openChooser() throws InterruptedException {
		// Reset first so a dialog left from an earlier step cannot satisfy the wait.
		ShadowAlertDialog.reset();
		editor.findViewById(R.id.EBT_share).performClick();
		return waitForDialog();
	}

	private void pick(String packageName) throws InterruptedException {
		AlertDialog chooser = openChooser();
		// Starts at 1 because row 0 is the save entry, which is not a ShareItem; fails when no row
		// has the package.
		for (int i = 1; i < chooser.getListView().getCount(); i++) {
			if (packageName.equals(((ShareChooserTask.ShareItem) chooser.getListView().getItemAtPosition(i)).packageName)) {
				shadowOf(chooser).clickOnItem(i);
				return;
			}
		}
		fail("no row " + packageName);
	}

	/** The picture a viewer reads through the URI; it keeps the photo's EXIF make. */
	private Bitmap readSaved(Uri uri) throws Exception {
		try (InputStream in = app.getContentResolver().openInputStream(uri)) {
			// The stream is copied to a file since ExifInterface is opened here from a path.
			File copy = new File(app.getCacheDir(), "check.jpg");
			Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			assertEquals("TestCam", new ExifInterface(copy.getPath()).getAttribute(ExifInterface.TAG_MAKE));
			return BitmapFactory.decodeFile(copy.getPath());
		}
	}

	private Intent waitForStarted() throws InterruptedException {
		// peek leaves the intent queued and get removes it, so each call returns the next started
		// activity once.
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
		// Sorted because only the set of packages is checked, not their order; this app's own
		// activity must be absent.
		Arrays.sort(rows);
		assertEquals(Arrays.asList("com.facebook.katana", CHAT.getPackageName()), Arrays.asList(rows));
	}

	@Test
	public void saveWritesJpegToMediaStoreAndShowsWhere() throws Exception {
		shadowOf(openChooser()).clickOnItem(0);
		// Reset after the tap so the chooser is no longer the latest dialog and the wait finds the
		// saved message.
		ShadowAlertDialog.reset();
		AlertDialog saved = waitForDialog();
		String message = shadowOf(saved).getMessage().toString();
		// The format string is filled with a regular expression, so the comic's number may be any
		// digits and the dot is literal.
		assertTrue(message, message.matches(app.getString(R.string.image_saved_to_gallery, "Pictures/Photo Comics/comic_\\d+\\.jpg")));
		// "Open" shows the saved picture in a viewer that may read it.
		saved.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The open action sits on the negative button.
		Intent view = waitForStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(MediaStore.AUTHORITY, view.getData().getAuthority());
		// The viewer needs the read grant to open the MediaStore URI.
		assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Bitmap picture = readSaved(view.getData());
		// The 60x40 photo fitted to the 320x470 screen.
		assertEquals(320, picture.getWidth());
		// The photo is all blue, so any pixel should stay mostly blue; the thresholds allow for
		// JPEG loss.
		assertTrue(Color.blue(picture.getPixel(30, 20)) > 200 && Color.red(picture.getPixel(30, 20)) < 50);
	}

	@Test
	public void belowApi29SaveGoesToPublicPicturesAndOpensThroughFileProvider() throws Exception {
		// SDK_INT is a static final field, set through reflection so the app takes its pre-29 path
		// in this test.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric's FakeMediaProvider acts as API 29+ (no _data): without it inserts are only recorded.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		// As on a device, Pictures is a folder of the external storage (FileProvider's external-path).
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// Points external storage at Pictures' parent so Pictures lies inside it, where
		// FileProvider's external-path can map the file.
		ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
		shadowOf(openChooser()).clickOnItem(0);
		ShadowAlertDialog.reset();
		AlertDialog saved = waitForDialog();
		File[] files = new File(pictures, "Photo Comics").listFiles();
		// Exactly one picture must be written into the app's folder under Pictures.
		assertEquals(1, files.length);
		assertEquals(app.getString(R.string.image_saved_to_gallery, files[0].getPath()), shadowOf(saved).getMessage().toString());
		assertEquals(files[0].getPath(), shadowOf(app.getContentResolver()).getInsertStatements().get(0)
				.getContentValues().getAsString(MediaStore.Images.Media.DATA));
		saved.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Uri shown = waitForStarted().getData();
		// The viewer opens the file through this app's FileProvider authority, the package name
		// plus ".fileprovider".
		assertEquals(app.getPackageName() + ".fileprovider", shown.getAuthority());
		// 213 is the fitted height of the 60x40 photo at width 320.
		assertEquals(213, readSaved(shown).getHeight());
	}

	@Test
	public void shareSendsSavedPictureToExactComponent() throws Exception {
		pick(CHAT.getPackageName());
		Intent send = waitForStarted();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// An explicit component sends straight to the chosen app.
		assertEquals(CHAT, send.getComponent());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The stream extra carries the saved picture, readable through the grant and fitted to 213
		// pixels high.
		assertEquals(213, readSaved(send.getParcelableExtra(Intent.EXTRA_STREAM)).getHeight());
	}

	@Test
	public void facebookGetsBitmapAndHashtag() throws Exception {
		// Cleared so a dialog shown by an earlier test cannot pass the wait.
		ShareDialog.lastShown = null;
		pick("com.facebook.katana");
		waitFor(() -> ShareDialog.lastShown != null);
		SharePhotoContent content = ShareDialog.lastShown;
		assertEquals("#comicstudio", content.getShareHashtag().getHashtag());
		assertEquals(320, content.getPhotos().get(0).getBitmap().getWidth());
		// The Facebook row shows the share dialog with the bitmap instead of starting an activity.
		assertNull(shadowOf(editor).peekNextStartedActivity());
	}

	@Test
	public void ratingPromptShowsOnReturnAfterShareEvenAfterRestart() throws Exception {
		// Two earlier uses were counted, so this return is the third, when AppRater asks.
		app.getSharedPreferences("dratevan.prefs", 0).edit().putInt("rateCount", 2).commit();
		pick(CHAT.getPackageName());
		// Consumes the send intent so the market intent is the next one found later.
		waitForStarted();
		// Reset so only a dialog shown after the restart can match.
		ShadowAlertDialog.reset();
		controller.pause().stop();
		// recreate destroys this activity and builds a new one, so the prompt must come from state
		// that outlives the instance, and editor must be fetched again.
		controller.recreate();
		editor = controller.get();
		AlertDialog rate = waitForDialog();
		assertEquals(app.getString(R.string.rate_text), shadowOf(rate).getMessage().toString());
		// The positive button opens the store page for this app's package.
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
		// The check runs within the click, so the toast is there without waiting and no chooser
		// opens.
		assertEquals(app.getString(R.string.error_sd_not_accessible), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void belowApi30StoragePermissionIsAskedFirstAndOnlyAGrantShares() throws Exception {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowAlertDialog.reset();
		editor.findViewById(R.id.EBT_share).performClick();
		String[] asked = shadowOf(editor).getLastRequestedPermission().requestedPermissions;
		// 10001 is the request code the results below must be sent back with.
		assertEquals(10001, shadowOf(editor).getLastRequestedPermission().requestCode);
		// Two denials go back through the activity's callback; no dialog may appear then.
		editor.onRequestPermissionsResult(10001, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The shadow is granted too, so any later permission check agrees with the granted result.
		shadowOf(app).grantPermissions(asked);
		editor.onRequestPermissionsResult(10001, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		// Only the granted result goes on to open the chooser, with save as its first row.
		assertEquals(app.getString(R.string.save), waitForDialog().getListView().getItemAtPosition(0).toString());
	}
}
