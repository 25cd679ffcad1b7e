// Stand-in for the old ZEGO LiveRoom SDK (not served, native): video settings chosen by preset level.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    private static final int[][] RESOLUTIONS = {{240, 320}, {360, 640}, {480, 854}, {540, 960}, {720, 1280}, {1080, 1920}};
    private static final int[] BITRATES = {300000, 400000, 600000, 1200000, 1500000, 3000000};

    private int videoEncodeWidth;
    private int videoEncodeHeight;
    private int videoFPS = 15;
    private int videoBitrate;

    /** level 0 (very low) to 5 (super high). */
    public ZegoAvConfig(int level) {
        int i = Math.max(0, Math.min(level, RESOLUTIONS.length - 1));
        videoEncodeWidth = RESOLUTIONS[i][0];
        videoEncodeHeight = RESOLUTIONS[i][1];
        videoBitrate = BITRATES[i];
    }

    public void setVideoBitrate(int bitrate) {
        this.videoBitrate = bitrate;
    }

    public void setVideoFPS(int fps) {
        this.videoFPS = fps;
    }
}
