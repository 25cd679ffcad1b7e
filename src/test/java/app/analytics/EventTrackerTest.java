package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.ui.activity.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.callback3.DispatchCallback;
import app.replay.PlaybackEventReporter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Analytics: a replay's playback start is sent at once to the tracker's log route with the user's
 * session; the home screen takes the tracker's batch size and rules from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest extends AppTest {

    /** The tracker batch on the server that mentions the marker, or null. */
    private static JsonObject loggedBatch(String marker) {
        try {
            JSONArray batches = serverState().getJSONArray("trackerBatches");
            for (int i = 0; i < batches.length(); i++) {
                if (batches.getString(i).contains(marker)) {
                    return JsonParser.parseString(batches.getString(i)).getAsJsonObject();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    @Test
    public void homeTakesTheTrackerSettingFromTheServer() throws Exception {
        Accounts.post(server.baseUrl() + "stub/analytics", new JSONObject().put("threshold", 7).put("rules",
                new JSONArray().put(new JSONObject().put("category", "Recharge").put("page", "Recharge")
                        .put("action", "CreateOrder").put("enabled", false))));
        Accounts.create("tracked", 0).login();
        Robolectric.buildActivity(HomeActivity.class).setup();
        EventTracker tracker = EventTracker.getInstance();
        assertTrue("the setting was not taken", waitFor(() -> tracker.batchSize == 7 && tracker.rules != null));

        DispatchCallback order = DispatchCallback.newTrackEvent();
        order.setRechargeParams(7, "CreateOrder", "1", "", "");
        assertFalse(tracker.isAllowed((TrackEvent) order.target));
        DispatchCallback result = DispatchCallback.newTrackEvent();
        result.setRechargeParams(8, "NotifyOrderResult", "1", "", "");
        assertTrue(tracker.isAllowed((TrackEvent) result.target));
    }

    @Test
    public void playbackStartIsLoggedOnTheTracker() throws Exception {
        String session = Accounts.create("tracked", 0).login().getSessionId();

        HashMap<String, Object> playback = new HashMap<>();
        playback.put("roomid", 777123);
        new PlaybackEventReporter().reportStart(playback);

        JsonObject[] batch = new JsonObject[1];
        waitFor(() -> (batch[0] = loggedBatch("777123")) != null);
        assertNotNull("the event never reached the tracker", batch[0]);
        assertEquals(session, batch[0].get("accessToken").getAsString());
        assertEquals("Video", batch[0].get("category").getAsString());
        assertEquals("PlayBack", batch[0].get("action").getAsString());
        assertEquals("Start", batch[0].get("type").getAsString());
        assertEquals(777123, batch[0].getAsJsonObject("params").get("roomid").getAsInt());
    }
}
