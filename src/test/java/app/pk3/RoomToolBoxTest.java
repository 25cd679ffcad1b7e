/*
 * Each test puts a new viewer with 150 coins in a live anchor's room through viewerInRoom, then
 * opens a box of the room's game box by its label. The red packet tests read the packet amounts
 * and counts from the DialogPresenter and rely on the defaults 100 and 5 being picked. The poster
 * test flips the switch and reads it back from a fresh login. viewerInRoom fills the viewerAccount
 * and viewer fields that the balance and login checks read later.
 */
package app.pk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.live.tasks.DialogPresenter;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Boxes of the room's game box (BoxActionHandler): the red packets (210) and the poster switch (24). */
@RunWith(RobolectricTestRunner.class)
public class RoomToolBoxTest extends AppTest {

    /**
     * Set by viewerInRoom and used to log in again, so that a stored setting is read the way a
     * later sign-in sees it.
     */
    private Accounts viewerAccount;
    /**
     * The viewer's login result, set by viewerInRoom and passed to Accounts.money to read the
     * balance.
     */
    private LoginResultInfo viewer;

    @Test
    public void theRedPacketDialogOffersTheServersPackets() throws Exception {
        DialogPresenter packets = openRedPackets();
        assertEquals(java.util.List.of(100, 500, 1000), packets.packetList);
        assertEquals(java.util.List.of(5, 10), packets.selectList);

        // a count picked stays when the amount already picked (100) is tapped again
        Clicks.tap(packets.selectRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(com.elbetix.R.id.count));
        // Position 1 of the count list holds the second count offered, 10.
        assertEquals(10, packets.numberAdapter.selectedId);
        Clicks.tap(packets.packetRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(com.elbetix.R.id.count));
        assertEquals(10, packets.numberAdapter.selectedId);
    }

    @Test
    public void aRedPacketSentIsPaidFromTheBalanceAndTooFewCoinsSendNone() throws Exception {
        DialogPresenter packets = openRedPackets();
        View send = packets.dialogHelper.contentView.findViewById(R.id.id_00cc);
        Clicks.tap(send);
        // 150 coins less one packet of the default amount 100 leaves 50.
        assertTrue("not paid", waitFor(() -> Accounts.money(viewer) == 50));

        // A second packet of 100 costs more than the 50 left, so the balance must not change.
        // Waiting for requesting to clear means the reply has come back before the balance is
        // read.
        Clicks.tap(send);
        assertTrue("no reply to the second send", waitFor(() -> !packets.requesting));
        assertEquals(50, Accounts.money(viewer));
    }

    @Test
    public void thePosterSwitchIsKeptForTheNextSignIn() throws Exception {
        TelraFenActivity room = viewerInRoom();
        tapRoomBox(room, "Posters");
        Clicks.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.elbetix.R.id.confirm_btn));
        assertTrue("not switched", waitFor(() -> room.panelMode == 1));

        // A new login reads the setting back from the server, so the 1 shows it was stored beyond
        // the running app.
        assertEquals(1, viewerAccount.login().getRoomposter_display());
    }

    /** The viewer in a live room with the red packet dialog open and loaded. */
    private DialogPresenter openRedPackets() throws Exception {
        TelraFenActivity room = viewerInRoom();
        tapRoomBox(room, "Red packets");
        DialogPresenter packets = room.liveShowFragment.redPacketHelper;
        // The dialog counts as loaded once its amount adapter exists and the first amount, 100,
        // and the first count, 5, are picked.
        assertTrue("no red packets offered", waitFor(() -> packets.packetAdapter != null && packets.packetAdapter.selectedId == 100
                && packets.numberAdapter.selectedId == 5));
        return packets;
    }

    private TelraFenActivity viewerInRoom() throws Exception {
        int anchor = Accounts.liveAnchor("BoxHost");
        viewerAccount = Accounts.create("BoxUser", 150);
        viewer = viewerAccount.login();
        startApp(); // syncs the resources, which hold the room's boxes
        return enterRoom(anchor);
    }

}
