package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.GooglePayActivity;
import com.elbetix.ui.activity.HomeActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.callback3.DispatchCallback;
import app.replay.PlaybackEventReporter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Analytics: a replay's playback start is sent at once to the tracker's log route with the user's
 * session; the home screen takes the tracker's batch size and rules from the server; a recharge's
 * order steps go to the tracker in batches and to the error log.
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

    private static final int PRICE = R.id.tv_exc_dia;

    /** What this user uploaded of the kind (tracker batches, error logs), as text (a zip: its entries). */
    private static List<String> uploads(String kind, int uid) {
        List<String> texts = new ArrayList<>();
        try {
            JSONArray uploads = serverState().getJSONArray("uploads");
            for (int i = 0; i < uploads.length(); i++) {
                JSONObject upload = uploads.getJSONObject(i);
                if (!upload.getString("kind").equals(kind) || upload.getInt("uid") != uid) {
                    continue;
                }
                InputStream in = new URL(server.baseUrl() + "files/" + upload.getString("name")).openStream();
                if (kind.equals("tracker")) {
                    in = new ZipInputStream(in);
                    ByteArrayOutputStream entries = new ByteArrayOutputStream();
                    while (((ZipInputStream) in).getNextEntry() != null) {
                        in.transferTo(entries);
                    }
                    texts.add(entries.toString(StandardCharsets.UTF_8));
                } else {
                    texts.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return texts;
    }

    @Test
    public void aRechargeTapsOrderStepsReachTheTrackerAndTheErrorLog() throws Exception {
        Accounts.post(server.baseUrl() + "stub/analytics", new JSONObject().put("threshold", 2).put("rules", new JSONArray()));
        int uid = Accounts.create("payer56", 0).login().getUserId();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue("the setting was not taken", waitFor(() -> EventTracker.getInstance().batchSize == 2));

        // the recharge screen, as its Google channel opens it; a product's tap creates an order
        GooglePayActivity pay = Robolectric.buildActivity(GooglePayActivity.class,
                new Intent().putExtra("title", "Google Wallet")).setup().get();
        assertTrue("no products listed", waitFor(() -> pay.productAdapter != null));
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.tap(pay.recyclerView.getChildAt(0).findViewById(PRICE));
        assertTrue("no order was created", waitFor(() -> pay.endTime > 0));

        // its two steps: one batch of two events on the tracker, two lines in the error log; an
        // automatic report's reply shows nothing and keeps the log, so the next order's uploads
        // hold the first order's lines too
        String line = "code=100 orderId=" + pay.orderId + " CreateOrder";
        assertTrue("the error log never reached the server", waitFor(() -> uploads("errorlog", uid).stream()
                .anyMatch(log -> log.contains(line) && log.split("code=100 orderId=", -1).length == 3)));
        Clicks.tap(pay.recyclerView.getChildAt(0).findViewById(PRICE));
        assertTrue("the next order's lines never reached the server", waitFor(() -> uploads("errorlog", uid).stream()
                .anyMatch(log -> log.contains(line) && log.split("code=100 orderId=", -1).length == 5)));
        assertTrue("an upload's link was shown", ShadowDialog.getShownDialogs().stream().noneMatch(dialog -> anyText(
                dialog.getWindow().getDecorView(), text -> text.getText().toString().contains("/files/errorlog-"))));
        assertTrue("the events never reached the tracker", waitFor(() -> uploads("tracker", uid).stream()
                .anyMatch(batch -> batch.split("\"action\":\"CreateOrder\"").length == 3)));
        // and the home's start sent what the tracker held then: a batch with nothing in it
        assertTrue("the home's start sent no batch", waitFor(() -> uploads("tracker", uid).stream().anyMatch(String::isEmpty)));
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
