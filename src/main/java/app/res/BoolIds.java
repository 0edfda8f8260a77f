/*
 * Holds one int constant, boolId1, in a final class with no methods.
 */
package app.res;

/**
 * A single constant that callers inline at compile time, so changing it requires recompiling them.
 */
public final class BoolIds {
    public static final int boolId1 = 2131034112;
}
