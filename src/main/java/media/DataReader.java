package media;

import java.io.IOException;

/**
 * Reads bytes from a data stream.
 */
public interface DataReader {

  /**
   * Reads up to {@code length} bytes into {@code buffer}, starting at {@code offset}.
   *
   * @param buffer An array into which the data should be written.
   * @param offset The start offset within {@code buffer} at which data should be written.
   * @param length The maximum number of bytes to read.
   * @return The number of bytes read.
   * @throws IOException If an error occurs reading from the input.
   */
  int read(byte[] buffer, int offset, int length) throws IOException;
}
