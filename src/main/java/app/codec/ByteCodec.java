/*
 * Static helpers that write unsigned integers and fixed-point numbers big-endian into a
 * ByteBuffer, turn byte arrays into uppercase hex with optional dash grouping, and measure or
 * encode strings as UTF-8. Each put method moves the buffer position past the bytes it writes, so
 * callers write fields in order, and a buffer without room throws BufferOverflowException.
 */
package app.codec;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public abstract class ByteCodec {
    public static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Keeps only the low 8 bits, so 300 is written as 44.
     */
    public static void putUint8(ByteBuffer buf, int v) {
        buf.put((byte)(v & 0xff));
    }

    public static void putUint16(ByteBuffer buf, int v) {
        buf.put((byte)((v & 0xff00) >> 8));
        buf.put((byte)(v & 0xff));
    }

    public static void putUint24(ByteBuffer buf, int v) {
        buf.put((byte)((v & 0xff0000) >> 16));
        buf.put((byte)((v & 0xff00) >> 8));
        buf.put((byte)(v & 0xff));
    }

    /**
     * 8.8 fixed point in two bytes: 1.5 becomes 384, written 0x01 0x80; any finer fraction is
     * truncated toward zero.
     */
    public static void putFixed8(ByteBuffer buf, double v) {
        int r = (int)(v * 256);
        buf.put((byte)((r & 0xff00) >> 8));
        buf.put((byte)(r & 0xff));
    }

    /**
     * 16.16 fixed point in four bytes: 0.5 becomes 32768, written 00 00 80 00.
     */
    public static void putFixed16(ByteBuffer buf, double v) {
        int r = (int)(v * 65536);
        buf.put((byte)((r & 0xff000000) >> 24));
        buf.put((byte)((r & 0xff0000) >> 16));
        buf.put((byte)((r & 0xff00) >> 8));
        buf.put((byte)(r & 0xff));
    }

    /**
     * 2.30 fixed point: 1.0 becomes 1<<30, written 40 00 00 00; a product at or above 2^31 is
     * clamped by the int cast to Integer.MAX_VALUE.
     */
    public static void putFixed30(ByteBuffer buf, double v) {
        int r = (int)(v * (1 << 30));
        buf.put((byte)((r & 0xff000000) >> 24));
        buf.put((byte)((r & 0xff0000) >> 16));
        buf.put((byte)((r & 0xff00) >> 8));
        buf.put((byte)(r & 0xff));
    }

    public static String toHexString(byte[] bytes, int groupSize) {
        final int len = bytes.length;
        // Two hex digits per byte plus one dash between groups: 5 bytes with groupSize 2 need 10 +
        // 4/2 = 12 chars, as in 0102-0304-05; a groupSize of 0 or less adds no dashes.
        char[] hexChars = new char[(len << 1) + ((groupSize > 0 && len > 0) ? (len - 1) / groupSize : 0)];
        int j = 0;
        for (int i=0; i<len; i++) {
            // Testing j > 0 keeps a dash from leading the string.
            if (groupSize > 0 && i % groupSize == 0 && j > 0) {
                hexChars[j++] = '-';
            }
            // Masking undoes sign extension, so a byte of -1 indexes F and F rather than a
            // negative slot.
            int v = bytes[i] & 0xff;
            hexChars[j++] = HEX_DIGITS[v >>> 4];
            hexChars[j++] = HEX_DIGITS[v & 0x0f];
        }
        return new String(hexChars);
    }

    /**
     * Returns 0 for null, otherwise the encoded byte count, so a string holding only é counts as
     * 2.
     */
    public static int utf8Length(String s) {
        int len = 0;
        if (s != null) {
            try {
                len = s.getBytes("UTF-8").length;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException();
            }
        }
        return len;
    }

    /**
     * Returns null, not an empty array, for a null string.
     */
    public static byte[] toUtf8Bytes(String s) {
        byte[] bytes = null;
        if (s != null) {
            try {
                bytes = s.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new Error(e);
            }
        }
        return bytes;
    }
}
