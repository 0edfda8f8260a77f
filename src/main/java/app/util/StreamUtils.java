/*
 * Closes streams without throwing, and copies one stream into another in 8 KiB chunks, returning
 * the number of bytes moved.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
	private StreamUtils() {
	}

	/** A stream that could not be read or written as its format requires. */
	public static class StreamException extends IOException {
		public StreamException(String message) {
			super(message);
		}
	}

	/** Closes the stream, ignoring errors, and returns null so the caller can clear its field. */
	public static <T extends Closeable> T closeQuietly(T closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
		return null;
	}

	public static long copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		long total = 0;
		int n;
		// The loop stops when read reports no bytes; neither stream is closed or flushed here.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
			total += n;
		}
		return total;
	}
}
