/*
 * System.gc is only a hint; the runtime may not collect at once.
 */
package app.util;

public final class MemoryUtils {
	private MemoryUtils() {
	}

	/** Asks the runtime to collect freed bitmaps and other garbage. */
	public static void releaseMemory() {
		System.gc();
	}
}
