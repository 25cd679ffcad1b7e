package d.h.v;

/**
 * Audio settings of the Zego LiveRoom glue, read by ZGManager each time it hands out the room:
 * the publish audio bitrate in kbps, the sound-level monitor cycle in ms and the level above which
 * a speaker counts as speaking. They start at ZGManager's own defaults.
 */
public final class AppConfig {
    public static int audioBitrate = 56;
    public static int soundRate = 500;
    public static float soundLevel = 1.0f;

    private AppConfig() {
    }

    public static int getAudioBitrate() {
        return audioBitrate;
    }

    public static int getSoundRate() {
        return soundRate;
    }

    public static float getSoundLevel() {
        return soundLevel;
    }
}
