/*
 * Describes one placed element as a nano message: its centre, scale, rotation and mirroring, plus
 * a payload that is either an Action (field 6) or a TextStyle (field 7), never both. payloadCase
 * and payload change together: the setters, clearPayload and mergeFrom update both, and the
 * getters return null unless the case matches. Serialization skips fields at their defaults, so a
 * freshly reset overlay writes zero bytes.
 */
package dratevan.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class Overlay extends MessageNano {

  /**
   * A shared zero-length array. The field is volatile and emptyArray checks it twice, so at most
   * one instance is published under the library's lock and readers see it fully built.
   */
  private static volatile Overlay[] emptyCache;

  public static Overlay[] emptyArray() {
    if (emptyCache == null) {
      synchronized(InternalNano.LAZY_INIT_LOCK) {
        if(emptyCache == null) {
          emptyCache = new Overlay[0];
        }
      }
    }

    return emptyCache;
  }

  public float scale;
  public boolean mirrored;
  public float rotation;
  public float centerX;
  public float centerY;

  /**
   * 0 means no payload; 6 and 7 match the field numbers of the Action and TextStyle payloads.
   */
  private int payloadCase = 0;
  // Holds an Action when payloadCase is 6 and a TextStyle when payloadCase is 7.
  private Object payload;

  public Overlay() {
    this.reset();
  }

  @Override
  protected int computeSerializedSize() {
    int serializedSize = super.computeSerializedSize();
    // Comparing raw bits rather than values means -0.0f is written, since its bits differ from
    // 0.0f, and NaN is written too; only positive zero is skipped.
    if(Float.floatToIntBits(this.centerX) != Float.floatToIntBits(0.0F)) {
      serializedSize += CodedOutputByteBufferNano.computeFloatSize(1, this.centerX);
    }

    if(Float.floatToIntBits(this.centerY) != Float.floatToIntBits(0.0F)) {
      serializedSize += CodedOutputByteBufferNano.computeFloatSize(2, this.centerY);
    }

    if(Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0F)) {
      serializedSize += CodedOutputByteBufferNano.computeFloatSize(3, this.scale);
    }

    if(Float.floatToIntBits(this.rotation) != Float.floatToIntBits(0.0F)) {
      serializedSize += CodedOutputByteBufferNano.computeFloatSize(4, this.rotation);
    }

    if(this.mirrored) {
      serializedSize += CodedOutputByteBufferNano.computeBoolSize(5, this.mirrored);
    }

    // The cast holds because only setAction, setStyle and mergeFrom set case 6 or 7, and each of
    // them pairs the case with a non-null message of the matching type.
    if(this.payloadCase == 6) {
      serializedSize += CodedOutputByteBufferNano.computeMessageSize(6, (MessageNano)this.payload);
    }

    if(this.payloadCase == 7) {
      serializedSize += CodedOutputByteBufferNano.computeMessageSize(7, (MessageNano)this.payload);
    }

    return serializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(Float.floatToIntBits(this.centerX) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(1, this.centerX);
    }

    if(Float.floatToIntBits(this.centerY) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(2, this.centerY);
    }

    if(Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(3, this.scale);
    }

    if(Float.floatToIntBits(this.rotation) != Float.floatToIntBits(0.0F)) {
      output.writeFloat(4, this.rotation);
    }

    if(this.mirrored) {
      output.writeBool(5, this.mirrored);
    }

    if(this.payloadCase == 6) {
      output.writeMessage(6, (MessageNano)this.payload);
    }

    if(this.payloadCase == 7) {
      output.writeMessage(7, (MessageNano)this.payload);
    }

    super.writeTo(output);
  }

  public boolean hasAction() {
    return this.payloadCase == 6;
  }

  @Override
  public Overlay mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Floats use wire type 5 (fixed 32-bit), so field 1 gives tag 13 and fields 2 to 4 give
        // 21, 29 and 37; 40 is field 5 as a varint.
        case 13:
          this.centerX = input.readFloat();
          break;
        case 21:
          this.centerY = input.readFloat();
          break;
        case 29:
          this.scale = input.readFloat();
          break;
        case 37:
          this.rotation = input.readFloat();
          break;
        case 40:
          this.mirrored = input.readBool();
          break;
        case 50:
          // A second entry of the same payload merges into the object already held. An entry of
          // the other payload discards the current one and starts fresh, so the last kind read
          // wins.
          if(this.payloadCase != 6) {
            this.payload = new Action();
          }

          input.readMessage((MessageNano)this.payload);
          this.payloadCase = 6;
          break;
        case 58:
          if(this.payloadCase != 7) {
            this.payload = new TextStyle();
          }

          input.readMessage((MessageNano)this.payload);
          this.payloadCase = 7;
          break;
        default:
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Throws NullPointerException on null so that case 6 never pairs with a null payload; any
   * TextStyle held before is dropped.
   */
  public Overlay setAction(Action action) {
    if(action == null) {
      throw new NullPointerException();
    } else {
      this.payloadCase = 6;
      this.payload = action;
      return this;
    }
  }

  public Overlay clearPayload() {
    this.payloadCase = 0;
    this.payload = null;
    return this;
  }

  public boolean hasStyle() {
    return this.payloadCase == 7;
  }

  public TextStyle getStyle() {
    return (TextStyle)(this.payloadCase == 7?this.payload:null);
  }

  public Action getAction() {
    return (Action)(this.payloadCase == 6?this.payload:null);
  }

  public Overlay reset() {
    this.centerX = 0.0F;
    this.centerY = 0.0F;
    this.scale = 0.0F;
    this.rotation = 0.0F;
    this.mirrored = false;
    this.clearPayload();
    // A cachedSize of -1 marks the serialized size as not yet computed, so the next size query
    // recomputes it.
    this.cachedSize = -1;
    return this;
  }

  public Overlay setStyle(TextStyle style) {
    if(style == null) {
      throw new NullPointerException();
    } else {
      this.payloadCase = 7;
      this.payload = style;
      return this;
    }
  }
}
