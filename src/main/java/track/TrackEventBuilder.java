package track;

import java.util.HashMap;

import app.analytics.TrackEvent;

/**
 * Builds one analytics event for EventTracker. The timestamp is taken at create().
 */
public final class TrackEventBuilder {

    private final TrackEvent event;

    private TrackEventBuilder() {
        event = new TrackEvent();
        event.params = new HashMap();
        event.timestamp = System.currentTimeMillis();
    }

    public static TrackEventBuilder create() {
        return new TrackEventBuilder();
    }

    /**
     * type is the event type, action its name, label a free label, and page the screen it comes
     * from; the screen is also the category, so the tracker's rules always see non-null values.
     */
    public TrackEventBuilder setEvent(int type, String action, String label, String page) {
        event.type = type;
        event.action = action == null ? "" : action;
        event.label = label;
        event.page = page == null ? "" : page;
        event.category = event.page;
        return this;
    }

    public TrackEvent build() {
        return event;
    }
}
