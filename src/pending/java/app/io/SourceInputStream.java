/*
 * Presents a buffered source as an InputStream. When kind is 0 it reads straight from an in-memory
 * Buffer2; for any other kind it reads from a RealBufferedSource that refills its buffer from
 * upstream, up to 8192 bytes per refill. In the second mode the closed flag is checked on every
 * read and available call.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final BufferedSource source;

    public SourceInputStream(BufferedSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override public int read() throws IOException {

        switch (this.kind) {
            case 0: {
                Buffer2 buffer = (Buffer2) this.source;
                // Masking with 255 maps the signed byte to 0..255, so -1 stays free to mean end of
                // data.
                return buffer.size > 0L ? buffer.readByte() & 255 : -1;
            }
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 buffer = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                } else {
                    // Refills only when the buffer is empty, and returns -1 when the upstream read
                    // also reports end of stream.
                    return buffer.size == 0L && realBufferedSource.source.read(buffer, 8192L) == -1L ? -1 : buffer.readByte() & 255;
                }
        }
    }

    @Override public int read(byte[] data, int offset, int byteCount) throws IOException {
        switch (this.kind) {
            case 0:
                return ((Buffer2) this.source).read(data, offset, byteCount);
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 buffer = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                } else {
                    // Bounds are checked against the array before any refill, so bad arguments
                    // fail without consuming upstream data.
                    Util.checkOffsetAndCount((long) data.length, (long) offset, (long) byteCount);
                    return buffer.size == 0L && realBufferedSource.source.read(buffer, 8192L) == -1L ? -1 : buffer.read(data, offset, byteCount);
                }
        }
    }

    @Override public int available() throws IOException {
        switch (this.kind) {
            case 0:
                // Counts only bytes already buffered, clamped to Integer.MAX_VALUE, and never
                // reads upstream.
                return (int) Math.min(((Buffer2) this.source).size, 2147483647L);
            default: {
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                } else {
                    return (int) Math.min(realBufferedSource.buffer.size, 2147483647L);
                }
            }
        }
    }

    @Override public void close() throws IOException {
        // Only the RealBufferedSource mode closes anything; closing a Buffer2-backed stream does
        // nothing.
        if (kind != 0) {
            ((RealBufferedSource) this.source).close();
        }

    }

    @Override public String toString() {
        switch (this.kind) {
            case 0:
                return (Buffer2) this.source + ".inputStream()";
            default:
                return (RealBufferedSource) this.source + ".inputStream()";
        }
    }

}
