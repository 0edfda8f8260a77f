/*
 * Describes one item image's cache file, source and decoding state.
 */
package spice.app;

import java.io.File;

public class CacheEntry {

    public String path;
    public File file;
    public byte[] hash;
    public File decodedFile;
    public boolean needsDecode;
    public boolean fromServer;
}
