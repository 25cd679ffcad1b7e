package app.telrafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.RoomMemberInfo;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The anchor opens a viewer's card from the room's member row and removes or blocks the viewer. */
@RunWith(RobolectricTestRunner.class)
public class UserCardHolderTest extends AppTest {

    @Test
    public void theAnchorRemovesAViewerThroughTheViewersCard() throws Exception {
        Accounts host = Accounts.create("Host23", 0);
        Accounts loud = Accounts.create("Loud23", 0);
        loud.login();
        HolaApiClient.enterRoom(host.uid, 0, "", loud.uid, true, 0, RuntimeEnvironment.getApplication()); // the viewer is in
        host.login();
        TelraFenActivity room = openOwnRoom(host.uid);

        // the card's member menu: its remove entry (action 5, which goes to yrooms/{id}/kickoff)
        Clicks.tap(openMemberMenu(room, loud.uid, "Loud23").findViewById(R.id.membermanager_mute));
        assertTrue("the viewer was not removed", waitFor(() -> roomOnServer(host.uid).optJSONArray("kicked").toString()
                .contains(String.valueOf(loud.uid))));
        assertEquals(-1, roomOnServer(host.uid).getJSONArray("members").toString().indexOf(String.valueOf(loud.uid)));
    }

    @Test
    public void theAnchorBlocksAViewerOnlyWithTheConfirmsOk() throws Exception {
        Accounts host = Accounts.create("Boss23", 0);
        Accounts spam = Accounts.create("Spam23", 0);
        spam.login();
        HolaApiClient.enterRoom(host.uid, 0, "", spam.uid, true, 0, RuntimeEnvironment.getApplication());
        host.login();
        TelraFenActivity room = openOwnRoom(host.uid);

        Dialog menu = openMemberMenu(room, spam.uid, "Spam23");
        Clicks.tap(menu.findViewById(R.id.membermanager_moveout)); // Block
        Button cancel = ShadowDialog.getLatestDialog().findViewById(R.id.dismiss_btn);
        assertEquals("Cancel", cancel.getText().toString());
        Clicks.tap(cancel);
        Clicks.tap(menu.findViewById(R.id.membermanager_moveout));
        Button ok = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn);
        assertEquals("OK", ok.getText().toString());
        assertEquals(0, listOnServer("blocks", host.uid).length());
        Clicks.tap(ok);
        assertTrue("the viewer was not blocked", waitFor(() -> listOnServer("blocks", host.uid).length() == 1));
        assertEquals(spam.uid, listOnServer("blocks", host.uid).getInt(0));
    }

    @Test
    public void aViewerReportsTheAnchorFromTheRoomsMoreDialog() throws Exception {
        int anchor = Accounts.liveAnchor("Rude23");
        Accounts.signIn("Witness23", 0);
        startApp(); // syncs the resources, which hold the room's boxes
        TelraFenActivity room = enterRoom(anchor);

        tapRoomBox(room, "More");
        Clicks.tap(room.moreDialog.contentView.findViewById(R.id.first_button)); // Report
        android.content.Intent report = nextStarted(room);
        assertEquals(com.elbetix.ui.activity.ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(anchor, report.getIntExtra("fuid", 0));
        assertTrue(!room.moreDialog.isShowing());
    }

    /** Taps a member's avatar in the room's member row, then its card's more button; returns the menu. */
    private static Dialog openMemberMenu(TelraFenActivity room, int uid, String nickname) throws Exception {
        RecyclerView members = room.liveShowFragment.sideListView;
        assertTrue("the viewer is not in the member row", waitFor(() -> avatarOf(members, uid) != null));
        Clicks.tap(avatarOf(members, uid));
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_nickname);
        assertTrue("the card did not load", waitFor(() -> nickname.contentEquals(name.getText())));
        Clicks.tap(name.getRootView().findViewById(R.id.miniprofile_btn_more));
        return ShadowDialog.getLatestDialog();
    }

    private static View avatarOf(RecyclerView members, int uid) {
        for (int i = 0; i < members.getChildCount(); i++) {
            View icon = members.getChildAt(i).findViewById(R.id.icon);
            RoomMemberInfo member = (RoomMemberInfo) icon.getTag(R.id.chat_room_name);
            if (member != null && member.getUid() == uid) {
                return icon;
            }
        }
        return null;
    }
}
