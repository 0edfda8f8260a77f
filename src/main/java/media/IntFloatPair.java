package media;

import androidx.annotation.Nullable;

/** Stores a pair of values: an int (the first element) and a float (the second element). */
public final class IntFloatPair {
  /** An int value. */
  public final int intValue;

  /** A float value. */
  public final float floatValue;

  /** Creates a new instance. */
  public IntFloatPair(int intValue, float floatValue) {
    this.intValue = intValue;
    this.floatValue = floatValue;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    // getClass check instead of instanceof; the class is final, so both behave alike.
    if (obj == null || IntFloatPair.class != obj.getClass()) {
      return false;
    }
    IntFloatPair that = (IntFloatPair) obj;
    // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as unequal to -0.0f.
    return this.intValue == that.intValue
        && Float.compare(that.floatValue, this.floatValue) == 0;
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + intValue;
    // floatToIntBits matches that equality, keeping hashCode consistent with equals.
    result = 31 * result + Float.floatToIntBits(floatValue);
    return result;
  }
}
