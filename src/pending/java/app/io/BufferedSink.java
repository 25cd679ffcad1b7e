/*
 * Sink contract with its own buffer and chained writers for raw bytes, byte ranges, fixed-width
 * integers, UTF-8 text, hex and decimal numbers and byte strings. Every write method except
 * writeAll returns a BufferedSink so calls can chain; writeAll returns a long instead.
 */
package app.io;

import java.nio.channels.WritableByteChannel;

import app.timeout.FlushException;

public interface BufferedSink extends Sink, WritableByteChannel {

    BufferedSink write(byte[] source);

    BufferedSink writeByte(int b);

    BufferedSink writeInt(int i);

    BufferedSink writeShort(int s);

    BufferedSink writeRange(int offset, int byteCount, byte[] source);

    @Override
    void flush() throws FlushException;

    Buffer2 buffer();

    BufferedSink writeUtf8(final String string);

    BufferedSink writeHexLong(final long v);

    BufferedSink writeHexInt(final int v);

    BufferedSink writeDecimalLong(final long v);

    BufferedSink writeLong(final long v);

    long writeAll(Source source);

    BufferedSink writeByteString(ByteString byteString);

}
