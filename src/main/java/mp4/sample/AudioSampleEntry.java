/*
 * Serializes an audio sample entry box: the header from getHeader, a fixed 28-byte body with
 * channel count, sample size and sample rate, then the child boxes via writeContainer. getSize
 * must agree with what write emits.
 */
package mp4.sample;

import app.codec.ByteCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * mp4 AudioSampleEntry
 */
//mp4a AudioSampleEntry是声音
public final class AudioSampleEntry extends SampleEntry {

    /**
     * 带参构造函数
     *
     * @param type 表示mp4文件的一种  avc1 VisualSampleEntry表示是视频    mp4a AudioSampleEntry表示音频
     */
    public AudioSampleEntry(String type) {
        super(type);
    }

    public long sampleRate;
    public int sampleSize;
    public int channelCount;

    //将此此AudioSampleEntry（mp4a）写入给定的位置
    @Override
    public final void write(WritableByteChannel writableByteChannel) throws IOException {
        //写入mp4Box格式头文件信息
        writableByteChannel.write(getHeader());
        // The 28 bytes are 6 reserved zero bytes, the data reference index, 8 zero bytes, channel
        // count, sample size, 4 zero bytes and the 4-byte rate. A freshly allocated buffer is
        // zero-filled, so jumping to position 6 leaves the reserved bytes zero.
        ByteBuffer byteBuffer = ByteBuffer.allocate(28);

        // AudioSampleEntry
        byteBuffer.position(6);
        ByteCodec.putUint16(byteBuffer, dataReferenceIndex);

        // Fields version and reserved (8 bytes - zeros)
        ByteCodec.putUint16(byteBuffer, 0);
        ByteCodec.putUint16(byteBuffer, 0);
        byteBuffer.putInt((int) 0L);

        ByteCodec.putUint16(byteBuffer, channelCount);
        ByteCodec.putUint16(byteBuffer, sampleSize);

        // Fields compressionId and packetSize (4 bytes - zeros)
        ByteCodec.putUint16(byteBuffer, 0);
        ByteCodec.putUint16(byteBuffer, 0);

        // mlpa 写入原始采样率，其余类型左移16位写入
        if (type.equals("mlpa")) {
            byteBuffer.putInt((int) sampleRate);
        } else {
            // Shifting by 16 stores the rate as 16.16 fixed point. For example, 44100 becomes
            // 2890137600, which fits in 32 bits, so the int cast keeps the bits.
            byteBuffer.putInt((int) (sampleRate << 16));
        }

        // rewind resets the position so the whole 28-byte buffer is written.
        byteBuffer.rewind();
        writableByteChannel.write(byteBuffer);

        writeContainer(writableByteChannel);
    }

    //获得此Box的数据大小（以字节为单位）    包括标题、数据和所有子项
    @Override
    public final long getSize() {
        long size = getContainerSize() + 28;
        // Adds 8 header bytes, or 16 when the total would reach 2^32. For example, 100 bytes of
        // children give 128, plus 8, so 136.
        return size + ((8 + size) >= 0x100000000L ? 16 : 8);
    }

    //转换信息输出
    @Override
    public final String toString() {
        // The zero fields are printed as constants because this entry does not store them.
        return "AudioSampleEntry{" +
                "bytesPerSample=" + 0 +
                ", bytesPerFrame=" + 0 +
                ", bytesPerPacket=" + 0 +
                ", samplesPerPacket=" + 0 +
                ", packetSize=" + 0 +
                ", compressionId=" + 0 +
                ", soundVersion=" + 0 +
                ", sampleRate=" + sampleRate +
                ", sampleSize=" + sampleSize +
                ", channelCount=" + channelCount +
                ", boxes=" + boxes +
                '}';
    }

}
