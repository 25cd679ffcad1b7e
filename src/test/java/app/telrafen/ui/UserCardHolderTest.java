package app.telrafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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

/** The anchor opens a viewer's card from the room's member row and removes the viewer from the room. */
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

        RecyclerView members = room.liveShowFragment.sideListView;
        assertTrue("the viewer is not in the member row", waitFor(() -> avatarOf(members, loud.uid) != null));
        Clicks.tap(avatarOf(members, loud.uid));
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_nickname);
        assertTrue("the card did not load", waitFor(() -> "Loud23".contentEquals(name.getText())));

        Clicks.tap(name.getRootView().findViewById(R.id.miniprofile_btn_more));
        // the card's member menu: its remove entry (action 5, which goes to yrooms/{id}/kickoff)
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.membermanager_mute));
        assertTrue("the viewer was not removed", waitFor(() -> roomOnServer(host.uid).optJSONArray("kicked").toString()
                .contains(String.valueOf(loud.uid))));
        assertEquals(-1, roomOnServer(host.uid).getJSONArray("members").toString().indexOf(String.valueOf(loud.uid)));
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
