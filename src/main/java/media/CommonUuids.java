package media;

import java.util.UUID;

/** Common UUID values. */
public final class CommonUuids {

  public static final UUID NIL = new UUID(0L, 0L);

  /**
   * The DRM system ids of common PSSH, ClearKey, Widevine and PlayReady. Fixed constants; any
   * change to either long yields a different UUID.
   */
  public static final UUID COMMON_PSSH_UUID =
      new UUID(
          /* mostSigBits= */ 1186680826959645954L, /* leastSigBits= */
          -5988876978535335093L);
  public static final UUID CLEARKEY_UUID =
      new UUID(
          /* mostSigBits= */ -2129748144642739255L, /* leastSigBits= */
          8654423357094679310L);
  public static final UUID WIDEVINE_UUID =
      new UUID(
          /* mostSigBits= */ -1301668207276963122L, /* leastSigBits= */
          -6645017420763422227L);
  public static final UUID PLAYREADY_UUID =
      new UUID(
          /* mostSigBits= */ -7348484286925749626L, /* leastSigBits= */
          -6083546864340672619L);
}
