/*
 * Forty-two distinct int constants in two clusters: ten from 2131361862 to 2131361945 and
 * thirty-two from 2131362067 to 2131362978. Name order does not track value order, so a constant's
 * value cannot be inferred from its neighbours in the list.
 */
package app.res;

public final class ViewIds {
    public static final int viewId1 = 2131361870;
    public static final int viewId2 = 2131362970;
    public static final int viewId3 = 2131362863;
    public static final int viewId4 = 2131362866;
    public static final int viewId5 = 2131362924;
    public static final int viewId6 = 2131361876;
    public static final int viewId7 = 2131362118;
    public static final int viewId8 = 2131362867;
    public static final int viewId9 = 2131361877;
    public static final int viewId10 = 2131362923;
    public static final int viewId11 = 2131362125;
    public static final int viewId12 = 2131361864;
    public static final int viewId13 = 2131362124;
    /**
     * viewId14 opens the densest run: every value from 2131362861 to 2131362868 belongs to one of
     * eight constants scattered through the list.
     */
    public static final int viewId14 = 2131362861;
    public static final int viewId15 = 2131362868;
    public static final int viewId16 = 2131361863;
    public static final int viewId17 = 2131362295;
    public static final int viewId18 = 2131362811;
    public static final int viewId19 = 2131361874;
    public static final int viewId20 = 2131362857;
    public static final int viewId21 = 2131362948;
    public static final int viewId22 = 2131362756;
    public static final int viewId23 = 2131362887;
    public static final int viewId24 = 2131362117;
    public static final int viewId25 = 2131361868;
    public static final int viewId26 = 2131362864;
    public static final int viewId27 = 2131362971;
    /**
     * viewId28 holds the largest value, 2131362978.
     */
    public static final int viewId28 = 2131362978;
    public static final int viewId29 = 2131361867;
    public static final int viewId30 = 2131362856;
    public static final int viewId31 = 2131362949;
    public static final int viewId32 = 2131362855;
    public static final int viewId33 = 2131362865;
    /**
     * viewId34 holds the smallest value, 2131361862, directly below viewId16 and viewId12.
     */
    public static final int viewId34 = 2131361862;
    public static final int viewId35 = 2131362972;
    public static final int viewId36 = 2131362067;
    public static final int viewId37 = 2131362130;
    public static final int viewId38 = 2131362897;
    public static final int viewId39 = 2131362874;
    /**
     * viewId40, at 2131361945, tops the low cluster and stands apart from its other nine members,
     * which all fall between 2131361862 and 2131361877.
     */
    public static final int viewId40 = 2131361945;
    public static final int viewId41 = 2131362182;
    public static final int viewId42 = 2131362862;
}
