/*
 * Shared empty Void array and a mutable static maxImageBytes, initially 1920000.
 */
package app.attrs;

public final class Constants {

	public static final Void[] emptyVoidArray = new Void[0];

	public static int maxImageBytes = 1920000;

}
