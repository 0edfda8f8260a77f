/*
 * An immutable key for a period, holding its uid, an ad group index, an ad index within the group,
 * a position and a next ad group index, with -1 meaning unset. The public constructors fill the
 * fields they don't take with -1 and all route to one private constructor. withPeriodUid swaps
 * only the uid, and equals and hashCode cover all five fields.
 */
package media;

import androidx.annotation.Nullable;

public class PeriodKey {

  public final Object periodUid;

  public final int adGroupIndex;

  public final int adIndexInAdGroup;

  public final long positionUs;

  public final int nextAdGroupIndex;

  public PeriodKey(Object periodUid) {
    // A position of -1 marks it as unset, just like the index fields.
    this(periodUid, /* positionUs= */ -1L);
  }

  public PeriodKey(Object periodUid, long positionUs) {
    this(
        periodUid,
        /* adGroupIndex= */ -1,
        /* adIndexInAdGroup= */ -1,
        positionUs,
        /* nextAdGroupIndex= */ -1);
  }

  public PeriodKey(Object periodUid, long positionUs, int nextAdGroupIndex) {
    this(
        periodUid,
        /* adGroupIndex= */ -1,
        /* adIndexInAdGroup= */ -1,
        positionUs,
        nextAdGroupIndex);
  }

  public PeriodKey(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long positionUs) {
    this(periodUid, adGroupIndex, adIndexInAdGroup, positionUs, /* nextAdGroupIndex= */ -1);
  }

  /**
   * Copies all five fields, so subclasses can start from an existing key.
   */
  protected PeriodKey(PeriodKey other) {
    periodUid = other.periodUid;
    adGroupIndex = other.adGroupIndex;
    adIndexInAdGroup = other.adIndexInAdGroup;
    positionUs = other.positionUs;
    nextAdGroupIndex = other.nextAdGroupIndex;
  }

  private PeriodKey(
      Object periodUid,
      int adGroupIndex,
      int adIndexInAdGroup,
      long positionUs,
      int nextAdGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.positionUs = positionUs;
    this.nextAdGroupIndex = nextAdGroupIndex;
  }

  /** Returns whether an ad group index is set. */
  public boolean isAd() {
    // A key counts as an ad only when its ad group index is set; for example, the uid-and-position
    // constructor leaves it at -1, so this returns false.
    return adGroupIndex != -1;
  }

  /** Returns this key if the uid is unchanged, else a copy with the new uid. */
  public PeriodKey withPeriodUid(Object newPeriodUid) {
    // periodUid must be non-null here, because equals is called on it.
    return periodUid.equals(newPeriodUid)
        ? this
        : new PeriodKey(newPeriodUid, adGroupIndex, adIndexInAdGroup, positionUs, nextAdGroupIndex);
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    } else if (!(obj instanceof PeriodKey)) {
      return false;
    }
    PeriodKey that = (PeriodKey) obj;
    return periodUid.equals(that.periodUid)
        && adGroupIndex == that.adGroupIndex
        && adIndexInAdGroup == that.adIndexInAdGroup
        && positionUs == that.positionUs
        && nextAdGroupIndex == that.nextAdGroupIndex;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    // The cast keeps only the low 32 bits of the position, so 0 and 1L<<32 hash alike, while
    // equals still compares the full long values.
    result = 31 * result + (int) positionUs;
    result = 31 * result + nextAdGroupIndex;
    return result;
  }
}
