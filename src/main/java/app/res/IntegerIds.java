package app.res;

/**
 * A single constant that callers inline at compile time, so changing it requires recompiling them.
 */
public final class IntegerIds {
    public static final int integerId1 = 2131034112;
}
