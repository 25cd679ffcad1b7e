/*
 * Drives an anchor through a live show in Robolectric and checks each step against the server's
 * room record and the media engine's stream list. The first test starts from the home screen: a
 * logo tap yields the room intent, a title is typed and the show starts, then the close button,
 * its confirm dialog and the stop page end it. The second test takes an audio show built by
 * another test class through the same close path. The third test destroys the live screen through
 * lifecycle calls alone and expects its stream gone. All of them poll with waitFor and read the
 * live state through liveStatus.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.widget.EditText;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.LiveStopActivity;
import com.showself.ui.show.TelraFenActivity;

import cylara.ui.AudioSeatControllerTest;

import androidx.test.platform.app.InstrumentationRegistry;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The anchor goes live from the home screen (yrooms/approve, a title, enter with start_show) and stops. */
@RunWith(RobolectricTestRunner.class)
public class CylaRaStarterTest extends AppTest {

    @Test
    public void anchorGoesLiveAndStops() throws Exception {
        // The signed-in account's uid doubles as its room id: the room intent's "roomid" extra and
        // every server lookup below use it.
        int uid = Accounts.signIn("Anchor20", 0).uid;
        // Granting on the application's shadow makes later permission checks for audio, storage
        // and camera succeed without any prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The logo is tapped only after the splash flag is set. waitFor polls the condition and
        // reports whether it came true in time.
        assertTrue("splash not shown", waitFor(() -> home.isSplashShown));
        Clicks.tap(home.findViewById(R.id.logo));
        // nextStarted gives the intent the home screen started after the tap, or null, which the
        // next assertion rejects.
        Intent room = nextStarted(home);
        assertNotNull("no room opened", room);
        assertEquals(TelraFenActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(uid, room.getIntExtra("roomid", 0));

        // the start panel: the anchor gives the show a title and starts it
        TelraFenActivity live = Robolectric.buildActivity(TelraFenActivity.class, room).setup().get();
        // Both the shown start panel and the isLeaving flag come about asynchronously, so they are
        // polled before the title is typed.
        assertTrue("no start panel", waitFor(() -> live.findViewById(R.id.telra_fen_start_panel).isShown() && live.isLeaving));
        ((EditText) live.findViewById(R.id.telra_fen_title_input)).setText("Sunday songs");
        // The tap on id_00d7 comes after the title is set. The checks after it expect the server
        // to report liveStatus 1 and hold that title as the room's "greeting".
        Clicks.tap(live.findViewById(R.id.id_00d7));
        assertTrue("the show did not start", waitFor(() -> liveStatus(uid) == 1 && live.isActive));
        assertEquals("Sunday songs", roomOnServer(uid).getString("greeting"));
        assertFalse(live.findViewById(R.id.telra_fen_start_panel).isShown());
        // Publishing has its own poll, separate from the live status on the server.
        assertTrue("the stream is not published", waitFor(() -> live.pushController.pushStarted));
        // it is published (ActivityWebDialog.startSelfPublish) in the streaming room and under the
        // stream id that the viewers' media address names
        assertEquals(live.roomInfo.getMediaUrl(), "zego://liveroom_" + app.state2.AppGlobals.billingClient.userId
                + "/" + app.log2.AppUtils.getChannelName());

        // The close button does not end the show by itself: it opens a dialog whose confirm_btn
        // leads to the stop page.
        Clicks.tap(live.findViewById(R.id.telra_fen_close));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Intent stop = nextStarted(live);
        assertNotNull("no stop page", stop);
        assertEquals(LiveStopActivity.class.getName(), stop.getComponent().getClassName());
        // Only building the stop activity lets the status reach 0, so the poll below comes after
        // it.
        Robolectric.buildActivity(LiveStopActivity.class, stop).setup();
        assertTrue("the show did not stop", waitFor(() -> liveStatus(uid) == 0));
    }

    @Test
    public void anchorEndsAnAudioShowOnTheStopPage() throws Exception {
        int uid = Accounts.signIn("Audio20", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // Only RECORD_AUDIO is granted here. startAudioShow returns the live screen already built.
        TelraFenActivity live = AudioSeatControllerTest.startAudioShow(uid);
        assertTrue("the show did not start", waitFor(() -> liveStatus(uid) == 1 && live.isActive));

        // the close (the anchor holds no seat) opens the stop page, which ends the show
        Clicks.tap(live.findViewById(R.id.telra_fen_close));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        Intent stop = nextStarted(live);
        assertEquals(LiveStopActivity.class.getName(), stop.getComponent().getClassName());
        Robolectric.buildActivity(LiveStopActivity.class, stop).setup();
        assertTrue("the show did not stop", waitFor(() -> liveStatus(uid) == 0));
    }

    @Test
    public void aShowWhoseScreenIsDestroyedPublishesNoMore() throws Exception {
        // liveAnchor gives an account whose show is already live, and openOwnRoom opens that
        // room's screen for it.
        int uid = Accounts.liveAnchor("Gone20");
        TelraFenActivity live = openOwnRoom(uid);
        // The stream must be listed under "liveroom_" + uid first. Without it, an empty list after
        // the destroy would prove nothing.
        assertTrue("the stream is not published", waitFor(() -> live.pushController.pushStarted
                && !ZegoExpressEngine.streamsForTest("liveroom_" + uid).isEmpty()));
        // the system ends the screen (no close tap)
        Instrumentation screen = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy are called in lifecycle order straight through instrumentation.
        // The emptiness check right after them does not poll, so publishing must end inside these
        // calls.
        screen.callActivityOnPause(live);
        screen.callActivityOnStop(live);
        screen.callActivityOnDestroy(live);
        assertTrue("the gone show still publishes", ZegoExpressEngine.streamsForTest("liveroom_" + uid).isEmpty());
        app.api.HolaApiClient.stopLive(uid); // the hall's lists stay as the other tests expect them
    }

    /**
     * Any failure to read the room, or a missing key, becomes -1. That matches neither 1 nor 0, so
     * waitFor keeps polling instead of the test breaking on the first error.
     */
    private static int liveStatus(int uid) {
        try {
            return roomOnServer(uid).getInt("liveStatus");
        } catch (Exception e) {
            return -1;
        }
    }
}
