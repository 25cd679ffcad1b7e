/*
 * Sets up the earnings directly on the stub server before any screen opens: the inviter gets a
 * code, and the friend binds it, buys a vehicle and pays a recharge order. The test then switches
 * the app's login to the inviter and opens the share page from the Me page. It polls the page's
 * diamond and money fields and its buttons, collects both, and checks the balances on the server.
 * Both record screens are then built from the intents the share page starts, and the bound-friends
 * screen is opened from the Me page.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import app.profile.ProfileFragment;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.mycard.invite.BindInviteCodeListActivity;
import com.elbetix.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share-earnings page, from the Me page: what the invitees' recharges earned, collected as
 * diamonds, and their spending, collected as coins, and both records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest extends AppTest {

    @Test
    public void anInviteesRechargeEarnsDiamondsAndTheirPurchaseCoins() throws Exception {
        LoginResultInfo inviter = Accounts.create("inviter", 0).login();
        String code = Accounts.post(server.baseUrl() + "v2/user/promotion/code/gen?accessToken="
                + inviter.getSessionId(), new JSONObject()).getString("invitationCode");
        LoginResultInfo friend = Accounts.create("friend", 1000).login();
        Accounts.post(server.baseUrl() + "v2/user/promotion/code/bind?accessToken=" + friend.getSessionId(),
                new JSONObject().put("invitationCode", code));
        // the friend buys a 300-coin vehicle and recharges 980 coins; the inviter earns a tenth of each
        Accounts.post(server.baseUrl() + "v2/serv_buyprop.php", new JSONObject()
                .put("sessionid", friend.getSessionId()).put("admin_pid", 101));
        // The recharge is made as an order, which is then paid through the stub server's pay
        // endpoint.
        String order = Accounts.post(server.baseUrl() + "v2/serv_order.php", new JSONObject()
                .put("sessionid", friend.getSessionId()).put("productid", "coins.980")).getString("orderId");
        Accounts.post(server.baseUrl() + "stub/orders/" + order + "/pay", new JSONObject());

        HolaApiClient.instance = null; // back as the inviter: the shared client caches the login
        AppUtils.saveLoginInfo(inviter);
        ProfileFragment me = openMePage();
        View shareRow = me.getView().findViewById(R.id.ly_share);
        // Waits for the row to become visible before tapping it.
        assertTrue("the Me page shows no share row", waitFor(() -> shareRow.getVisibility() == View.VISIBLE));
        MyShareActivity share = openFromMePage(me, R.id.ly_share, MyShareActivity.class);
        Button collect = share.findViewById(R.id.btn_collect_diamond);
        Button collectCoins = share.findViewById(R.id.btn_collect_money);
        // A tenth of each: the 980-coin recharge gives 98 diamonds and the 300-coin vehicle gives
        // 30 coins, and both buttons must be enabled.
        assertTrue("the earning is not offered", waitFor(() -> share.diamond == 98 && share.money == 30
                && collect.isEnabled() && collectCoins.isEnabled()));
        assertEquals("Recharge rewards: 98 diamonds", share.rechargeRewardView.getText().toString());
        assertEquals("1 people", share.rechargeUserNumView.getText().toString());

        Clicks.tap(collect);
        // Collecting zeroes the pending amount and disables its button.
        assertTrue("nothing was collected", waitFor(() -> share.diamond == 0 && !collect.isEnabled()));
        Clicks.tap(collectCoins);
        assertTrue("no coins were collected", waitFor(() -> share.money == 0 && !collectCoins.isEnabled()));
        JSONObject mine = serverState().getJSONObject("users").getJSONObject(String.valueOf(inviter.getUserId()));
        // The collected amounts land in the inviter's server balance: 98 diamonds and 30 money.
        assertEquals(98, mine.getInt("diamond"));
        assertEquals(30, mine.getInt("money"));

        // the income record: the friend's purchase and recharge; the collection record: both collections
        Clicks.tap(share.findViewById(R.id.my_income_record));
        MyShareInComeRecordActivity income = Robolectric.buildActivity(MyShareInComeRecordActivity.class, nextStarted(share)).setup().get();
        // Two income rows, one for the purchase and one for the recharge; the first row must show
        // the friend's name.
        assertTrue("the income record is empty", waitFor(() -> income.records.size() == 2));
        assertTrue(shows(income.listView.getAdapter().getView(0, null, income.listView), "friend"));
        Clicks.tap(share.findViewById(R.id.my_collection_record));
        MyShareCollectionRecordActivity collected = Robolectric.buildActivity(MyShareCollectionRecordActivity.class, nextStarted(share)).setup().get();
        // Two collection rows, one for each collection; the first is the 98-diamond one.
        assertTrue("the collection record is empty", waitFor(() -> collected.records.size() == 2));
        assertTrue(shows(collected.listView.getAdapter().getView(0, null, collected.listView), "98 Diamonds"));

        // the bound-friends screen: the friend, and the coins the friend's spending earned
        BindInviteCodeListActivity bound = openFromMePage(me, R.id.inviteLayout, BindInviteCodeListActivity.class);
        assertTrue("the bound friend is not listed", waitFor(() -> bound.list.size() == 1));
        assertEquals("30 Coins", bound.rewardText.getText().toString());
    }

    /**
     * Asks anyText whether some text in the view tree equals this string exactly.
     */
    private static boolean shows(View v, String text) {
        return anyText(v, t -> text.equals(t.getText().toString()));
    }
}
