/*
 * Holds forty-one public int constants, attrId1 through attrId41, in a final class with no
 * methods, so it works only as a namespace for these values. Some values sit next to each other,
 * yet their suffixes are unrelated, so neither the suffix nor the neighbouring value can be used
 * to derive another constant.
 */
package app.res;

/**
 * Values run from 2130968580 to 2130969346 with gaps, and no two are equal, so lookups or switches
 * keyed on them cannot collide within this class. As static final ints with constant initializers
 * they are inlined at every use site, so editing one means rebuilding all callers.
 */
public final class AttrIds {
    /**
     * attrId33 holds the smallest value, not attrId1, so the suffix cannot be used for
     * ordering.
     */
    public static final int attrId1 = 2130968587;
    public static final int attrId2 = 2130969311;
    public static final int attrId3 = 2130968846;
    public static final int attrId4 = 2130968947;
    public static final int attrId5 = 2130969194;
    public static final int attrId6 = 2130968590;
    public static final int attrId7 = 2130968666;
    public static final int attrId8 = 2130969038;
    public static final int attrId9 = 2130968602;
    /**
     * attrId7, attrId13 and attrId11 hold three consecutive values in that order, which again does
     * not follow the suffixes.
     */
    public static final int attrId10 = 2130969165;
    public static final int attrId11 = 2130968668;
    public static final int attrId12 = 2130968583;
    public static final int attrId13 = 2130968667;
    /**
     * attrId31, attrId29, attrId20 and attrId14 hold four consecutive values, rising as the suffix
     * falls.
     */
    public static final int attrId14 = 2130968774;
    public static final int attrId15 = 2130969039;
    public static final int attrId16 = 2130968581;
    public static final int attrId17 = 2130968751;
    public static final int attrId18 = 2130968769;
    public static final int attrId19 = 2130968588;
    public static final int attrId20 = 2130968773;
    public static final int attrId21 = 2130969197;
    public static final int attrId22 = 2130968752;
    public static final int attrId23 = 2130969149;
    public static final int attrId24 = 2130968610;
    public static final int attrId25 = 2130968586;
    public static final int attrId26 = 2130968870;
    public static final int attrId27 = 2130969345;
    public static final int attrId28 = 2130968585;
    public static final int attrId29 = 2130968772;
    public static final int attrId30 = 2130969226;
    public static final int attrId31 = 2130968771;
    public static final int attrId32 = 2130968875;
    public static final int attrId33 = 2130968580;
    /**
     * attrId34 holds the largest value, one above attrId27.
     */
    public static final int attrId34 = 2130969346;
    public static final int attrId35 = 2130968609;
    public static final int attrId36 = 2130968686;
    public static final int attrId37 = 2130969163;
    public static final int attrId38 = 2130969133;
    public static final int attrId39 = 2130968606;
    public static final int attrId40 = 2130968724;
    public static final int attrId41 = 2130968779;
}
