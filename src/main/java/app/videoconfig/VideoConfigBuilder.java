package app.videoconfig;

/**
 * Video publish settings built from a quality level and then adjusted by the caller
 * (PkStreamController): width x height is the capture size, outputWidth x outputHeight the encode
 * size, bitrate in bps and fps. LiveEngineManager.setVideoConfig2 hands them to the engine.
 */
public final class VideoConfigBuilder {
    /** Portrait sizes and bitrates for levels 0 (very low) to 5 (super high). */
    private static final int[][] SIZES = {{240, 320}, {360, 640}, {480, 854}, {540, 960}, {720, 1280}, {1080, 1920}};
    private static final int[] BITRATES = {300000, 400000, 600000, 1200000, 1500000, 3000000};

    public int width;
    public int height;
    public int outputWidth;
    public int outputHeight;
    public int bitrate;
    public int fps = 15;

    public VideoConfigBuilder(int level) {
        int i = Math.max(0, Math.min(level, SIZES.length - 1));
        width = SIZES[i][0];
        height = SIZES[i][1];
        outputWidth = width;
        outputHeight = height;
        bitrate = BITRATES[i];
    }
}
