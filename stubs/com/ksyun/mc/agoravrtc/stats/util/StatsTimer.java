// Stand-in for KSYun's KMC stats library (not served): the report interval the server gave and
// when it was asked.
package com.ksyun.mc.agoravrtc.stats.util;

public final class StatsTimer {
    private static volatile int interval;
    private static volatile long lastQueryTime;

    private StatsTimer() {
    }

    public static void setInterval(int seconds) {
        interval = seconds;
    }

    public static void setLastQueryTime(long timeMillis) {
        lastQueryTime = timeMillis;
    }
}
