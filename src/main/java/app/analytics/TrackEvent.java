/*
 * Plain data for one analytics event; category, page and action are matched against rules, and the
 * tracker fills the identity fields.
 */
package app.analytics;

import java.util.HashMap;

import org.json.JSONObject;

public final class TrackEvent {
    public Long userId;
    public String deviceId;
    public String sessionId;
    public String category;
    public int type;
    public String page;
    public String action;
    public String source;
    public String label;
    public String note;
    public HashMap params;
    public JSONObject extras;
    public Long timestamp;
}
