package app.live.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.PwdEditText;
import com.showself.ui.show.TelraFenActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A password room: a viewer entering it must type the anchor's password before joining. */
@RunWith(RobolectricTestRunner.class)
public class RoomSecurityTest extends AppTest {

    @Test
    public void viewerJoinsAPasswordRoomOnlyWithTheRightPassword() throws Exception {
        int anchor = Accounts.liveAnchor("host");
        call("yrooms/add/security/room/setting", new JSONObject()
                .put("roomId", anchor).put("roomType", 1).put("roomPass", "2468"));
        int viewer = Accounts.signIn("guest", 0).uid;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelraFenActivity.class)
                .putExtra("roomid", anchor).putExtra("fromType", 10).putExtra("bigAvatar", "").putExtra("source", "");
        Robolectric.buildActivity(TelraFenActivity.class, intent).setup();
        assertTrue("no password asked", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.room_live_edit) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        PwdEditText password = dialog.findViewById(R.id.room_live_edit);
        TextView status = dialog.findViewById(R.id.room_live_status);

        password.setText("1357");
        assertTrue("a wrong password showed nothing", waitFor(() -> status.getText().length() > 0));
        assertTrue(dialog.isShowing());
        assertFalse(holders(anchor).contains(String.valueOf(viewer)));

        password.setText("2468");
        assertTrue("the right password left the dialog open", waitFor(() -> !dialog.isShowing()));
        assertTrue(holders(anchor).contains(String.valueOf(viewer)));
    }

    @Test
    public void viewerPaysToEnterAPaidRoom() throws Exception {
        int anchor = Accounts.liveAnchor("host");
        call("yrooms/add/security/room/setting", new JSONObject()
                .put("roomId", anchor).put("roomType", 2).put("roomMoney", 80));
        int viewer = Accounts.create("guest", 500).login().getUserId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelraFenActivity.class)
                .putExtra("roomid", anchor).putExtra("fromType", 10).putExtra("bigAvatar", "").putExtra("source", "");
        Robolectric.buildActivity(TelraFenActivity.class, intent).setup();
        assertTrue("no price asked", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.room_charge_confirm) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(holders(anchor).contains(String.valueOf(viewer)));

        Clicks.tap(dialog.findViewById(R.id.room_charge_confirm));
        assertTrue("the paid dialog stayed open", waitFor(() -> !dialog.isShowing()));
        assertTrue(holders(anchor).contains(String.valueOf(viewer)));
    }

    /** The signed-in user's call to the server (the anchor's room setting screen has no starter). */
    private static void call(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "v2/" + path
                + "?accessToken=" + AppUtils.getLoginInfo().getSessionId()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.toString(), 0, reply.getJSONObject("status").getInt("statuscode"));
        }
    }

    private static String holders(int room) throws Exception {
        return serverState().getJSONObject("rooms").getJSONObject(String.valueOf(room)).getJSONArray("ticketHolders").toString();
    }
}
