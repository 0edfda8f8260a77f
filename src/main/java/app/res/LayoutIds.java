package app.res;

/**
 * Values run from 2130968580 to 2130969346 with gaps, and no two are equal, so lookups or switches
 * keyed on them cannot collide within this class. As static final ints with constant initializers
 * they are inlined at every use site, so editing one means rebuilding all callers.
 */
public final class LayoutIds {
    /**
     * layoutId33 holds the smallest value, not layoutId1, so the suffix cannot be used for
     * ordering.
     */
    public static final int layoutId1 = 2130968587;
    public static final int layoutId2 = 2130969311;
    public static final int layoutId3 = 2130968846;
    public static final int layoutId4 = 2130968947;
    public static final int layoutId5 = 2130969194;
    public static final int layoutId6 = 2130968590;
    public static final int layoutId7 = 2130968666;
    public static final int layoutId8 = 2130969038;
    public static final int layoutId9 = 2130968602;
    public static final int layoutId10 = 2130969165;
    public static final int layoutId11 = 2130968668;
    public static final int layoutId12 = 2130968583;
    public static final int layoutId13 = 2130968667;
    public static final int layoutId14 = 2130968774;
    public static final int layoutId15 = 2130969039;
    public static final int layoutId16 = 2130968581;
    public static final int layoutId17 = 2130968751;
    public static final int layoutId18 = 2130968769;
    public static final int layoutId19 = 2130968588;
    public static final int layoutId20 = 2130968773;
    public static final int layoutId21 = 2130969197;
    public static final int layoutId22 = 2130968752;
    public static final int layoutId23 = 2130969149;
    public static final int layoutId24 = 2130968610;
    public static final int layoutId25 = 2130968586;
    public static final int layoutId26 = 2130968870;
    public static final int layoutId27 = 2130969345;
    public static final int layoutId28 = 2130968585;
    public static final int layoutId29 = 2130968772;
    public static final int layoutId30 = 2130969226;
    public static final int layoutId31 = 2130968771;
    public static final int layoutId32 = 2130968875;
    public static final int layoutId33 = 2130968580;
    public static final int layoutId34 = 2130969346;
    public static final int layoutId35 = 2130968609;
    public static final int layoutId36 = 2130968686;
    public static final int layoutId37 = 2130969163;
    public static final int layoutId38 = 2130969133;
    public static final int layoutId39 = 2130968606;
    public static final int layoutId40 = 2130968724;
    public static final int layoutId41 = 2130968779;
}
