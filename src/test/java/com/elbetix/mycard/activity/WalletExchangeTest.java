package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.ExchangeInfoBean;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.ui.activity.MyExchangeListActivity;
import com.elbetix.ui.activity.MyRechangePswdActivity;

import app.profile.WalletExchangeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet's exchange tab: the exchange password, and diamonds exchanged for coins. */
@RunWith(RobolectricTestRunner.class)
public class WalletExchangeTest extends AppTest {

    private static final int EXCHANGE = 2131298454;

    @Test
    public void setPasswordThenAWrongOneIsRefused() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 0).login();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        WalletExchangeFragment tab = wallet.walletFragment;
        assertTrue("the diamond balance was not loaded", waitFor(() -> tab._adapter != null));

        Clicks.tap(tab.rootView.findViewById(R.id.layout_set_pad));
        Intent setPassword = nextStarted(wallet);
        assertEquals(MyRechangePswdActivity.class.getName(), setPassword.getComponent().getClassName());
        MyRechangePswdActivity pswd = Robolectric.buildActivity(MyRechangePswdActivity.class, setPassword).setup().get();
        pswd.newPasswordInput.setText("1234");
        pswd.confirmPasswordInput.setText("1234");
        Clicks.tap(pswd.findViewById(R.id.save_txt));
        assertTrue("the password screen did not close", waitFor(pswd::isFinishing));
        assertEquals(11, shadowOf(pswd).getResultCode());
        Accounts.post(server.baseUrl() + "v2/users/check/exchange/password?accessToken="
                + user.getSessionId(), new JSONObject().put("password", "1234"));

        shadowOf(wallet).receiveResult(setPassword, 11, null);
        assertTrue("no password sheet", waitFor(() -> tab.passwordPopup != null && tab.pwdEditText != null));
        tab.pwdEditText.setText("9999");
        assertTrue("the wrong password was not refused", waitFor(() -> tab.loadingDialog != null));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "wrong exchange password"));
        assertEquals("", tab.pwdEditText.getText().toString());
    }

    @Test
    public void diamondsAreExchangedForCoinsUntilTooFewAreLeft() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 0, 150).login();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        WalletExchangeFragment tab = wallet.walletFragment;
        assertTrue("the exchange list was not loaded", waitFor(() -> tab._adapter != null));
        assertEquals(" 150", tab.tv_balance.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the first offer: 100 diamonds for 100 coins
        Clicks.tap(tab.exchange_list.getChildAt(0).findViewById(EXCHANGE));
        tab.loadingDialog.confirmButton.performClick();
        assertTrue("the exchange was not made", waitFor(() -> tab.diamondBalance == 50));
        assertEquals(" 50", tab.tv_balance.getText().toString());
        assertEquals(100, Accounts.money(user));

        Clicks.tap(tab.exchange_list.getChildAt(0).findViewById(EXCHANGE));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(wallet.getString(R.string.account_purse_empty), toast.getText().toString());
        // the exchange record lists it
        Clicks.tap(tab.getView().findViewById(R.id.layout_exchange_list));
        MyExchangeListActivity history = Robolectric.buildActivity(MyExchangeListActivity.class, nextStarted(wallet)).setup().get();
        assertTrue("the exchange is not in the record", waitFor(() -> history.records.size() == 1));
        assertEquals("100", ((ExchangeInfoBean) history.records.get(0)).getExchangeNum());
    }

    @Test
    public void passwordIsChangedOnlyWithTheCurrentOne() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 0).login();
        Accounts.post(server.baseUrl() + "v2/users/add/exchange/password?accessToken="
                + user.getSessionId(), new JSONObject().put("password", "1234"));
        Intent intent = new Intent().putExtra("exchangePassFlag", 1);
        MyRechangePswdActivity pswd = Robolectric.buildActivity(MyRechangePswdActivity.class, intent).setup().get();
        pswd.newPasswordInput.setText("5678");
        pswd.confirmPasswordInput.setText("5678");

        pswd.currentPasswordInput.setText("0000");
        Clicks.tap(pswd.findViewById(R.id.save_txt));
        assertTrue("the wrong current password was not refused", waitFor(() -> !pswd.submitting
                && ShadowToast.getLatestToast() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("wrong exchange password", toast.getText().toString());

        pswd.currentPasswordInput.setText("1234");
        Clicks.tap(pswd.findViewById(R.id.save_txt));
        assertTrue("the password screen did not close", waitFor(pswd::isFinishing));
        Accounts.post(server.baseUrl() + "v2/users/check/exchange/password?accessToken="
                + user.getSessionId(), new JSONObject().put("password", "5678"));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
