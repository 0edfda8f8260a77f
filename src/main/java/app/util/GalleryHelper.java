/*
 * saveBitmap always makes the JPEG in the cache folder, copies it into the gallery, and deletes it
 * in the finally block even when saving fails. On API 29 and up the picture goes through a
 * MediaStore entry and a content URI is returned. Below that it is written into the public
 * Pictures folder and a file URI is returned. getDisplayPath and getShareUri accept both kinds of
 * URI by checking the scheme.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dratevan.photocomics.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.ImageSettings;

/**
 * Saves pictures into the gallery as JPEG files in Pictures/&lt;app name&gt;. From API 29 the file
 * is written through MediaStore and its content URI is returned; below it the file goes into the
 * public Pictures folder, gets a MediaStore entry, and its file URI is returned.
 */
public final class GalleryHelper {
	private GalleryHelper() {
	}

	/** Writes the bitmap as a JPEG (with the EXIF tags of settings.exif, if any) into the gallery. */
	public static Uri saveBitmap(Context context, Bitmap bitmap, ImageSettings settings) throws IOException {
		// Named after the current time in milliseconds, so two saves in the same millisecond get
		// the same name.
		String name = "comic_" + System.currentTimeMillis() + ".jpg";
		String folder = context.getString(R.string.app_name);
		// The JPEG is made in a private file first, because ExifInterface saves into a file.
		File temp = new File(context.getCacheDir(), name);
		ExifHelper.writeJpeg(bitmap, temp, settings);
		InputStream in = null;
		OutputStream out = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			in = new FileInputStream(temp);
			// Q is API 29, where RELATIVE_PATH places the file without a path on external storage.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + folder);
				// The entry is created first and the bytes are then written through its output
				// stream.
				Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				out = resolver.openOutputStream(uri);
				StreamUtils.copy(in, out);
				return uri;
			}
			// The older path writes straight to public storage, which needs the storage write
			// permission on those versions.
			File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
			dir.mkdirs();
			File file = new File(dir, name);
			out = new FileOutputStream(file);
			StreamUtils.copy(in, out);
			// DATA carries the absolute path, so the MediaStore entry points at the file just
			// written.
			values.put(MediaStore.Images.Media.DATA, file.getPath());
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			return Uri.fromFile(file);
		} finally {
			StreamUtils.closeQuietly(in);
			StreamUtils.closeQuietly(out);
			// The streams are closed first, then the temporary file is deleted even when an
			// earlier step threw.
			FileUtils.delete(temp);
		}
	}

	/** Where the saved picture is, e.g. Pictures/Photo Comics/comic_1.jpg; null when MediaStore does not know. */
	public static String getDisplayPath(Context context, Uri uri) {
		// File URIs come only from the pre-29 branch and already hold the full path.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		// RELATIVE_PATH exists only from API 29, matching the branch that returns content URIs.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.RELATIVE_PATH,
				MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// Columns follow the projection order; RELATIVE_PATH "Pictures/Comics/" with
			// DISPLAY_NAME "comic_1.jpg" gives "Pictures/Comics/comic_1.jpg". An empty cursor
			// gives null.
			return cursor.moveToFirst() ? new File(cursor.getString(0), cursor.getString(1)).getPath() : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A content URI that another app may read once granted: a MediaStore URI as it is, a file of the
	 * public Pictures folder through the app's FileProvider (res/xml/file_paths).
	 */
	public static Uri getShareUri(Context context, Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			// The authority must match the app's declared FileProvider, and getUriForFile throws
			// IllegalArgumentException for a file outside its configured paths.
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(uri.getPath()));
		}
		return uri;
	}
}
