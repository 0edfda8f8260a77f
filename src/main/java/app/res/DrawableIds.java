/*
 * Forty-five distinct int constants, all between 2131230731 and 2131230808, so any of them can
 * serve together as case labels in one switch. The number in each name does not follow value
 * order, so one constant's value or rank cannot be inferred from another's name.
 */
package app.res;

public final class DrawableIds {
    /**
     * drawableId1 is not the smallest value: at 2131230739 it sits above drawableId35,
     * drawableId16, drawableId12, drawableId30 and drawableId26.
     */
    public static final int drawableId1 = 2131230739;
    public static final int drawableId2 = 2131230802;
    public static final int drawableId3 = 2131230783;
    public static final int drawableId4 = 2131230791;
    public static final int drawableId5 = 2131230798;
    public static final int drawableId6 = 2131230741;
    public static final int drawableId7 = 2131230751;
    public static final int drawableId8 = 2131230792;
    public static final int drawableId9 = 2131230746;
    public static final int drawableId10 = 2131230797;
    public static final int drawableId11 = 2131230755;
    public static final int drawableId12 = 2131230734;
    public static final int drawableId13 = 2131230752;
    public static final int drawableId14 = 2131230781;
    public static final int drawableId15 = 2131230793;
    public static final int drawableId16 = 2131230733;
    public static final int drawableId17 = 2131230760;
    public static final int drawableId18 = 2131230762;
    public static final int drawableId19 = 2131230740;
    public static final int drawableId20 = 2131230780;
    /**
     * Every value from 2131230800 to 2131230808 is taken, by nine constants whose names are not in
     * matching order.
     */
    public static final int drawableId21 = 2131230800;
    public static final int drawableId22 = 2131230761;
    public static final int drawableId23 = 2131230795;
    public static final int drawableId24 = 2131230750;
    public static final int drawableId25 = 2131230806;
    public static final int drawableId26 = 2131230738;
    public static final int drawableId27 = 2131230789;
    public static final int drawableId28 = 2131230803;
    public static final int drawableId29 = 2131230805;
    public static final int drawableId30 = 2131230735;
    public static final int drawableId31 = 2131230779;
    public static final int drawableId32 = 2131230801;
    public static final int drawableId33 = 2131230768;
    public static final int drawableId34 = 2131230790;
    /**
     * drawableId35 holds the smallest value in the class, 2131230731.
     */
    public static final int drawableId35 = 2131230731;
    public static final int drawableId36 = 2131230804;
    public static final int drawableId37 = 2131230748;
    public static final int drawableId38 = 2131230757;
    public static final int drawableId39 = 2131230807;
    public static final int drawableId40 = 2131230796;
    public static final int drawableId41 = 2131230794;
    public static final int drawableId42 = 2131230747;
    public static final int drawableId43 = 2131230758;
    /**
     * drawableId44 holds the largest value, 2131230808, just above drawableId39 at 2131230807 and
     * drawableId25 at 2131230806.
     */
    public static final int drawableId44 = 2131230808;
    public static final int drawableId45 = 2131230782;
}
