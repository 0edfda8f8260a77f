/*
 * Parses an ActionParams protobuf nano message by skipping every field as unknown, so the object
 * stays empty whatever bytes it reads.
 */
package dratevan.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Optional parameters of an Action. The app reads none of its fields, so parsing skips whatever
 * the message holds and nothing is written back.
 */
public final class ActionParams extends MessageNano {

  public ActionParams() {
    // -1 marks the serialized size as not yet computed.
    this.cachedSize = -1;
  }

  @Override
  public ActionParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      // Tag 0 means the input has ended; parseUnknownField returns false on an end-group tag,
      // which also ends this message.
      if(tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
