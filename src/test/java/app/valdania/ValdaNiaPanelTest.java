/*
 * Drives a host's own live room through an invited, timed PK and checks that a fan's gift shows as
 * this room's score on the PK panel. A fan, a rival anchor who goes live, and the host are signed
 * in in turn, and the host's login is stored as a phone login before the app starts. The rival's
 * session sends the invite and later the start, while the host accepts from the dialog. Between
 * these steps, pkStatus reads the server's state.
 */
package app.valdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.dialog.InviteCountdownDialog;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The panel of a PK between two invited rooms (ValdaNiaPanel), its messages coming through the chat server. */
@RunWith(RobolectricTestRunner.class)
public class ValdaNiaPanelTest extends ChatAppTest {

    @Test
    public void giftsInATimedPkOfTwoInvitedRoomsShowAsTheRoomsScores() throws Exception {
        String fan = Accounts.signIn("PanelFan", 1000).login().getSessionId();
        int rival = Accounts.liveAnchor("Rose");
        // Read the rival's session right away, because the host's sign-in on the next line
        // replaces the stored login.
        String rivalSession = AppUtils.getLoginInfo().getSessionId();
        Accounts host = Accounts.signIn("PanelHost", 0);
        host.storeAsPhoneLogin();
        int me = host.uid;
        startApp();
        TelraFenActivity room = openOwnRoom(me);
        // A set mainTimer is taken here as the sign that the room's chat has joined.
        assertTrue("the room's chat was not joined", waitFor(() -> room.mainTimer != null));
        assertTrue("the show did not start", waitFor(() -> roomOnServer(me).optInt("liveStatus") == 1));
        // the rival invites this anchor to a PK of 5 minutes; the anchor accepts from the PK button
        call(rivalSession, "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 9).put("toRoomId", me).put("pkTypeCode", 3).put("time", 5));
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no invitation shown", waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteCountdownDialog));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirmButton));
        ValdaNiaPanel panel = room.liveShowFragment.pkMessageHandler.pkInfoController;
        // Wait on the server's record rather than the UI, so that the start call below only goes
        // out once the PK is accepted.
        assertTrue("not accepted", waitFor(() -> pkStatus(rival, me) == 5));
        call(rivalSession, "gamew/pk/invited/operate", new JSONObject().put("operateCode", 5));
        assertTrue("the PK did not start", waitFor(() -> panel.panelView.getVisibility() == View.VISIBLE));

        // a fan's gift to this room (10 coins) comes back as the PK's scores (message 107)
        call(fan, "yrooms/" + me + "/sendGift", new JSONObject().put("giftId", 2));
        TextView mine = panel.views.thirdMoneyText;
        // Polled, because the score only arrives later through a chat message.
        assertTrue("own score: " + mine.getText(), waitFor(() -> "10".contentEquals(mine.getText())));
        assertTrue(mine.isShown());
        // The rival's room got no gifts, so its side stays at 0.
        assertEquals("0", panel.views.fourthMoneyText.getText().toString());
        assertTrue(panel.views.fourthMoneyText.isShown());
        assertEquals("Rose", panel.views.fourthNameText.getText().toString());
    }

    /** The status of the server's newest PK from one room to the other (-1: none). */
    private static int pkStatus(int from, int to) {
        // -1 stays when no PK links the two rooms.
        int status = -1;
        JSONObject pks = serverState().optJSONObject("pks");
        // A later match overwrites an earlier one, so the last match in key order wins.
        for (java.util.Iterator<String> ids = pks.keys(); ids.hasNext(); ) {
            JSONObject pk = pks.optJSONObject(ids.next());
            if (pk.optInt("fromRoom") == from && pk.optInt("toRoom") == to) {
                status = pk.optInt("status");
            }
        }
        return status;
    }

    private static JSONObject call(String session, String path, JSONObject body) throws Exception {
        // The session is sent as the accessToken query parameter. Accounts.post throws when the
        // reply's statuscode is not 0 and returns only the data object.
        return Accounts.post(server.baseUrl() + "v2/" + path + "?accessToken=" + session, body);
    }
}
