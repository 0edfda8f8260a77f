/*
 * Fifteen distinct int constants in two clusters: eleven between 2131165853 and 2131165905, and
 * four between 2131166355 and 2131166359, so all can share one switch without duplicate case
 * labels.
 */
package app.res;

public final class DimenIds {
    public static final int dimenId1 = 2131165886;
    public static final int dimenId2 = 2131165899;
    /**
     * dimenId3, dimenId5, dimenId7 and dimenId10 make up the higher cluster.
     */
    public static final int dimenId3 = 2131166356;
    public static final int dimenId4 = 2131165903;
    public static final int dimenId5 = 2131166359;
    public static final int dimenId6 = 2131165866;
    public static final int dimenId7 = 2131166358;
    public static final int dimenId8 = 2131165854;
    public static final int dimenId9 = 2131165898;
    public static final int dimenId10 = 2131166355;
    public static final int dimenId11 = 2131165885;
    public static final int dimenId12 = 2131165867;
    public static final int dimenId13 = 2131165853;
    public static final int dimenId14 = 2131165905;
    public static final int dimenId15 = 2131165904;
}
