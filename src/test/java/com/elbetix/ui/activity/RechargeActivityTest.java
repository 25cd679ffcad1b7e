package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A card recharge order the payer never paid credits nothing and closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest extends AppTest {


    @Test
    public void unpaidCardOrderCreditsNothing() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 0).login();
        Intent intent = new Intent().putExtra("title", "card").putExtra("type", 103)
                .putExtra("value", 60).putExtra("realvalue", 1).putExtra("product_id", 1);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        // the order's result is asked for at once rather than after the usual wait
        recharge.actionTime = 0;
        recharge.inputAccount.setText("12345678901234567");
        recharge.inputPassword.setText("123456789012345678");
        Clicks.tap(recharge.payButton);

        assertTrue("the unpaid order did not end the screen", waitFor(recharge::isFinishing));
        assertEquals("the order is not paid yet", toast());
        assertEquals(0, Accounts.money(user));
    }
}
