/*
 * Receives one untyped result; AppodealAdManager passes it the stored placement.
 */
package app.attrs;

public interface ResultCallback {
	void onResult(final Object result);
}
