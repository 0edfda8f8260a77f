/*
 * Eight distinct int constants, from 2131099653 to 2131099672; being compile-time constants, they
 * are inlined into callers, which see new values only after recompiling.
 */
package app.res;

public final class ColorIds {
    public static final int colorId1 = 2131099670;
    public static final int colorId2 = 2131099672;
    public static final int colorId3 = 2131099667;
    public static final int colorId4 = 2131099654;
    public static final int colorId5 = 2131099671;
    public static final int colorId6 = 2131099669;
    public static final int colorId7 = 2131099668;
    public static final int colorId8 = 2131099653;
}
