/*
 * A single-method supplier; whether get builds anew or caches is up to implementers.
 */
package app.inject;

/** A reference whose value may be made on the first get. */
public interface LazyRef<T> {
	T get();
}
