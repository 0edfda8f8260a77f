/*
 * Bitmap helpers: choosing a sample size, decoding, scaling, recycling, and a raw pixel backup.
 * writeFrom and readInto form a pair whose file holds the width, the height, then the bitmap's raw
 * bytes. readInto requires a mutable bitmap of the same width and height, and its byte count must
 * match the stored pixels, since the bytes are copied unconverted.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class BitmapUtils {
	private BitmapUtils() {
	}

	/** The largest power of two that keeps the image at least maxWidth x maxHeight. */
	public static int calculateInSampleSize(int width, int height, int maxWidth, int maxHeight) {
		int sampleSize = 1;
		// Going from 3000x4000 toward 1080x1440: at 2 both halves stay large enough (1500 >= 1080,
		// 2000 >= 1440); at 4, 750 < 1080, so the result is 2. The result is never below 1.
		while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	public static Bitmap createBitmap(Context context, int width, int height) {
		return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}

	/** Decodes the file at the given sample size; a file that is no image gives a SpiceException. */
	public static Bitmap decodeFile(Context context, File file, BitmapFactory.Options options, boolean fromServer, int sampleSize) throws SpiceException {
		// Options passed in are changed in place (inSampleSize, inMutable), so the caller's object
		// keeps those values afterwards.
		if (options == null) {
			options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}
		options.inSampleSize = sampleSize;
		options.inMutable = true;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		// BitmapFactory returns null for a missing or undecodable file, and that null is turned
		// into the exception here.
		if (bitmap == null) {
			throw new SpiceException("Cannot decode " + file.getName());
		}
		return bitmap;
	}

	/** Recycles the bitmap and returns null so the caller can clear its field. */
	public static Bitmap recycleBitmap(Context context, Bitmap bitmap) {
		// A null or already recycled bitmap is skipped, so calling this twice is harmless.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return null;
	}

	/** Frees the memory that the screen's bitmaps held. */
	public static void release(Context context) {
		MemoryUtils.releaseMemory();
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		// The floor of 1 keeps a size from rounding to zero: 10x3 at 0.1 gives 1x1.
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** Writes the bitmap's size and raw pixels to the file. */
	public static void writeFrom(Bitmap bitmap, File file) throws IOException {
		// A heap buffer backs array(); for a 160x120 ARGB_8888 bitmap it holds 76,800 bytes.
		ByteBuffer pixels = ByteBuffer.allocate(bitmap.getByteCount());
		// The copy advances the buffer's position, but array() returns the whole backing array
		// regardless.
		bitmap.copyPixelsToBuffer(pixels);
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(bitmap.getWidth());
			out.writeInt(bitmap.getHeight());
			out.write(pixels.array());
		} finally {
			StreamUtils.closeQuietly(out);
		}
	}

	/** Reads pixels written by writeFrom back into a mutable bitmap of the same size. */
	public static void readInto(File file, Bitmap bitmap) throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			// Width is read first, then height, matching the order writeFrom wrote them.
			if (in.readInt() != bitmap.getWidth() || in.readInt() != bitmap.getHeight()) {
				throw new IOException("Backup size differs from the bitmap");
			}
			byte[] pixels = new byte[bitmap.getByteCount()];
			// A file shorter than the bitmap's byte count makes readFully throw EOFException.
			in.readFully(pixels);
			bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}
}
