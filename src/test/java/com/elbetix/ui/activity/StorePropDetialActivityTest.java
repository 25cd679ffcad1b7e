/*
 * Drives the prop detail screen with a 100-coin prop, once with enough coins and once without.
 * buyFlyScreen opens the screen for the prop, taps buy and confirms the dialog. Each test first
 * creates and logs in an account with a chosen balance. With 150 coins, the purchase is answered
 * by a refresh broadcast and leaves 50. With 99, a second dialog replaces the confirmation, its
 * yes opens the wallet, and the balance is left as it was.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PropInfo;
import com.elbetix.mycard.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Buying a prop in the shop, with and without enough coins. */
@RunWith(RobolectricTestRunner.class)
public class StorePropDetialActivityTest extends AppTest {

    /** The dialog button the app answers "yes" to (ConfirmDialog passes true for it). */
    private static final int DIALOG_YES = R.id.confirm_btn;

    /**
     * Expects a user already logged in. The confirmation is read as the latest dialog right after
     * the buy click. The activity is returned so callers can read what it started.
     */
    private StorePropDetialActivity buyFlyScreen() throws Exception {
        // The price of 100 sets the balances the tests pick: 150 - 100 = 50 left, and 99 is one
        // coin short.
        PropInfo prop = PropInfo.jsonToBean("{\"admin_pid\":501,\"name\":\"Fly screen\",\"spend\":100}");
        Intent intent = new Intent().putExtra("prop", prop);
        // setup() takes the activity through create, start and resume, so the buy button is laid
        // out and clickable.
        StorePropDetialActivity shop = Robolectric.buildActivity(StorePropDetialActivity.class, intent).setup().get();
        shop.findViewById(R.id.btn_buy).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(DIALOG_YES).performClick();
        return shop;
    }

    @Test
    public void buyingChargesTheCoins() throws Exception {
        // The account is created and logged in before the screen is built, so the purchase is
        // charged to it.
        LoginResultInfo user = Accounts.create("payer", 150).login();
        buyFlyScreen();
        // The balance is only read once the refresh broadcast has arrived.
        assertTrue("no answer to the purchase", waitFor(() -> shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().stream().anyMatch(i -> "com.showself.refresh.stor".equals(i.getAction()))));
        assertEquals(50, Accounts.money(user));
    }

    @Test
    public void tooLittleBalanceOffersTheWallet() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 99).login();
        StorePropDetialActivity shop = buyFlyScreen();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue("no recharge offer", waitFor(() -> ShadowDialog.getLatestDialog() != confirm));
        ShadowDialog.getLatestDialog().findViewById(DIALOG_YES).performClick();
        // This is the activity the recharge offer's yes started from the shop.
        Intent next = nextStarted(shop);
        assertNotNull("the wallet was not opened", next);
        assertEquals(WalletActivity.class.getName(), next.getComponent().getClassName());
        // 99 is unchanged, so the refused purchase charged nothing.
        assertEquals(99, Accounts.money(user));
    }
}
