package app.reader;

import java.io.IOException;

/**
 * Reads the header bytes of an image stream.
 */
public interface ByteReader {
    /** One byte as 0..255, or -1 at the end of the stream. */
    int readUnsignedByte() throws IOException;

    /** Two bytes big-endian as 0..65535. */
    int readUnsignedShort() throws IOException;

    /** Skips up to byteCount bytes and returns how many were skipped. */
    long skip(long byteCount) throws IOException;
}
