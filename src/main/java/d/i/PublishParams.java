/*
 * An immutable value for one set of publish settings. All ten values are set once in the
 * constructor and are only read back through the getters, so changing any setting means building a
 * new instance.
 */
package d.i;

/**
 * Publish settings of the old engine glue: output size, fps, bitrates (bps), audio channels, key
 * frame interval and the quality presets used alone and while linked with another anchor.
 */
public final class PublishParams {
    private final int width;
    private final int height;
    private final int fps;
    /**
     * In bits per second, as the class comment says, so a rate of 800 kbps is passed as 800000.
     */
    private final int videoBitrate;
    private final int audioBitrate;
    private final int channelCount;
    private final int videoKeyFrameInterval;
    private final int avConfigLevel;
    private final int joinedAvConfigLevel;
    /**
     * Stored next to joinedAvConfigLevel, apart from videoBitrate; nothing in this class picks
     * between the two.
     */
    private final int joinedVideoBitrate;

    /**
     * Stores each argument as given, with no range check. Width and height, and the three
     * bitrates, all share the int type, so passing two of them in swapped order compiles without
     * any warning.
     */
    public PublishParams(int width, int height, int fps, int videoBitrate, int audioBitrate, int channelCount,
                         int videoKeyFrameInterval, int avConfigLevel, int joinedAvConfigLevel, int joinedVideoBitrate) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
        this.channelCount = channelCount;
        this.videoKeyFrameInterval = videoKeyFrameInterval;
        this.avConfigLevel = avConfigLevel;
        this.joinedAvConfigLevel = joinedAvConfigLevel;
        this.joinedVideoBitrate = joinedVideoBitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getVideoKeyFrameInterval() {
        return videoKeyFrameInterval;
    }

    public int getAvConfigLevel() {
        return avConfigLevel;
    }

    public int getJoinedAvConfigLevel() {
        return joinedAvConfigLevel;
    }

    public int getJoinedVideoBitrate() {
        return joinedVideoBitrate;
    }
}
