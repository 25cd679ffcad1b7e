// Stand-in for KSYun's KMC stats library (not served): receiver of the stats log lines.
package com.ksyun.mc.agoravrtc.stats;

public interface OnLogEventListener {
    void onLogEvent(StringBuilder singleLogContent);
}
