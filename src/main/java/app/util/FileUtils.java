/*
 * delete tolerates null. move creates the target's parent folders and removes an existing target
 * before trying a rename. If the rename fails, as it can across file systems, it copies the bytes
 * and then deletes the source.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
	private FileUtils() {
	}

	public static boolean delete(File file) {
		return file != null && file.delete();
	}

	/** Renames the file, or copies and deletes it when a rename is not possible. */
	public static void move(File from, File to) throws IOException {
		File parent = to.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		if (to.exists()) {
			// Removed first because renameTo may fail when the target already exists.
			to.delete();
		}
		if (from.renameTo(to)) {
			return;
		}
		InputStream in = new FileInputStream(from);
		OutputStream out = new FileOutputStream(to);
		try {
			StreamUtils.copy(in, out);
		} finally {
			StreamUtils.closeQuietly(in);
			StreamUtils.closeQuietly(out);
		}
		// Reached only after a complete copy; if the copy throws, the source is kept and a partial
		// target may remain.
		from.delete();
	}
}
