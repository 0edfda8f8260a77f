/*
 * Text appearance stored as a nano message, with an optional fallback of the same type nested as
 * field 8. Empty strings and zero integers are skipped on write, so an empty or zero field reads
 * back the same as a missing one. computeSerializedSize and writeTo check the same conditions in
 * the same order; changing one without the other makes the byte count disagree with what is
 * written.
 */
package dratevan.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Text appearance: the text, its font family, colour, alignment, alpha, blue and size, and an
 * optional nested fallback style of the same type.
 */
public final class TextStyle extends MessageNano {

  public String fontFamily;
  public int alignment;
  public int color;
  public TextStyle fallback;
  public int blue;
  public int size;
  public String text;
  public int alpha;

  public TextStyle() {
    this.reset();
  }

  @Override
  protected int computeSerializedSize() {
    int serializedSize = super.computeSerializedSize();
    // text and fontFamily must be non-null; reset sets them to "", and a null here throws
    // NullPointerException.
    if(!this.text.equals("")) {
      serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    }

    if(!this.fontFamily.equals("")) {
      serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.fontFamily);
    }

    // Fields are written in field-number order. This puts alpha (4) between color (3) and
    // alignment (5), which differs from the declaration order.
    if(this.color != 0) {
      // A negative int32, such as a colour with the top bit set, costs ten bytes, since
      // computeInt32Size sign-extends it to 64 bits.
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.color);
    }

    if(this.alpha != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.alpha);
    }

    if(this.alignment != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.alignment);
    }

    if(this.blue != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.blue);
    }

    if(this.size != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.size);
    }

    // fallback is written as a nested message, so its size includes its own fallback chain,
    // counted recursively.
    if(this.fallback != null) {
      serializedSize += CodedOutputByteBufferNano.computeMessageSize(8, this.fallback);
    }

    return serializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(!this.text.equals("")) {
      output.writeString(1, this.text);
    }

    if(!this.fontFamily.equals("")) {
      output.writeString(2, this.fontFamily);
    }

    if(this.color != 0) {
      output.writeInt32(3, this.color);
    }

    if(this.alpha != 0) {
      output.writeInt32(4, this.alpha);
    }

    if(this.alignment != 0) {
      output.writeInt32(5, this.alignment);
    }

    if(this.blue != 0) {
      output.writeInt32(6, this.blue);
    }

    if(this.size != 0) {
      output.writeInt32(7, this.size);
    }

    if(this.fallback != null) {
      output.writeMessage(8, this.fallback);
    }

    super.writeTo(output);
  }

  @Override
  public TextStyle mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // A tag is the field number times eight plus the wire type: 10 and 18 are the
        // length-delimited strings of fields 1 and 2, 24 to 56 are the varints of fields 3 to 7,
        // and 66 is the nested fallback.
        case 10:
          this.text = input.readString();
          break;
        case 18:
          this.fontFamily = input.readString();
          break;
        case 24:
          this.color = input.readInt32();
          break;
        case 32:
          this.alpha = input.readInt32();
          break;
        case 40:
          this.alignment = input.readInt32();
          break;
        case 48:
          this.blue = input.readInt32();
          break;
        case 56:
          this.size = input.readInt32();
          break;
        case 66:
          // A repeated field 8 merges into the fallback already held instead of replacing it;
          // scalars simply take the last value read.
          if(this.fallback == null) {
            this.fallback = new TextStyle();
          }

          input.readMessage(this.fallback);
          break;
        default:
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Returns this so that one instance can be reused: calling reset before mergeFrom gives a clean
   * parse instead of a merge into old values.
   */
  public TextStyle reset() {
    this.text = "";
    this.fontFamily = "";
    this.color = 0;
    this.alpha = 0;
    this.alignment = 0;
    this.blue = 0;
    this.size = 0;
    this.fallback = null;
    this.cachedSize = -1;
    return this;
  }
}
