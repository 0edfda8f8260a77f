/*
 * Reads an input stream to its end into a new byte array; the stream is left open for the caller
 * to close.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
	private IoUtils() {
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtils.copy(in, out);
		return out.toByteArray();
	}
}
