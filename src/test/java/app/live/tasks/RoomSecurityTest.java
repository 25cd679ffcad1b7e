/*
 * Opens a room that an anchor has protected and checks the server's "ticketHolders" list before
 * and after the viewer gets through. Each test sets the room's security through the server's
 * setting endpoint: roomType 1 with a password, or roomType 2 with a price. It then switches to a
 * viewer account and builds TelraFenActivity from a hand-made intent. Last it drives the dialog
 * the room puts up. holders reads the list that shows whether the viewer has joined.
 */
package app.live.tasks;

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
        // The setting is posted before the viewer signs in, so the access token is the session
        // current at that moment, not the viewer's.
        Accounts.post(server.baseUrl() + "v2/yrooms/add/security/room/setting?accessToken="
                + AppUtils.getLoginInfo().getSessionId(), new JSONObject()
                .put("roomId", anchor).put("roomType", 1).put("roomPass", "2468"));
        // Signing in after the setting switches the current login, so the room below opens as the
        // viewer.
        int viewer = Accounts.signIn("guest", 0).uid;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelraFenActivity.class)
                .putExtra("roomid", anchor).putExtra("fromType", 10).putExtra("bigAvatar", "").putExtra("source", "");
        Robolectric.buildActivity(TelraFenActivity.class, intent).setup();
        // Other dialogs can be the latest one first, and the latest can be null before any dialog
        // shows. The poll therefore waits for a dialog that holds room_live_edit.
        assertTrue("no password asked", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.room_live_edit) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        PwdEditText password = dialog.findViewById(R.id.room_live_edit);
        TextView status = dialog.findViewById(R.id.room_live_status);

        // No button is tapped: setting the text alone makes the room check the password and fill
        // the status line.
        password.setText("1357");
        assertTrue("a wrong password showed nothing", waitFor(() -> status.getText().length() > 0));
        // After one wrong try the status line must end with "4 tries left", and the dialog stays
        // up.
        assertTrue(status.getText().toString(), status.getText().toString().endsWith("4 tries left"));
        assertTrue(dialog.isShowing());
        // A wrong password must not add the viewer to the ticket holders.
        assertFalse(holders(anchor).contains(String.valueOf(viewer)));

        password.setText("2468");
        // The dialog closing is the sign the password was taken, and the viewer is then a ticket
        // holder.
        assertTrue("the right password left the dialog open", waitFor(() -> !dialog.isShowing()));
        assertTrue(holders(anchor).contains(String.valueOf(viewer)));
    }

    @Test
    public void viewerPaysToEnterAPaidRoom() throws Exception {
        int anchor = Accounts.liveAnchor("host");
        Accounts.post(server.baseUrl() + "v2/yrooms/add/security/room/setting?accessToken="
                + AppUtils.getLoginInfo().getSessionId(), new JSONObject()
                .put("roomId", anchor).put("roomType", 2).put("roomMoney", 80));
        // This viewer gets 500 as the second argument, above the room's price of 80, where the
        // password test signs in with 0.
        int viewer = Accounts.create("guest", 500).login().getUserId();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelraFenActivity.class)
                .putExtra("roomid", anchor).putExtra("fromType", 10).putExtra("bigAvatar", "").putExtra("source", "");
        Robolectric.buildActivity(TelraFenActivity.class, intent).setup();
        assertTrue("no price asked", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.room_charge_confirm) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(holders(anchor).contains(String.valueOf(viewer)));

        // One tap on room_charge_confirm pays and joins, with no further step before the dialog
        // closes.
        Clicks.tap(dialog.findViewById(R.id.room_charge_confirm));
        assertTrue("the paid dialog stayed open", waitFor(() -> !dialog.isShowing()));
        assertTrue(holders(anchor).contains(String.valueOf(viewer)));
    }

    /**
     * Returns the array's JSON text, so callers test for the uid's decimal digits with contains.
     */
    private static String holders(int room) throws Exception {
        return roomOnServer(room).getJSONArray("ticketHolders").toString();
    }
}
