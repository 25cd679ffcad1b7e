// Stand-in for KSYun's KMC stats library (not served): its settings; debug logging is off.
package com.ksyun.mc.agoravrtc.stats.result;

public final class StatsConfig {
    private static StatsConfig instance;

    private boolean logEnabled;

    private StatsConfig() {
    }

    public static synchronized StatsConfig getInstance() {
        if (instance == null) {
            instance = new StatsConfig();
        }
        return instance;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
