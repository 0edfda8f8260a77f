/*
 * A one-method contract; each implementer decides what releaseResources frees.
 */
package app.attrs;

/**
 * Frees what the holder keeps (bitmaps, views, running tasks); the caller decides when.
 */
public interface Releasable {
	void releaseResources();
}
