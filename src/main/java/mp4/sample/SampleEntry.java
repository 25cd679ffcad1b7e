package mp4.sample;

import box.Box;

/**
 * Superclass of any MP4 sampleEntry
 * mp4 Box的抽象类
 */
public abstract class SampleEntry extends Box {

    /**
     * 带参构造函数
     *
     * @param type 表示mp4文件的一种  avc1 VisualSampleEntry表示是视频    mp4a AudioSampleEntry表示音频
     */
    public SampleEntry(String type) {
        super(type);
    }

    /**
     * Written by subclasses as an unsigned 16-bit value; defaults to 1.
     */
    public int dataReferenceIndex = 1;

}
