/*
 * Small storage queries: whether external storage is mounted for reading and writing, the free
 * space under a folder, and a file path in the cache folder.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class StorageUtils {
	private StorageUtils() {
	}

	public static boolean isExternalAvailable() {
		// Read-only media reports MEDIA_MOUNTED_READ_ONLY and so counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Free bytes on the file system of the given folder; StatFs throws for a bad path. */
	public static long availableBytes(File dir) {
		return new StatFs(dir.getPath()).getAvailableBytes();
	}

	/** A private file that holds a copy of a bitmap while it is edited. */
	public static File getBackupFile(Context context, String name) {
		return new File(context.getCacheDir(), name);
	}
}
