/*
 * Static-only; the private constructor blocks instances and apply does nothing.
 */
package app.patch;

/**
 * Patches applied when the application starts.
 */
public final class Patcher {
	private Patcher() {
	}

	/** This build ships no patches, so there is nothing to apply. */
	public static void apply() {
	}
}
