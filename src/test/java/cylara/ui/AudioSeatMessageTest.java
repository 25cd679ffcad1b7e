package cylara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import app.api.HolaApiClient;
import app.live.tasks.InviteDialogTest;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.elbetix.Clicks;
import com.elbetix.ui.activity.HomeActivity;
import com.showself.ui.show.TelraFenActivity;

import im.zego.zegoexpress.ZegoExpressEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice room's seats as the other phones in the room see them, over the room's chat. */
@RunWith(RobolectricTestRunner.class)
public class AudioSeatMessageTest extends ChatAppTest {

    @Test
    public void aSeatAnotherPhoneTakesShowsWithoutAReload() throws Exception {
        int anchor = AudioSeatControllerTest.voiceRoom("VoiceHost");
        Accounts listener = Accounts.create("Listener", 0);
        HolaApiClient.sendRoomInvite(listener.uid, anchor); // the anchor invites it to talk from its card, on its phone
        Accounts singer = Accounts.create("Singer", 0);
        String singerSession = singer.login().getSessionId();
        listener.login();
        listener.storeAsPhoneLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("the room's chat was not joined", waitFor(() -> room.mainTimer != null));
        assertTrue("no seats shown", waitFor(() -> AudioSeatControllerTest.seats(room) != null
                && AudioSeatControllerTest.seats(room).seatList.size() == 8));
        AudioSeatController seats = AudioSeatControllerTest.seats(room);

        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", singerSession).put("actionType", 1).put("seatNumber", 5));
        assertTrue("the seat still looks free", waitFor(() -> seats.seatList.get(4).getMemberUid() == singer.uid));
        assertEquals("Singer", seats.seatList.get(4).getMemberNickname());
        // the listener accepts the invitation on its home, over the room: the room it listens in sees
        // it on the first free seat, at once, and puts it on the mic
        HomeActivity home = InviteDialogTest.homeShowingTheInvitation();
        Clicks.tap(home.inviteTask.nicknameView.getRootView().findViewById(com.elbetix.R.id.allow_btn));
        assertTrue("the invited guest does not show", waitFor(() -> seats.seatList.get(0).getMemberUid() == listener.uid));
        assertTrue("not on the mic", waitFor(room::isOnMic));
        assertTrue(ZegoExpressEngine.streamsForTest("audio_chat_" + anchor).contains("audio_chat_" + anchor + "_" + listener.uid));
    }
}
