/*
 * Drives the wallet's exchange tab for a signed account. It sets the exchange password, enters it
 * wrong and then right, exchanges diamonds for coins, and reads the exchange record. The second
 * test sets a password on the server directly and checks that the change screen needs the current
 * one. Balances are read from the tab's views and fields and compared with the server's coin
 * count. openWallet reaches the wallet from the Me page, and shows matches visible text by its
 * prefix.
 */
package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.ui.activity.MyExchangeListActivity;
import com.elbetix.ui.activity.MyRechangePswdActivity;

import app.profile.ProfileFragment;
import app.profile.WalletExchangeFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The wallet's exchange tab: the exchange password, and diamonds exchanged for coins. */
@RunWith(RobolectricTestRunner.class)
public class WalletExchangeTest extends AppTest {

    /**
     * The exchange button inside each offer row of exchange_list.
     */
    private static final int EXCHANGE = R.id.tv_exc_dia;

    @Test
    public void passwordIsSetAndAskedAgainAndDiamondsAreExchangedUntilTooFewAreLeft() throws Exception {
        // Going by the amounts checked below, the account starts with 40 coins and 150 diamonds.
        LoginResultInfo user = Accounts.createSigned("Dana Diamonds", 40, 150).login();
        WalletActivity wallet = openWallet();
        WalletExchangeFragment tab = wallet.walletFragment;
        assertTrue("the diamond balance was not loaded", waitFor(() -> tab._adapter != null));
        // The balance text has a leading space before the number.
        assertEquals(" 150", tab.tv_balance.getText().toString());

        Clicks.tap(tab.rootView.findViewById(R.id.layout_set_pad));
        Intent setPassword = nextStarted(wallet);
        MyRechangePswdActivity pswd = Robolectric.buildActivity(MyRechangePswdActivity.class, setPassword).setup().get();
        pswd.newPasswordInput.setText("1234");
        pswd.confirmPasswordInput.setText("1234");
        Clicks.tap(pswd.findViewById(R.id.save_txt));
        assertTrue("the password screen did not close", waitFor(pswd::isFinishing));
        // The password screen's result code is handed back to the wallet, as on a real return, and
        // the wallet then asks for the password.
        shadowOf(wallet).receiveResult(setPassword, shadowOf(pswd).getResultCode(), null);
        assertTrue("no password sheet", waitFor(() -> tab.passwordPopup != null && tab.passwordPopup.isShowing()));
        // Setting the text is enough to submit it; the wrong password brings up a dialog with the
        // refusal and empties the field.
        tab.pwdEditText.setText("9999");
        assertTrue("the wrong password was not refused", waitFor(() -> tab.loadingDialog != null));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "wrong exchange password"));
        assertEquals("", tab.pwdEditText.getText().toString());
        // The refusal dialog is dismissed before the right password is entered.
        tab.loadingDialog.dismiss();
        tab.pwdEditText.setText("1234");
        assertTrue("the right password did not close the sheet", waitFor(() -> !tab.passwordPopup.isShowing()));
        // Entering the password changes no balance.
        assertEquals(" 150", tab.tv_balance.getText().toString());

        // the first offer: 100 diamonds for 100 coins, then too few diamonds are left
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Clicks.tap(tab.exchange_list.getChildAt(0).findViewById(EXCHANGE));
        // The exchange asks for confirmation in the tab's dialog, whose confirm button is clicked
        // here.
        tab.loadingDialog.confirmButton.performClick();
        assertTrue("the exchange was not made", waitFor(() -> tab.diamondBalance == 50));
        assertEquals(" 50", tab.tv_balance.getText().toString());
        // The 40 starting coins plus 100 from the exchange make 140 on the server, while diamonds
        // went from 150 to 50.
        assertEquals(140, Accounts.money(user));
        Clicks.tap(tab.exchange_list.getChildAt(0).findViewById(EXCHANGE));
        // The 50 diamonds left are fewer than the 100 the first offer costs, so the tap shows the
        // empty-purse message.
        assertEquals(wallet.getString(R.string.account_purse_empty), toast());

        // a later visit asks for the password when the exchange tab shows again
        wallet = openWallet();
        WalletExchangeFragment again = wallet.walletFragment;
        // Switching to the other tab and back shows the exchange tab again, and it asks for the
        // password.
        Clicks.tap(wallet.tabs.tabsContainer.getChildAt(1));
        Clicks.tap(wallet.tabs.tabsContainer.getChildAt(0));
        assertTrue("the password was not asked again", waitFor(() -> again.passwordPopup != null && again.passwordPopup.isShowing()));

        // the exchange record lists it, dated today
        Clicks.tap(again.getView().findViewById(R.id.layout_exchange_list));
        MyExchangeListActivity history = Robolectric.buildActivity(MyExchangeListActivity.class, nextStarted(wallet)).setup().get();
        assertTrue("the exchange is not in the record", waitFor(() -> history.records.size() == 1));
        // The row is built straight from the adapter, so its texts are checked without laying out
        // the list.
        View row = history.listView.getAdapter().getView(0, null, history.listView);
        assertTrue(shows(row, "100"));
        // The record's date uses the yyyy-MM-dd form of today's date.
        assertTrue(shows(row, new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    public void passwordIsChangedOnlyWithTheCurrentOne() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 0).login();
        // The password 1234 is set on the server under this session's access token, with no screen
        // involved.
        Accounts.post(server.baseUrl() + "v2/users/add/exchange/password?accessToken="
                + user.getSessionId(), new JSONObject().put("password", "1234"));
        // The change screen is opened directly with exchangePassFlag 1 rather than from the
        // wallet.
        Intent intent = new Intent().putExtra("exchangePassFlag", 1);
        MyRechangePswdActivity pswd = Robolectric.buildActivity(MyRechangePswdActivity.class, intent).setup().get();
        pswd.newPasswordInput.setText("5678");
        pswd.confirmPasswordInput.setText("5678");

        pswd.currentPasswordInput.setText("0000");
        Clicks.tap(pswd.findViewById(R.id.save_txt));
        // submitting must be false again and a toast must be shown before the refusal message is
        // read.
        assertTrue("the wrong current password was not refused", waitFor(() -> !pswd.submitting
                && toast() != null));
        assertEquals("wrong exchange password", toast());

        pswd.currentPasswordInput.setText("1234");
        Clicks.tap(pswd.findViewById(R.id.save_txt));
        assertTrue("the password screen did not close", waitFor(pswd::isFinishing));
        // The server is then asked to check 5678, the new password.
        Accounts.post(server.baseUrl() + "v2/users/check/exchange/password?accessToken="
                + user.getSessionId(), new JSONObject().put("password", "5678"));
    }

    /** The signed anchor's wallet, from the Me page. */
    private static WalletActivity openWallet() throws Exception {
        ProfileFragment me = openMePage();
        // The wallet is opened only once the Me page's signStatus is "1".
        assertTrue("the sign status never came", waitFor(() -> "1".equals(me.signStatus)));
        return openFromMePage(me, R.id.charmLayout, WalletActivity.class);
    }

    private static boolean shows(View v, String text) {
        // Text matches by prefix, so "100" also matches longer text that starts with it, and only
        // the matched view's own visibility is checked.
        return anyText(v, t -> t.getText().toString().startsWith(text) && t.getVisibility() == View.VISIBLE);
    }
}
