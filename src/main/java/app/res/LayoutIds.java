package app.res;

/**
 * All twenty values differ. Nineteen lie between 2131558400 and 2131558427, while layoutId10 stands
 * apart at 2131558786. As compile-time constants they may be used as switch case labels, and
 * callers see a new value only after recompiling.
 */
public final class LayoutIds {
    public static final int layoutId1 = 2131558412;
    public static final int layoutId2 = 2131558414;
    public static final int layoutId3 = 2131558419;
    public static final int layoutId4 = 2131558415;
    public static final int layoutId5 = 2131558422;
    public static final int layoutId6 = 2131558403;
    public static final int layoutId7 = 2131558421;
    public static final int layoutId8 = 2131558402;
    public static final int layoutId9 = 2131558425;
    public static final int layoutId10 = 2131558786;
    public static final int layoutId11 = 2131558413;
    public static final int layoutId12 = 2131558427;
    public static final int layoutId13 = 2131558418;
    public static final int layoutId14 = 2131558411;
    public static final int layoutId15 = 2131558405;
    public static final int layoutId16 = 2131558400;
    public static final int layoutId17 = 2131558417;
    public static final int layoutId18 = 2131558423;
    public static final int layoutId19 = 2131558416;
    public static final int layoutId20 = 2131558424;
}
