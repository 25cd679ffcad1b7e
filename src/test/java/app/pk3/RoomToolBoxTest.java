package app.pk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.live.tasks.DialogPresenter;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.show.bean.BoxItemBean;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Items of the room's tool box (BoxActionHandler): the red packets (210) and the poster switch (24). */
@RunWith(RobolectricTestRunner.class)
public class RoomToolBoxTest extends AppTest {

    private Accounts viewerAccount;
    private LoginResultInfo viewer;

    @Test
    public void theRedPacketDialogOffersTheServersPackets() throws Exception {
        DialogPresenter packets = openRedPackets();
        assertEquals(java.util.List.of(100, 500, 1000), packets.packetList);
        assertEquals(java.util.List.of(5, 10), packets.selectList);
    }

    @Test
    public void aRedPacketSentIsPaidFromTheBalanceAndTooFewCoinsSendNone() throws Exception {
        DialogPresenter packets = openRedPackets();
        View send = packets.dialogHelper.contentView.findViewById(2131296460);
        Clicks.tap(send);
        assertTrue("not paid", waitFor(() -> Accounts.money(viewer) == 50));

        Clicks.tap(send);
        assertTrue("no reply to the second send", waitFor(() -> !packets.requesting));
        assertEquals(50, Accounts.money(viewer));
    }

    @Test
    public void thePosterSwitchIsKeptForTheNextSignIn() throws Exception {
        TelraFenActivity room = viewerInRoom();
        BoxActionHandler box = toolBox(room);
        BoxItemBean item = new BoxItemBean();
        BoxActionHandler.togglePosterSwitch(box, item);
        assertTrue("not switched", waitFor(() -> room.panelMode == 1));
        BoxActionHandler.togglePosterSwitch(box, item);
        assertTrue("not switched back", waitFor(() -> room.panelMode == 0));

        assertEquals(0, viewerAccount.login().getRoomposter_display());
    }

    /** The viewer in a live room with the red packet dialog open and loaded. */
    private DialogPresenter openRedPackets() throws Exception {
        TelraFenActivity room = viewerInRoom();
        BoxItemBean item = new BoxItemBean();
        item.type = "NativeCode";
        item.codeKey = 210;
        toolBox(room).onItemClick(item);
        DialogPresenter packets = room.liveShowFragment.redPacketHelper;
        assertTrue("no red packets offered", waitFor(() -> packets.packetAdapter != null && packets.packetAdapter.selectedId == 100
                && packets.numberAdapter.selectedId == 5));
        return packets;
    }

    private TelraFenActivity viewerInRoom() throws Exception {
        int anchor = Accounts.liveAnchor("BoxHost");
        viewerAccount = Accounts.create("BoxUser", 150);
        viewer = viewerAccount.login();
        return enterRoom(anchor);
    }

    private static BoxActionHandler toolBox(TelraFenActivity room) {
        BoxActionHandler box = new BoxActionHandler();
        box.activity = room;
        box.context = room;
        box.loginInfo = room.loginInfo;
        box.primaryItems = new java.util.ArrayList();
        box.secondaryItems = new java.util.ArrayList();
        return box;
    }
}
