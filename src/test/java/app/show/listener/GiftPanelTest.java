/*
 * Each test starts from pickFirstGift. It makes a viewer with a set number of coins, starts the
 * app until the gift tables are loaded, enters a live anchor's room, opens the gift panel and
 * picks the first gift. Tests then send, count, buy or list items through the panel's views and
 * check balances on the server through money and numberOnServer. Several tests dismiss the gift
 * dialog and reach the bag, vehicle and guardian lists through tapRoomBox. Two tests switch the
 * recipient to Everyone from the chat input's recipient list.
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.show.bean.ShowProp;
import com.elbetix.ui.show.GiftPackActivity;
import com.showself.ui.show.TelraFenActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A viewer sends the anchor a gift from the room's gift panel. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest extends AppTest {

    /** The dialog button the app answers "yes" to (ConfirmDialog passes true for it). */
    private static final int DIALOG_YES = R.id.confirm_btn;

    /**
     * The viewer's user id, set by each pickFirstGift call and read by money in the checks.
     */
    private int viewer;

    @Test
    public void giftsSentFromTheRoomArePaidFromTheBalanceByTheCount() throws Exception {
        GiftPanel panel = pickFirstGift(1000);
        assertEquals("To: host", panel.targetLabel.getText().toString());
        Clicks.tap(panel.plusButton); // two of the first gift (1 coin each)
        Clicks.tap(panel.sendButton);

        // 1000 less two 1-coin gifts is 998, and the panel's own coin count must reach the same
        // figure.
        assertTrue("not paid for two: " + money(viewer), waitFor(() -> money(viewer) == 998));
        assertTrue("the panel shows " + panel.coinCountView.getText(),
                waitFor(() -> "998".contentEquals(panel.coinCountView.getText())));
    }

    @Test
    public void theBagBoxOfTheRoomsGameBoxOpensTheGiftBagWithTheGiftsSent() throws Exception {
        GiftPanel panel = pickFirstGift(20);
        GridView gifts = (GridView) panel.giftPager.getChildAt(0);
        Clicks.tap(gifts.getAdapter().getView(1, null, gifts).findViewById(R.id.container)); // the second gift, 10 coins
        Clicks.tap(panel.sendButton);
        // 20 coins less the 10-coin gift leaves 10.
        assertTrue("not sent", waitFor(() -> money(viewer) == 10));
        panel.dialogHelper.dismiss();
        tapRoomBox(panel.activity, "Bag");
        Intent bag = nextStarted(panel.activity);
        assertEquals(GiftPackActivity.class.getName(), bag.getComponent().getClassName());
        assertEquals(panel.activity.roomId, bag.getIntExtra("roomid", 0));
        // its gift list: the gift sent, with the value it added
        ListView list = Robolectric.buildActivity(GiftPackActivity.class, bag).setup().get().findViewById(R.id.listview);
        assertTrue("no gift listed", waitFor(() -> list.getAdapter().getCount() > 1));
        // The first row must show +10, the value of the 10-coin gift that was sent.
        assertTrue(shows(list.getAdapter().getView(0, null, list), "+10"));
    }

    @Test
    public void plusAndMinusChangeTheCountButNotBelowOne() throws Exception {
        GiftPanel panel = pickFirstGift(1000);
        Clicks.tap(panel.minusButton);
        // Minus at a count of 1 leaves the count at 1.
        assertEquals("1", panel.balanceView.getText().toString());
        Clicks.tap(panel.plusButton);
        Clicks.tap(panel.plusButton);
        Clicks.tap(panel.minusButton);
        // From 1, two pluses make 3 and one minus makes 2.
        assertEquals("2", panel.balanceView.getText().toString());
    }

    @Test
    public void tooLittleBalanceAsksToRecharge() throws Exception {
        // With 0 coins, even the 1-coin first gift cannot be paid for.
        GiftPanel panel = pickFirstGift(0);
        // The gift dialog is kept so that the wait can tell a new dialog apart from it.
        Dialog giftDialog = ShadowDialog.getLatestDialog();
        Clicks.tap(panel.sendButton);

        assertTrue("no recharge question", waitFor(() -> ShadowDialog.getLatestDialog() != giftDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "not enough coins")));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Recharge"));
        // Nothing was taken, so the balance stays at 0.
        assertEquals(0, money(viewer));
    }

    @Test
    public void aGiftSendAnswered301OffersTheGiftListInThePanel() throws Exception {
        GiftPanel panel = pickFirstGift(1000);
        // the API server's replacement has no -301 (nothing tells when): the reply goes to the panel as the request task hands it
        HashMap<String, Object> reply = new HashMap<>();
        reply.put("statuscode", -301);
        reply.put("message", "Not in your bag");
        // The message goes straight to the panel's own result handler, with what set to 20006 and
        // the reply map as obj.
        panel.resultHandler.sendMessage(Message.obtain(panel.resultHandler, 20006, reply));
        // Idling the main looper runs the message just posted, which opens the dialog read next.
        shadowOf(Looper.getMainLooper()).idle();
        TextView buy = ShadowDialog.getLatestDialog().findViewById(DIALOG_YES);
        assertEquals("Buy", buy.getText().toString());
        Clicks.tap(buy);

        assertTrue("no gift list", waitFor(() -> panel.dialogHelper.isShowing() && panel.giftListType == 1
                && panel.normalGifts != null && !panel.normalGifts.isEmpty()));
        // Tapping Buy must keep the viewer in the room, so no activity may have been started.
        assertNull("left the room", shadowOf(panel.activity).getNextStartedActivity());
    }

    @Test
    public void aVehicleBoughtFromTheVehicleListOfTheRoomsGameBoxIsPaidFromTheBalance() throws Exception {
        GiftPanel panel = pickFirstGift(1000);
        panel.dialogHelper.dismiss();
        tapRoomBox(panel.activity, "Vehicles");
        assertTrue("no vehicles listed", waitFor(() -> panel.bagGifts != null && !panel.bagGifts.isEmpty()
                && panel.giftPager.getChildCount() > 0));
        // The first vehicle offered lasts 30 days, which its row later shows as 30 days left once
        // bought.
        assertEquals(30, ((ShowProp) panel.bagGifts.get(0)).getDuration());
        // the first vehicle's row opens its sheet; the sheet's buy button asks, and "OK" buys
        GridView page = (GridView) panel.giftPager.getChildAt(0);
        Clicks.tap(page.getAdapter().getView(0, null, page));
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView buy = sheet.findViewById(R.id.buy_text);
        assertEquals("Buy", buy.getText().toString());
        Clicks.tap(buy);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getWindow().getDecorView(), "Buy this item?"));
        Clicks.tap(confirm.findViewById(DIALOG_YES));

        // The purchase costs 300, so 1000 becomes 700.
        assertTrue("no coins taken", waitFor(() -> money(viewer) == 700));
        // In this flow the panel shows the balance in diamondCountView, not in the coinCountView
        // that the gift test reads.
        assertTrue("the panel shows " + panel.diamondCountView.getText(),
                waitFor(() -> "700".contentEquals(panel.diamondCountView.getText())));

        // opened again, the vehicle held tells its days left and its sheet renews it
        tapRoomBox(panel.activity, "Vehicles");
        assertTrue("no vehicles listed", waitFor(() -> panel.dialogHelper.isShowing() && panel.giftPager.getChildCount() > 0));
        page = (GridView) panel.giftPager.getChildAt(0);
        View row = page.getAdapter().getView(0, null, page);
        assertEquals("30 days left", ((TextView) row.findViewById(R.id.remain)).getText().toString());
        Clicks.tap(row);
        TextView renew = ShadowDialog.getLatestDialog().findViewById(R.id.buy_text);
        assertEquals("Renew", renew.getText().toString());
        Clicks.tap(renew);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Renew this item?"));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(DIALOG_YES));
        // Renewing costs the same 300 again, so 700 becomes 400.
        assertTrue("the renewal was not paid", waitFor(() -> money(viewer) == 400));
    }

    @Test
    public void theGuardianListOfTheRoomsGameBoxNamesEachGuardianWithItsDays() throws Exception {
        GiftPanel panel = pickFirstGift(0);
        panel.dialogHelper.dismiss();
        tapRoomBox(panel.activity, "Guardians");
        // In the guardian list the entries are held in normalGifts, and the first one is checked.
        assertTrue("no guardians listed", waitFor(() -> panel.normalGifts != null && !panel.normalGifts.isEmpty()));
        ShowProp ward = (ShowProp) panel.normalGifts.get(0);
        assertEquals("Guard", ward.getName());
        assertEquals(30, ward.getDuration());
    }

    @Test
    public void aGiftToEveryonePickedInTheChatInputGoesToTheAnchorAndEachOtherUserInTheRoom() throws Exception {
        int anchor = Accounts.liveAnchor("host");
        // A second user enters the anchor's room, so Everyone covers the anchor and this user; the
        // viewer that pickFirstGift makes then becomes the current user.
        int other = Accounts.signIn("other", 0).uid;
        HolaApiClient.enterRoom(anchor, 0, "", other, true, 0, RuntimeEnvironment.getApplication());
        GiftPanel panel = pickFirstGift(anchor, 1000);
        panel.dialogHelper.dismiss();
        // the chat input's "Send to" lists "Everyone" first, which opens the gift dialog addressed to it
        Clicks.tap(panel.activity.liveShowFragment.rootView.findViewById(R.id.id_00d2));
        Clicks.tap(panel.panelView.findViewById(R.id.im_option_sendgift_category_all));
        Clicks.tap(panel.micListView.getAdapter().getView(0, null, panel.micListView));
        assertEquals("To: Everyone", panel.targetLabel.getText().toString());
        // pickFirst picks the first gift again, this time in the dialog addressed to Everyone.
        Clicks.tap(pickFirst(panel).sendButton);

        // One 1-coin gift goes to each of two recipients: 1000 less 2 is 998, and the anchor and
        // the other user each gain 1 diamond.
        assertTrue("not paid for two: " + money(viewer), waitFor(() -> money(viewer) == 998));
        assertEquals(1, numberOnServer(anchor, "diamond"));
        assertEquals(1, numberOnServer(other, "diamond"));
    }

    @Test
    public void theGuardianListAfterEveryoneWasPickedIsAddressedToTheHost() throws Exception {
        GiftPanel panel = pickFirstGift(0);
        panel.dialogHelper.dismiss();
        Clicks.tap(panel.activity.liveShowFragment.rootView.findViewById(R.id.id_00d2));
        Clicks.tap(panel.panelView.findViewById(R.id.im_option_sendgift_category_all));
        Clicks.tap(panel.micListView.getAdapter().getView(0, null, panel.micListView));
        assertEquals("To: Everyone", panel.targetLabel.getText().toString());
        panel.dialogHelper.dismiss();
        tapRoomBox(panel.activity, "Guardians"); // bought for the room's host (target 0)
        // Opening the guardian list must set targetUid back to 0 and the label back to the host,
        // even though Everyone was picked before.
        assertTrue("no guardians listed", waitFor(() -> panel.dialogHelper.isShowing() && panel.targetUid == 0));
        assertEquals("To: host", panel.targetLabel.getText().toString());
    }

    private GiftPanel pickFirstGift(int coins) throws Exception {
        // The anchor is named host, which is why the label reads "To: host".
        return pickFirstGift(Accounts.liveAnchor("host"), coins);
    }

    /** The viewer, with this many coins, in the anchor's live room, the gift panel open and its first gift picked. */
    private GiftPanel pickFirstGift(int anchor, int coins) throws Exception {
        // Each call creates a new account, and its id replaces viewer.
        viewer = Accounts.create("giver", coins).login().getUserId();
        // The app's start loads the gift tables the room's panel lists.
        startApp();
        // Both the gifts list and the giftTemplates list must be present in the resource map;
        // while the map is null or either list is missing, the wait keeps going.
        assertTrue("no gift tables", waitFor(() -> {
            java.util.Map lists = DefaultResourceProvider.getInstance().getResourceMap().getDataLists();
            return lists != null && lists.get("gifts") != null && lists.get("giftTemplates") != null;
        }));
        TelraFenActivity activity = enterRoom(anchor);

        // The tap is expected to set activity.giftPanel, which is checked next.
        Clicks.tap(activity.liveShowFragment.rootView.findViewById(R.id.id_081d));
        GiftPanel panel = activity.giftPanel;
        assertNotNull("no gift panel", panel);
        return pickFirst(panel);
    }

    /** The open gift dialog's first gift, picked. */
    private static GiftPanel pickFirst(GiftPanel panel) throws Exception {
        assertTrue(waitFor(() -> panel.dialogHelper != null && panel.dialogHelper.isShowing()));
        ViewPager pager = panel.giftPager;
        assertTrue("no gifts", pager.getChildCount() > 0);
        GridView page = (GridView) pager.getChildAt(0);
        // The adapter builds the row for position 0 with no view to reuse, and tapping its
        // container picks that gift.
        View first = page.getAdapter().getView(0, null, page);
        Clicks.tap(first.findViewById(R.id.container));
        // Idling runs what the tap posted to the main looper before giftId is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.giftId != 0);
        return panel;
    }

    private static boolean shows(View view, String text) {
        return anyText(view, t -> t.getText().toString().contains(text));
    }

    private static int money(int uid) {
        return numberOnServer(uid, "money");
    }

    /** A number of the user's record on the server ("money", "diamond"). */
    private static int numberOnServer(int uid, String field) {
        try {
            return serverState().getJSONObject("users").getJSONObject(String.valueOf(uid)).getInt(field);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
