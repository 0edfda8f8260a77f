package app.res;

/**
 * All twenty values differ. Nineteen lie between 2131558400 and 2131558427, while animId10 stands
 * apart at 2131558786. As compile-time constants they may be used as switch case labels, and
 * callers see a new value only after recompiling.
 */
public final class AnimIds {
    public static final int animId1 = 2131558412;
    public static final int animId2 = 2131558414;
    public static final int animId3 = 2131558419;
    public static final int animId4 = 2131558415;
    public static final int animId5 = 2131558422;
    public static final int animId6 = 2131558403;
    public static final int animId7 = 2131558421;
    public static final int animId8 = 2131558402;
    public static final int animId9 = 2131558425;
    public static final int animId10 = 2131558786;
    public static final int animId11 = 2131558413;
    public static final int animId12 = 2131558427;
    public static final int animId13 = 2131558418;
    public static final int animId14 = 2131558411;
    public static final int animId15 = 2131558405;
    public static final int animId16 = 2131558400;
    public static final int animId17 = 2131558417;
    public static final int animId18 = 2131558423;
    public static final int animId19 = 2131558416;
    public static final int animId20 = 2131558424;
}
