/*
 * The top-level saved document: a mode, a version number, a primary overlay and an ordered list of
 * further overlays, stored as a nano message. parseFrom builds a fresh model and merges the bytes
 * into it. reset leaves overlays as the shared empty array rather than null, which SpiceStore
 * relies on when it reads overlays.length. Serialization still tolerates a null array or null
 * elements by skipping them.
 */
package dratevan.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SpiceModel extends MessageNano {

  public Overlay primary;
  public int mode;
  public int version;
  public Overlay[] overlays;

  public SpiceModel() {
    this.reset();
  }

  public static SpiceModel parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new SpiceModel(), input);
  }

  @Override
  protected int computeSerializedSize() {
    int serializedSize = super.computeSerializedSize();
    if(this.mode != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
    }

    if(this.version != 0) {
      serializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.version);
    }

    if(this.primary != null) {
      serializedSize += CodedOutputByteBufferNano.computeMessageSize(3, this.primary);
    }

    // Each overlay becomes its own field-4 entry, so the size is the sum of the per-element
    // message sizes; null elements add nothing.
    if(this.overlays != null && this.overlays.length > 0) {
      for(int i = 0; i < this.overlays.length; ++i) {
        Overlay element = this.overlays[i];
        if(element != null) {
          serializedSize += CodedOutputByteBufferNano.computeMessageSize(4, element);
        }
      }
    }
    return serializedSize;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if(this.mode != 0) {
      output.writeInt32(1, this.mode);
    }

    if(this.version != 0) {
      output.writeInt32(2, this.version);
    }

    if(this.primary != null) {
      output.writeMessage(3, this.primary);
    }

    if(this.overlays != null && this.overlays.length > 0) {
      for(int i = 0; i < this.overlays.length; ++i) {
        Overlay element = this.overlays[i];
        if(element != null) {
          output.writeMessage(4, element);
        }
      }
    }

    super.writeTo(output);
  }

  @Override
  public SpiceModel mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 8:
          // A mode out of range leaves any earlier value in place rather than setting it back to
          // 0.
          int value = input.readInt32();
          // Only modes 0 to 5 are accepted; other values are ignored.
          switch(value) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              this.mode = value;
              break;
            default:
              break;
          }
          break;
        case 16:
          this.version = input.readInt32();
          break;
        case 26:
          if(this.primary == null) {
            this.primary = new Overlay();
          }

          input.readMessage(this.primary);
          break;
        case 34:
          // getRepeatedFieldArrayLength counts how many field-4 entries follow in a row without
          // consuming them, so the array grows once per run. Example: with two overlays held and
          // three in the run, the array has five slots. Slots 2 and 3 are read in the loop, each
          // followed by readTag to step over the next tag. Slot 4 is read after the loop with no
          // readTag, which leaves the outer readTag to fetch the tag that follows the run.
          int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
          int originalLength = this.overlays == null?0:this.overlays.length;

          Overlay[] newElements = new Overlay[arrayLength + originalLength];
          if(originalLength != 0) {
            System.arraycopy(this.overlays, 0, newElements, 0, originalLength);
          }

          while(originalLength < newElements.length - 1) {
            newElements[originalLength] = new Overlay();
            input.readMessage(newElements[originalLength]);
            input.readTag();
            ++originalLength;
          }

          newElements[originalLength] = new Overlay();
          input.readMessage(newElements[originalLength]);
          this.overlays = newElements;
          break;
        default:
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  public SpiceModel reset() {
    this.mode = 0;
    this.version = 0;
    this.primary = null;
    this.overlays = Overlay.emptyArray();
    this.cachedSize = -1;
    return this;
  }
}
