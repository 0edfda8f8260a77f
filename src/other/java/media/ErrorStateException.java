/*
 * An unchecked IllegalStateException that records a u7931 format, a renderer index and a
 * timestamp, each set once in the constructor.
 */
package media;

public final class ErrorStateException extends IllegalStateException {

  public final androidx.media3.common.u7931 format;

  public final int rendererIndex;

  public final long timestampUs;

  public ErrorStateException(androidx.media3.common.u7931 format, int rendererIndex, long timestampUs) {
    this.format = format;
    this.rendererIndex = rendererIndex;
    this.timestampUs = timestampUs;
  }
}
