/*
 * Four distinct int constants; styleId4, at 2131951620, lies far below the other three.
 */
package app.res;

public final class StyleIds {
    public static final int styleId1 = 2131952003;
    public static final int styleId2 = 2131951991;
    public static final int styleId3 = 2131952004;
    public static final int styleId4 = 2131951620;
}
