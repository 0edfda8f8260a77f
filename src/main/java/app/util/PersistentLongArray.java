/*
 * Keeps an ordered int-to-long map in memory and stores it in the app's files folder as an int
 * count followed by int key and long value pairs in ascending key order. Every access locks on the
 * array, and save holds the same lock while writing.
 */
package app.util;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A map from int to Long (the spice unlock times) that is saved to, and loaded from, a file
 * named after a key.
 */
public class PersistentLongArray {
	private final Map<Integer, Long> values = new TreeMap<>();

	private static File fileFor(Context context, String key) {
		return new File(context.getFilesDir(), ".dratevan.longs." + key);
	}

	/** The saved array, or an empty one when none was saved or it cannot be read. */
	public static PersistentLongArray load(Context context, String key) {
		PersistentLongArray array = new PersistentLongArray();
		File file = fileFor(context, key);
		if (!file.exists()) {
			return array;
		}
		DataInputStream in = null;
		try {
			in = new DataInputStream(new FileInputStream(file));
			// A count of zero or less reads nothing; a file shorter than its count ends in an
			// EOFException.
			for (int n = in.readInt(); n > 0; n--) {
				array.put(in.readInt(), in.readLong());
			}
		} catch (IOException e) {
			Logger.logThrowable("PersistentLongArray", e);
			// Entries read before the failure are dropped, so a damaged file gives an empty array
			// rather than a partial one.
			array.values.clear();
		} finally {
			StreamUtils.closeQuietly(in);
		}
		return array;
	}

	public static void save(Context context, String key, PersistentLongArray array) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(fileFor(context, key)));
		try {
			synchronized (array) {
				// Example: a map holding only 3 to 100 is written as 1, 3, 100, in 16 bytes.
				out.writeInt(array.values.size());
				for (Map.Entry<Integer, Long> e : array.values.entrySet()) {
					out.writeInt(e.getKey());
					out.writeLong(e.getValue());
				}
			}
		} finally {
			StreamUtils.closeQuietly(out);
		}
	}

	public synchronized Long get(int index) {
		return values.get(index);
	}

	public synchronized void put(int index, long value) {
		values.put(index, value);
	}

	public synchronized void remove(int index) {
		values.remove(index);
	}

	public synchronized int size() {
		return values.size();
	}
}
