/*
 * Keeps class-wide static counters and an active flag shared by all callers, plus per-instance int
 * timing and count fields; only the instance fields take part in Java serialization.
 */
package app.stats;

import java.io.Serializable;

public final class PlayStats implements Serializable {
    public static int sessionCount = 0;
    public static int queryCount = 0;
    public static int joinCount = 0;
    public static int muteCount = 0;
    public static int kickCount = 0;
    public static int noticeCount = 0;
    public static int groupCount = 0;
    public static int retryCount = 0;
    public static boolean active = false;

    public int startTime = 0;
    public int endTime = 0;
    public int frameCount = 0;
    public int errorCount = 0;
    public int lastSeq = 0;
    public int durationSec = 0;
}
