// Stand-in for KSYun's KMC stats library (not served, analytics): sends nothing anywhere; while
// enabled it hands each recorded event as one JSON log line to the log listener, if one is set.
package com.ksyun.mc.agoravrtc.stats;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatRecord {
    private static StatRecord instance;

    private Context context;
    private String version;
    private boolean enabled = true;
    private OnLogEventListener listener;

    private StatRecord() {
    }

    public static synchronized StatRecord getInstance() {
        if (instance == null) {
            instance = new StatRecord();
        }
        return instance;
    }

    public void init(Context context, String version) {
        this.context = context != null ? context.getApplicationContext() : null;
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
        this.listener = listener;
    }

    public void recordAuth() {
        log("auth", null, 0, 0);
    }

    public void recordAuthResult(int result, int error) {
        log("auth_result", null, result, error);
    }

    public void recordJoinChannel(String channel, int uid) {
        log("join_channel", channel, uid, 0);
    }

    public void recordJoinChannelSuccess(String channel, int uid) {
        log("join_channel_success", channel, uid, 0);
    }

    public void recordLeaveChannel() {
        log("leave_channel", null, 0, 0);
    }

    public void recordError(int error) {
        log("error", null, 0, error);
    }

    private void log(String event, String channel, int value, int error) {
        OnLogEventListener l = listener;
        if (!enabled || l == null) {
            return;
        }
        JSONObject line = new JSONObject();
        try {
            line.put("event", event);
            line.put("version", version);
            line.put("time", System.currentTimeMillis());
            if (channel != null) {
                line.put("channel", channel);
            }
            line.put("value", value);
            line.put("error", error);
        } catch (JSONException e) {
            return;
        }
        l.onLogEvent(new StringBuilder(line.toString()));
    }
}
