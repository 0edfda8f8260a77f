/*
 * Holds one action as a protocol-buffer nano message and converts it to and from the wire format.
 * computeSerializedSize and writeTo must check the same fields under the same conditions, because
 * the byte count from the first must match what the second writes. Fields at their defaults (0,
 * false, null) are left out, so they read back as defaults. mergeFrom overwrites the scalars but
 * merges into a params object that is already there.
 */
package dratevan.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An action carried by an Overlay: a spice id, a repeat flag and optional parameters.
 */
public final class Action extends MessageNano {

  public ActionParams params;
  public int spiceId;
  public boolean repeat;

  public Action() {
    this.reset();
  }

  @Override
  protected int computeSerializedSize() {
    int serializedSize = super.computeSerializedSize();
    if(this.spiceId != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.spiceId);
    }

    if(this.repeat) {
      serializedSize += CodedOutputByteBufferNano.computeBoolSize(2, this.repeat);
    }

    if(this.params != null) {
      serializedSize += CodedOutputByteBufferNano.computeMessageSize(3, this.params);
    }

    return serializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.spiceId != 0) {
      output.writeInt32(1, this.spiceId);
    }

    if(this.repeat) {
      output.writeBool(2, this.repeat);
    }

    if(this.params != null) {
      output.writeMessage(3, this.params);
    }

    super.writeTo(output);
  }

  @Override
  public Action mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // A tag is the field number shifted left three bits plus the wire type: 8 is field 1 as a
        // varint, 16 is field 2 as a varint, and 26 is field 3, length-delimited.
        case 8:
          this.spiceId = input.readInt32();
          break;
        case 16:
          this.repeat = input.readBool();
          break;
        case 26:
          if(this.params == null) {
            this.params = new ActionParams();
          }

          input.readMessage(this.params);
          break;
        // Unknown fields are skipped; parseUnknownField returns false only on an end-group tag,
        // which ends this message.
        default:
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  public Action reset() {
    this.spiceId = 0;
    this.repeat = false;
    this.params = null;
    this.cachedSize = -1;
    return this;
  }
}
