/*
 * Parses one spice series from a protobuf nano message: two format strings and the items in input
 * order. Each item is parsed by SpiceItem.mergeFrom inside a length-delimited field.
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * A series of spices. serverFormat and localFormat are URL formats with one %s, filled with an
 * item's server or local path.
 */
public final class SpiceSeries extends MessageNano {

  public String serverFormat;
  public String localFormat;
  public SpiceItem[] items;

  public SpiceSeries() {
    this.reset();
  }

  @Override
  public SpiceSeries mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        case 10:
          // Field 1, tag 1 << 3 | 2.
          this.serverFormat = input.readString();
          break;
        case 18:
          this.localFormat = input.readString();
          break;
        case 26:
          // Each field 3 entry appends one item.
          SpiceItem element = new SpiceItem();
          input.readMessage(element);
          // Growing the array by one copy per entry keeps the items in the order they appear in
          // the input.
          this.items = Arrays.copyOf(this.items, this.items.length + 1);
          this.items[this.items.length - 1] = element;
          break;
        default:
          // Unknown fields are skipped; a false result means an end-group tag and ends the series.
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Empty strings and a zero-length array, so items can be iterated without a null check even when
   * field 3 is absent.
   */
  public SpiceSeries reset() {
    this.serverFormat = "";
    this.localFormat = "";
    this.items = new SpiceItem[0];
    this.cachedSize = -1;
    return this;
  }
}
