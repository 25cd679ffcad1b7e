package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.ProfileFragment;
import app.show.listener.RoomListFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.ui.show.GiftPackActivity;
import com.elbetix.view.EnCustomTabView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shop from the Me page: the mall tool opens the server's mall page; the gift tray's "send
 * back" opens the gift page, whose VIP gift leads to the VIP page (VIP 3 too dear, whose offer's
 * Confirm opens the wallet; VIP 1 bought, whose held row collects the VIP gold) and whose prop tab
 * sells props (one too dear, then one bought).
 */
@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest extends AppTest {

    private static final int FIRST_PRODUCT = R.id.product_text_view;
    private static final int SEND_BACK = R.id.send_button_0088;
    private static final int TABS = R.id.custom_tab_view;
    private static final int BUY = R.id.gift_buy;
    private static final int CELL_1 = R.id.cell1_layout;
    private static final int CELL_2 = R.id.cell2_layout;
    /** The dialog buttons the app answers "yes" and "no" to. */
    private static final int DIALOG_YES = R.id.confirm_btn;
    private static final int DIALOG_NO = R.id.dismiss_btn;

    @Test
    public void vipAndPropsAreBoughtFromTheGiftPageOnlyWithEnoughCoins() throws Exception {
        LoginResultInfo fan = Accounts.create("Fan", 100).login();
        Accounts vera = Accounts.create("Vera Vip", 1050);
        Accounts.post(server.baseUrl() + "yrooms/" + vera.uid + "/sendGift?accessToken=" + fan.getSessionId(),
                new JSONObject().put("giftId", 2));
        LoginResultInfo user = vera.login();
        startApp(); // the start syncs the settings that name the mall page
        ProfileFragment me = openMePage();
        RecyclerView tools = me.getView().findViewById(R.id.profile_gridview);
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.tap(tapTarget(tools.getChildAt(0)));
        assertEquals(server.baseUrl() + "static/h5/mall.html", nextStarted(me.getActivity()).getStringExtra("url"));

        Clicks.tap(tapTarget(tools.getChildAt(4)));
        GiftPackActivity tray = Robolectric.buildActivity(GiftPackActivity.class, nextStarted(me.getActivity())).setup().get();
        RoomListFragment[] received = new RoomListFragment[1];
        assertTrue("the gift tray lists no gift", waitFor(() -> {
            for (Fragment f : tray.getSupportFragmentManager().getFragments()) {
                if (f instanceof RoomListFragment) {
                    received[0] = (RoomListFragment) f;
                }
            }
            return received[0] != null && received[0].rooms.size() == 1;
        }));
        shadowOf(Looper.getMainLooper()).idle();
        View sendBack = received[0].listView.getChildAt(0).findViewById(SEND_BACK);
        assertTrue("the own gift tray hides Send", sendBack.isShown());
        Clicks.tap(sendBack);
        GiftActivity gifts = Robolectric.buildActivity(GiftActivity.class, nextStarted(tray)).setup().get();
        assertTrue("no gifts listed", waitFor(() -> gifts.props != null));
        EnCustomTabView tabs = gifts.findViewById(TABS);

        // a VIP gift: the user is no VIP, so the VIP page is offered
        Clicks.tap(tabs.tabContainer.getChildAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the VIP gift does not say which VIP it takes", shows(gifts.listView, "VIP 1"));
        Clicks.tap(tapTarget(gifts.listView.getChildAt(0)));
        ShadowDialog.getLatestDialog().findViewById(DIALOG_YES).performClick();
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class, nextStarted(gifts)).setup().get();
        ListView list = vip.findViewById(R.id.listview);
        // the header row, then one row per VIP level
        assertTrue("no VIPs listed", waitFor(() -> list.getAdapter().getCount() == 4));
        ListAdapter rows = list.getAdapter();
        ViewGroup owned = rows.getView(0, null, list).findViewById(R.id.vip_container);
        Clicks.tap(rows.getView(3, null, list).findViewById(FIRST_PRODUCT));
        assertTrue("no offer to recharge", waitFor(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20000 coins")));
        Button confirm = ShadowDialog.getLatestDialog().findViewById(DIALOG_YES);
        assertEquals("Confirm", confirm.getText().toString());
        Clicks.tap(confirm);
        assertEquals(WalletActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        Clicks.tap(rows.getView(1, null, list).findViewById(FIRST_PRODUCT));
        assertTrue("the VIP bought is not shown as held", waitFor(() -> owned.getChildCount() == 1));
        assertEquals(50, Accounts.money(user));

        // the VIP held: its button offers the VIP gold, which the dialog's Cancel leaves and its Collect takes
        TextView held = owned.getChildAt(0).findViewById(R.id.renew_button);
        assertEquals("Collect gold", held.getText().toString());
        Clicks.tap(held);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Collect your 10 VIP gold?"));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(DIALOG_NO));
        Clicks.tap(held);
        Button collect = ShadowDialog.getLatestDialog().findViewById(DIALOG_YES);
        assertEquals("Collect", collect.getText().toString());
        Clicks.tap(collect);
        assertTrue("no VIP gold collected", waitFor(() -> gold(user) > 0));
        assertEquals(10, gold(user));

        // the prop tab: the fly screen (100) is too dear, the room ticket (50) is bought for the fan
        Clicks.tap(tabs.tabContainer.getChildAt(2));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = buyProp(gifts, CELL_1);
        assertTrue("no offer to recharge", waitFor(() -> ShadowDialog.getLatestDialog() != offer));
        buyProp(gifts, CELL_2);
        assertTrue("the prop was not bought", waitFor(gifts::isFinishing));
        assertEquals("Room ticket sent to Fan", toast());
        assertEquals(0, Accounts.money(user));
    }

    private static int gold(LoginResultInfo user) {
        return serverState().optJSONObject("users").optJSONObject(String.valueOf(user.getUserId())).optInt("goldingot");
    }

    /** Taps a prop of the prop tab and its buy button; returns the buy dialog. */
    private static Dialog buyProp(GiftActivity gifts, int cell) throws Exception {
        Clicks.tap(gifts.listView.getChildAt(0).findViewById(cell));
        Dialog buy = ShadowDialog.getLatestDialog();
        Clicks.tap(buy.findViewById(BUY));
        return buy;
    }

    /** The first view with a click listener in the view's tree. */
    private static View tapTarget(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tapTarget(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View v, String text) {
        return anyText(v, t -> t.getText().toString().contains(text) && t.isShown());
    }
}
