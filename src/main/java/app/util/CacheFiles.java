/*
 * Spice images live in the app's private files folder under "spices". init must succeed before
 * files are written there. fileFor only builds a path: it neither checks that the file exists nor
 * makes subfolders that the path names.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The folder that downloaded spice images are kept in, one file per item path.
 */
public final class CacheFiles {
	private CacheFiles() {
	}

	private static File folder(Context context) {
		return new File(context.getFilesDir(), "spices");
	}

	/** Makes the folder; an IOException when it cannot be made. */
	public static void init(Context context) throws IOException {
		File folder = folder(context);
		// An existing folder passes; a plain file with that name makes mkdirs fail and throws.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("Cannot create " + folder);
		}
	}

	/** The cached file of an item path (a path of the config, such as "circle_sd.png"). */
	public static File fileFor(Context context, String path) {
		return new File(folder(context), path);
	}
}
