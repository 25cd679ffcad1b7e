/*
 * One filter entry: an event matching all three strings passes only when enabled.
 */
package app.analytics;

public final class TrackRule {
    public String category;
    public String page;
    public String action;
    public boolean enabled;
}
