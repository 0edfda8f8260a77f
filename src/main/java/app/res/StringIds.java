/*
 * Twelve distinct int constants; ten of them fill every value from 2131886091 to 2131886100 with
 * no gap.
 */
package app.res;

public final class StringIds {
    public static final int stringId1 = 2131886095;
    public static final int stringId2 = 2131886097;
    public static final int stringId3 = 2131886098;
    public static final int stringId4 = 2131886092;
    public static final int stringId5 = 2131886091;
    public static final int stringId6 = 2131886096;
    public static final int stringId7 = 2131886104;
    public static final int stringId8 = 2131886094;
    public static final int stringId9 = 2131886093;
    /**
     * stringId10, at 2131886084, lies below that contiguous run, and stringId7, at 2131886104,
     * lies above it.
     */
    public static final int stringId10 = 2131886084;
    public static final int stringId11 = 2131886100;
    public static final int stringId12 = 2131886099;
}
