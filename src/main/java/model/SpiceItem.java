/*
 * Parses one spice item from a protobuf nano message into nine string fields. reset gives each
 * field "" first, so a field missing from the input stays "".
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One spice: the paths of its gallery images (unlocked*, HD and SD, on the server or local), of
 * its full image (locked*), the keys for the full image, and a name on spices that need unlocking.
 * A path that is not given reads as "".
 */
public final class SpiceItem extends MessageNano {

  /**
   * The four unlocked* paths are the gallery images in HD and SD form, on the server and on the
   * device.
   */
  public String unlockedServerHd;
  public String unlockedServerSd;
  public String unlockedLocalHd;
  public String unlockedLocalSd;
  public String lockedServer;
  public String lockedLocal;
  /**
   * The two key fields are strings read as they are; nothing here interprets them.
   */
  public String localKey;
  public String remoteKey;
  public String name;

  public SpiceItem() {
    this.reset();
  }

  @Override
  public SpiceItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      // readTag returns 0 at the end of this message's bytes, which ends the loop.
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Fields 1 to 9 are strings, so their tags are 10, 18, ... 74 (n<<3|2).
        case 10:
          // If a field appears more than once, the last value read wins.
          this.unlockedServerHd = input.readString();
          break;
        case 18:
          this.unlockedServerSd = input.readString();
          break;
        case 26:
          this.unlockedLocalHd = input.readString();
          break;
        case 34:
          this.unlockedLocalSd = input.readString();
          break;
        case 42:
          this.lockedServer = input.readString();
          break;
        case 50:
          this.lockedLocal = input.readString();
          break;
        case 58:
          this.localKey = input.readString();
          break;
        case 66:
          this.remoteKey = input.readString();
          break;
        case 74:
          // An item without a name field keeps name as "".
          this.name = input.readString();
          break;
        default:
          // Unknown or newer fields are skipped, so extra data does not stop parsing. A false
          // result means an end-group tag and ends the item.
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Resets every field to "", so no getter path ever returns null, and marks the cached size as
   * not computed.
   */
  public SpiceItem reset() {
    this.unlockedServerHd = "";
    this.unlockedServerSd = "";
    this.unlockedLocalHd = "";
    this.unlockedLocalSd = "";
    this.lockedServer = "";
    this.lockedLocal = "";
    this.localKey = "";
    this.remoteKey = "";
    this.name = "";
    this.cachedSize = -1;
    return this;
  }
}
