/*
 * Parses the spice config protobuf nano message into a package name, a key and an ordered array of
 * SpiceSeries. fromBytes parses into a new instance, and reset sets every field to a non-null
 * empty value first.
 */
package model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * The spice config read from res/raw/font: the package it belongs to, the key its unlock times
 * are saved under, and the series of spices. The app only reads it, so only parsing is written.
 */
public final class SpiceConfig extends MessageNano {

  public String packageName;
  public String key;
  public SpiceSeries[] series;

  public SpiceConfig() {
    this.reset();
  }

  public static SpiceConfig fromBytes(byte[] input) throws InvalidProtocolBufferNanoException {
    // Malformed bytes end in InvalidProtocolBufferNanoException, which callers must handle.
    return MessageNano.mergeFrom(new SpiceConfig(), input);
  }

  @Override
  public SpiceConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while(true) {
      int tag = input.readTag();
      switch(tag) {
        case 0:
          return this;
        // Tags are field number shifted left 3, OR wire type 2 (length-delimited): 10, 18 and 26
        // are fields 1, 2 and 3.
        case 10:
          this.packageName = input.readString();
          break;
        case 18:
          this.key = input.readString();
          break;
        case 26:
          // Each field 3 entry appends one series.
          SpiceSeries element = new SpiceSeries();
          input.readMessage(element);
          // The array grows by one copy per entry, so series keep their input order. A second
          // mergeFrom on the same object appends to the existing series instead of replacing them.
          this.series = Arrays.copyOf(this.series, this.series.length + 1);
          this.series[this.series.length - 1] = element;
          break;
        default:
          // Unknown fields are skipped. A false result means an end-group tag, which ends the
          // message.
          if(!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
      }
    }
  }

  /**
   * After reset, no field is null, so readers can test packageName and key against "" and iterate
   * series without a null check.
   */
  public SpiceConfig reset() {
    this.packageName = "";
    this.key = "";
    this.series = new SpiceSeries[0];
    this.cachedSize = -1;
    return this;
  }
}
