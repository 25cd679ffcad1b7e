package bitmapres;

/**
 * Reads an image header a byte at a time: the next byte, the next big-endian 16-bit value, or
 * skips ahead; the header parsers use it to find an image's type and orientation.
 */
public interface AppUtils {
    int readUInt16();

    int readByte();

    long skip(long byteCount);
}
