/*
 * decryptTo hands both streams to StreamUtils.copy and changes no bytes; it neither opens nor
 * closes the streams itself.
 */
package app.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads the spice config (res/raw/font) for ConfigDeserializer. The config ships unencrypted (zlib
 * bytes of a protobuf SpiceConfig), so this decrypts nothing: it copies its input to its output
 * unchanged.
 */
public class Decryptor {
	public void decryptTo(Context context, InputStream in, OutputStream out) throws IOException {
		StreamUtils.copy(in, out);
	}
}
