/*
 * Metadata helpers with empty bodies: populateMediaMetadata leaves the builder untouched, and both
 * getters return null for any entry.
 */
package media;

import androidx.annotation.Nullable;
import androidx.media3.common.Metadata;

/** Utilities for working with {@link Metadata}. */
public final class MetadataUtils {

  public static void populateMediaMetadata(Metadata.Entry metadata, androidx.media3.common.uadae.ubb8f builder) {
  }

  @Nullable
  public static byte[] getPayload(Metadata.Entry emsg) {
  	return null;
  }

  @Nullable
  public static androidx.media3.common.uc4c4 getFormatInfo(Metadata.Entry emsg) {
  	return null;
  }
}
