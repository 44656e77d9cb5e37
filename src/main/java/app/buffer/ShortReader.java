package app.buffer;

import java.nio.ByteBuffer;

import shared.Defaults;

/**
 * Short read
 * Only provides methods for reading a single short at a time
 */
public class ShortReader {

    /**
     * Byte index of the next read; readShort does not use or advance it.
     */
    public int position;

    public ByteBuffer buffer;

    public int offset;

    public int limit;

    public ShortReader() {
        // Creates the shared Defaults instance on first construction only.
        if (Defaults.instance == null) {
            Defaults.instance = new Defaults();
        }
    }

    /**
     * Returns 0 instead of reading when offset is at or past limit; offset is relative to
     * this.offset.
     */
    public final int readShort(int offset) {
        if(offset < limit) {
            return buffer.getShort(this.offset + offset);
        } else {
            return 0;
        }
    }
}
