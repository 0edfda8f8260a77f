/*
 * Single-method supplier that the factories here implement with module method references.
 */
package provision;

/** Supplies an instance of T. */
public interface InstanceProvider<T> {
    T get();
}
