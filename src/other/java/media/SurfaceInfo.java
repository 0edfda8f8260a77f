package media;

import static checks.Preconditions.checkArgument;

import android.view.Surface;

import androidx.annotation.Nullable;

/**
 * Contains a {@link Surface}, its size and its orientation.
 */
public final class SurfaceInfo {

  /** The surface. */
  public final Surface surface;

  public final int width;

  public final int height;

  /** The orientation in degrees: 0, 90, 180 or 270. */
  public final int orientationDegrees;

  /**
   * Creates a new instance with an orientation of 0 degrees.
   */
  public SurfaceInfo(Surface surface, int width, int height) {
    this(surface, width, height, /* orientationDegrees= */ 0);
  }

  /**
   * Creates a new instance.
   *
   * @param orientationDegrees Must be 0, 90, 180 or 270.
   */
  public SurfaceInfo(Surface surface, int width, int height, int orientationDegrees) {
    // Any other angle, such as 45 or -90, fails here before a field is set.
    checkArgument(
        orientationDegrees == 0
            || orientationDegrees == 90
            || orientationDegrees == 180
            || orientationDegrees == 270,
        "orientationDegrees must be 0, 90, 180, or 270");
    this.surface = surface;
    this.width = width;
    this.height = height;
    this.orientationDegrees = orientationDegrees;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof SurfaceInfo)) {
      return false;
    }
    SurfaceInfo that = (SurfaceInfo) obj;

    // The surface is compared last; it must be non-null, as must the other's, or equals and
    // hashCode throw.
    return this.width == that.width
        && this.height == that.height
        && this.orientationDegrees == that.orientationDegrees
        && this.surface.equals(that.surface);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals compares, so the two stay consistent.
    int result = surface.hashCode();
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + orientationDegrees;
    return result;
  }
}
