package dratevan.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Text appearance: colour channels, size, two strings and an optional nested fallback style of the
 * same type.
 */
public final class TextStyle extends MessageNano {

  public String label;
  public int green;
  public int red;
  public TextStyle fallback;
  public int blue;
  public int size;
  public String name;
  public int alpha;

  public TextStyle() {
    this.reset();
  }

  @Override
  protected int computeSerializedSize() {
    int serializedSize = super.computeSerializedSize();
    // name and label must be non-null; reset sets them to "", and a null here throws
    // NullPointerException.
    if(!this.name.equals("")) {
      serializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.name);
    }

    if(!this.label.equals("")) {
      serializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.label);
    }

    // Fields are written in field-number order. This puts alpha (4) between red (3) and green (5),
    // which differs from the declaration order.
    if(this.red != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.red);
    }

    if(this.alpha != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.alpha);
    }

    if(this.green != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.green);
    }

    if(this.blue != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.blue);
    }

    if(this.size != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.size);
    }

    if(this.fallback != null) {
      serializedSize += CodedOutputByteBufferNano.computeMessageSize(8, this.fallback);
    }

    return serializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(!this.name.equals("")) {
      output.writeString(1, this.name);
    }

    if(!this.label.equals("")) {
      output.writeString(2, this.label);
    }

    if(this.red != 0) {
      output.writeInt32(3, this.red);
    }

    if(this.alpha != 0) {
      output.writeInt32(4, this.alpha);
    }

    if(this.green != 0) {
      output.writeInt32(5, this.green);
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
        // Tag 10 is field 1 length-delimited (1<<3|2), 24 is field 3 as varint (3<<3|0), and 66 is
        // field 8 length-delimited.
        case 10:
          this.name = input.readString();
          break;
        case 18:
          this.label = input.readString();
          break;
        case 24:
          this.red = input.readInt32();
          break;
        case 32:
          this.alpha = input.readInt32();
          break;
        case 40:
          this.green = input.readInt32();
          break;
        case 48:
          this.blue = input.readInt32();
          break;
        case 56:
          this.size = input.readInt32();
          break;
        case 66:
          // A repeated fallback entry merges into the existing nested style instead of replacing
          // it.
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

  public TextStyle reset() {
    this.name = "";
    this.label = "";
    this.red = 0;
    this.alpha = 0;
    this.green = 0;
    this.blue = 0;
    this.size = 0;
    // A null fallback is not written, while a present but all-default fallback is still written as
    // an empty field 8.
    this.fallback = null;
    this.cachedSize = -1;
    return this;
  }
}
