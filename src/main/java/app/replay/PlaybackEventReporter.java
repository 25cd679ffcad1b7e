/*
 * Reports playback start and stop to EventTracker. Each report turns the given map into JSON and
 * puts it on a track event under category "Video", page "RoomHome" and action "PlayBack". Start
 * events use type 7 and stop events use type 8. onMessage ignores every message.
 */
package app.replay;

import android.widget.Toast;

import com.galvavik.core.util.JsonUtil;
import com.showself.utils.Utils;

import app.callback3.DispatchCallback;
import app.analytics.EventTracker;
import app.analytics.TrackEvent;
import app.callback5.PlaybackListener;
import app.message.MessageCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlaybackEventReporter implements MessageCallback, PlaybackListener {
    @Override
    public void onMessage(String message) {
    }

    @Override
    public void reportStop(Map mapObj) {
        // The map goes through a JSON string and is parsed back into a JSONObject, so it can be
        // attached as the event's extras.
        String jsonBodyRaw = JsonUtil.toJson(mapObj);
        try {
            EventTracker tracker = EventTracker.getInstance();
            DispatchCallback dispatcher = DispatchCallback.newTrackEvent();
            // newTrackEvent hands back a dispatcher whose target is the TrackEvent to fill. The
            // cast assumes the target is a TrackEvent.
            TrackEvent trackEvent = (TrackEvent) dispatcher.target;
            trackEvent.category = "Video";
            trackEvent.page = "RoomHome";
            trackEvent.action = "PlayBack";
            // Type 8 marks a stop, where reportStart uses 7.
            trackEvent.type = 8;
            JSONObject jsonObject = new JSONObject(jsonBodyRaw);
            trackEvent.extras = jsonObject;
            tracker.uploadEvent(trackEvent);
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
    }

    @Override
    public void reportStart(Map mapObj) {
        String jsonBodyRaw = JsonUtil.toJson(mapObj);
        try {
            EventTracker tracker = EventTracker.getInstance();
            DispatchCallback dispatcher = DispatchCallback.newTrackEvent();
            TrackEvent trackEvent = (TrackEvent) dispatcher.target;
            trackEvent.category = "Video";
            trackEvent.page = "RoomHome";
            trackEvent.action = "PlayBack";
            // Type 7 marks a start, where reportStop uses 8.
            trackEvent.type = 7;
            JSONObject jsonObject = new JSONObject(jsonBodyRaw);
            trackEvent.extras = jsonObject;
            tracker.uploadEvent(trackEvent);
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }
    }
}
