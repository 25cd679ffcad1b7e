/*
 * Walks a signed user from the profile page through the wallet's recharge tab to the Google Play
 * pay screen. It then runs several purchases in turn against the test BillingClient and the stub
 * server. The balance starts at 30 and is read from the server between steps. It stays 30 after an
 * unknown product and a cancel, and becomes 330 after the one purchase the server was told about.
 * It stays 330 when that purchase is replayed and when a made-up token is sent. buy waits on the
 * pay activity's order fields. openRechargeTab finds the resumed recharge page among the wallet's
 * fragments.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.profile.ProfileFragment;
import app.profile.RechargeFragment;

import com.android.billingclient.api.BillingClient;
import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.mycard.activity.WalletActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Recharge with Google Play, from the signed anchor's wallet: a product Play does not know, a
 * cancel, a purchase Play made (credited once), and a purchase Play never made (refused).
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePayActivityTest extends AppTest {

    private static final int PRICE = R.id.tv_exc_dia;

    @Test
    public void onlyAPurchasePlayMadeIsCreditedAndOnlyOnce() throws Exception {
        LoginResultInfo user = Accounts.createSigned("Sami Signed", 30).login();
        ProfileFragment me = openMePage();
        // signStatus arrives asynchronously, and the test goes on only once it reads "1".
        assertTrue("the sign status never came", waitFor(() -> "1".equals(me.signStatus)));
        WalletActivity wallet = openFromMePage(me, R.id.charmLayout, WalletActivity.class);
        RechargeFragment tab = openRechargeTab(wallet);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads 200 ms after it shows
        ListView channels = tab.listView;
        assertTrue("no channels listed", waitFor(() -> channels.getChildCount() == 1));
        // The title holds the starting balance of 30 given when the account was created.
        assertEquals(" 30", tab.titleView.getText().toString());
        Clicks.tap(channels.getChildAt(0).findViewById(R.id.tv_action));
        GooglePayActivity pay = Robolectric.buildActivity(GooglePayActivity.class, nextStarted(wallet)).setup().get();
        assertTrue("no products listed", waitFor(() -> pay.productAdapter != null));
        assertEquals(5, pay.products.size());
        shadowOf(Looper.getMainLooper()).idle();

        // Play does not know the product yet: the order stays unpaid and the check does not hang
        buy(pay, 0);
        // No ProgressDialog may still be showing, which is how a hung billing check would appear.
        assertFalse("the billing check is still up", ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        // Registers product details for two products with the test billing client, so later buys
        // get past the product lookup.
        for (String coins : new String[] {"60", "300"}) {
            BillingClient.addTestSkuDetails("{\"productId\":\"coins." + coins + "\",\"type\":\"inapp\",\"price\":\"$ 1\"}");
        }
        buy(pay, 0); // the user cancels on Play's sheet
        assertEquals(30, Accounts.money(user));

        // The stub server is told about this purchase first, which makes its token one that Play
        // made; putting the user id in the token keeps it distinct per account.
        String bought = "{\"productId\":\"coins.300\",\"purchaseState\":0,\"purchaseToken\":\"paid-" + user.getUserId() + "\"}";
        Accounts.post(server.baseUrl() + "stub/purchases", new JSONObject().put("purchaseData", bought));
        // The next billing flow returns this purchase.
        BillingClient.setTestPurchase(bought, "");
        buy(pay, 1);
        assertTrue("the purchase was not credited", waitFor(() -> "Coins added".equals(toast())));
        // 30 at the start plus 300 from the credited purchase gives 330.
        assertEquals(330, Accounts.money(user));

        BillingClient.setTestPurchase(bought, ""); // the same purchase again
        buy(pay, 1);
        assertTrue(waitFor(() -> "Recharge failed".equals(toast())));
        // A token the server was never told about.
        BillingClient.setTestPurchase("{\"productId\":\"coins.300\",\"purchaseState\":0,\"purchaseToken\":\"made-up\"}", "");
        // Clearing the toasts keeps the earlier "Recharge failed" from satisfying the wait below,
        // so the check waits for a new one.
        ShadowToast.reset();
        buy(pay, 1);
        assertTrue(waitFor(() -> "Recharge failed".equals(toast())));
        assertEquals(330, Accounts.money(user));
    }

    /** Taps a product; returns once its order is made and Play's answer is handled. */
    private static void buy(GooglePayActivity pay, int product) throws Exception {
        // The previous order's endTime is remembered; ready turning false together with a changed
        // endTime marks the new order.
        long order = pay.endTime;
        Clicks.tap(pay.recyclerView.getChildAt(product).findViewById(PRICE));
        assertTrue("no order was created", waitFor(() -> !pay.ready && pay.endTime != order));
        // Draining the main looper lets Play's answer be handled before buy returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the wallet's recharge tab; returns its page, shown. */
    public static RechargeFragment openRechargeTab(WalletActivity wallet) throws Exception {
        // The second tab in the container is taken to be the recharge tab.
        Clicks.tap(wallet.tabs.tabsContainer.getChildAt(1));
        RechargeFragment[] tab = new RechargeFragment[1];
        assertTrue("no recharge tab", waitFor(() -> {
            // The loop keeps the last resumed RechargeFragment it finds, and the wait repeats
            // until one exists.
            for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof RechargeFragment && f.isResumed()) {
                    tab[0] = (RechargeFragment) f;
                }
            }
            return tab[0] != null;
        }));
        return tab[0];
    }
}
