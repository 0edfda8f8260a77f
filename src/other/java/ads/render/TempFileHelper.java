/*
 * Maps a name to a ".tmp" file inside an output directory, checks whether that file exists and
 * opens it for writing. A null argument yields null or false instead of an exception.
 */
package ads.render;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public final class TempFileHelper {
	public final boolean tempFileExists(File outDir, String urlString) {
		if (outDir == null || urlString == null) return false;
		try {
			File tmp = getTempFile(outDir, urlString);
			return tmp != null && tmp.exists();
		} catch (Exception e) {
			// If the existence check throws, the error is logged and the file is treated as
			// absent.
			Logger.error(e.toString(), null, 2, null);
			return false;
		}
	}

	public final RandomAccessFile openForWrite(File tmp) throws FileNotFoundException {
		// Mode "rwd" writes every update to the file's content to storage synchronously.
		return tmp == null? null: new RandomAccessFile(tmp, "rwd");
	}


	public final File getTempFile(File outDir, String filename) {
		// For example, filename "abc" gives outDir/abc.tmp.
		return (outDir == null || filename == null) ? null : new File(outDir, filename + ".tmp");
	}
}
