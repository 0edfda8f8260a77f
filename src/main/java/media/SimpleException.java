/*
 * A checked exception type that adds no fields or constructors of its own.
 */
package media;

public final class SimpleException extends java.lang.Exception {
}
