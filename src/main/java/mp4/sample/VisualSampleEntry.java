/*
 * Serializes a visual sample entry box: the header from getHeader, a fixed 78-byte body of
 * dimensions, resolutions, frame count, compressor name and depth, then child boxes through
 * writeContainer. getSize mirrors the 78-byte body.
 */
package mp4.sample;

import app.codec.ByteCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * mp4 VisualSampleEntry
 */
//avc1 VisualSampleEntry是视频
public final class VisualSampleEntry extends SampleEntry {

    public final String compressorName = "";
    public int width;
    public int height;
    public double horizontalResolution = 72D;
    public double verticalResolution = 72D;
    public int depth = 24;
    public int frameCount = 1;
    /**
     * Written as three 4-byte ints, so any bits above the low 32 are dropped by the cast.
     */
    public final long[] predefined = new long[3];

    /**
     * 带参构造函数
     *
     * @param type 表示mp4文件的一种  avc1 VisualSampleEntry表示是视频    mp4a AudioSampleEntry表示音频
     */
    public VisualSampleEntry(String type) {
        super(type);
    }

    //将此此VisualSampleEntry（avc1）写入给定的位置
    @Override
    public final void write(WritableByteChannel writableByteChannel) throws IOException {

        //写入mp4Box格式头文件信息
        writableByteChannel.write(this.getHeader());

        // Layout: 6 zero bytes, data reference index, 4 zero bytes, 12 predefined bytes, width,
        // height, two fixed-point resolutions, 4 zero bytes, frame count, a 32-byte name field,
        // depth and a final 16-bit value.
        ByteBuffer byteBuffer = ByteBuffer.allocate(78);
        byteBuffer.position(6);
        //写入视频信息
        ByteCodec.putUint16(byteBuffer, dataReferenceIndex);
        ByteCodec.putUint16(byteBuffer, 0);
        ByteCodec.putUint16(byteBuffer, 0);

        byteBuffer.putInt((int) predefined[0]);
        byteBuffer.putInt((int) predefined[1]);
        byteBuffer.putInt((int) predefined[2]);

        ByteCodec.putUint16(byteBuffer, width);
        ByteCodec.putUint16(byteBuffer, height);

        ByteCodec.putFixed16(byteBuffer, horizontalResolution);
        ByteCodec.putFixed16(byteBuffer, verticalResolution);
        byteBuffer.putInt(0);
        ByteCodec.putUint16(byteBuffer, frameCount);
        // The name field is a length byte followed by the name and zero padding up to 31 bytes.
        // With the empty default, it is one zero length byte and 31 zeros.
        byteBuffer.put((byte) (ByteCodec.utf8Length(compressorName) & 0xff));
        byteBuffer.put(ByteCodec.toUtf8Bytes(compressorName));
        // 压缩器名称补零至31字节
        int i = ByteCodec.utf8Length(compressorName);
        while (i < 31) {
            i++;
            byteBuffer.put((byte) 0);
        }
        ByteCodec.putUint16(byteBuffer, depth);
        ByteCodec.putUint16(byteBuffer, 0xFFFF);

        byteBuffer.rewind();
        writableByteChannel.write(byteBuffer);
        writeContainer(writableByteChannel);

    }

    //获得此Box的数据大小（以字节为单位）    包括标题、数据和所有子项
    @Override
    public final long getSize() {
        long size = getContainerSize() + 78L;
        // Same header rule as the audio entry: with no children the body is 78, plus 8 header
        // bytes, giving 86.
        return size + ((8 + size) >= 0x100000000L ? 16 : 8);
    }

}
