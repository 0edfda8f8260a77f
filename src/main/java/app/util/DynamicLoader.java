/*
 * Holds one public, mutable static field; instances cannot be made.
 */
package app.util;

/**
 * The class loaded at run time by code that does not ship; it stays null.
 */
public final class DynamicLoader {
	public static Class<?> loaderClass;

	private DynamicLoader() {
	}
}
