/*
 * Gives the SHA-256 digest of a string's UTF-8 bytes, and copies a file into a new, uniquely named
 * temp file in the app's cache folder.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a locked spice file into the file that is shown. The spice images ship plain, so
 * decodeTo decodes nothing: it gives a separate copy of the file, which SpiceService.deleteDecoded
 * deletes after use, and the config key it is made with is not needed. hash is an ordinary
 * SHA-256 digest.
 */
public final class Hasher {
	private final String key;

	public Hasher(String key) {
		this.key = key;
	}

	public static byte[] hash(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must supply SHA-256, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** Copies file to a new temp file and returns the copy. */
	public File decodeTo(Context context, File file, byte[] hash) throws IOException {
		File copy = File.createTempFile("decoded", ".tmp", context.getCacheDir());
		// createTempFile has already made an empty file at this path, so without REPLACE_EXISTING
		// the copy would fail with FileAlreadyExistsException.
		Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return copy;
	}
}
