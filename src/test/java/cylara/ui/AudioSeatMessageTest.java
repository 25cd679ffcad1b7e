package cylara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The voice room's seats as the other phones in the room see them, over the room's chat. */
@RunWith(RobolectricTestRunner.class)
public class AudioSeatMessageTest extends ChatAppTest {

    @Test
    public void aSeatAnotherPhoneTakesShowsWithoutAReload() throws Exception {
        int anchor = AudioSeatControllerTest.voiceRoom("VoiceHost");
        Accounts singer = Accounts.create("Singer", 0);
        String singerSession = singer.login().getSessionId();
        Accounts invited = Accounts.create("Invited", 0);
        String invitedSession = invited.login().getSessionId();
        Accounts.signIn("Listener", 0).storeAsPhoneLogin();
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("the room's chat was not joined", waitFor(() -> room.mainTimer != null));
        assertTrue("no seats shown", waitFor(() -> AudioSeatControllerTest.seats(room) != null
                && AudioSeatControllerTest.seats(room).seatList.size() == 8));
        AudioSeatController seats = AudioSeatControllerTest.seats(room);

        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", singerSession).put("actionType", 1).put("seatNumber", 5));
        assertTrue("the seat still looks free", waitFor(() -> seats.seatList.get(4).getMemberUid() == singer.uid));
        assertEquals("Singer", seats.seatList.get(4).getMemberNickname());
        // a viewer invited to talk accepts: on the first free seat, seen at once
        Accounts.post(server.baseUrl() + "audio/chat/accept", new JSONObject()
                .put("sessionid", invitedSession).put("roomid", anchor).put("accept", 1));
        assertTrue("the invited guest does not show", waitFor(() -> seats.seatList.get(0).getMemberUid() == invited.uid));
    }
}
