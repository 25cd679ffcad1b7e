package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.Accounts;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.GoogleRechargeValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Google products list, and the order a tap creates, which Play (cancelled here) never pays. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayActivityTest extends AppTest {

    private static final int PRICE = 2131298454;

    @Test
    public void productsAreListedAndATapOrdersOne() throws Exception {
        LoginResultInfo user = Accounts.create("payer", 0).login();
        Intent intent = new Intent().putExtra("title", "Google Play");
        GooglePayActivity pay = Robolectric.buildActivity(GooglePayActivity.class, intent).setup().get();
        assertTrue("no products listed", waitFor(() -> pay.productAdapter != null));
        assertEquals(5, pay.products.size());
        GoogleRechargeValue first = (GoogleRechargeValue) pay.products.get(0);
        assertEquals(1, first.getProductId());
        assertEquals(60, first.getGold());
        assertEquals(0.99, first.getMoney(), 0.001);

        shadowOf(Looper.getMainLooper()).idle();
        Clicks.tap(pay.recyclerView.getChildAt(0).findViewById(PRICE));
        assertTrue("no order was created", waitFor(() -> !pay.ready && pay.endTime > 0));
        assertEquals(first, pay.selectedValue);
        assertEquals(1, pay.startTime);
        assertEquals(0, Accounts.money(user));
    }
}
