/*
 * Buys VIP 301 through the API client for a fresh account with 1000 coins, then runs the app start
 * so the synced VIP table can name it. It then opens the VIP list for the user's own id. The title
 * must read the own-VIP string, and the list must end up with exactly one row showing VIP 1.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Showing off VIPs: a bought VIP is listed on the user's own VIP page. */
@RunWith(RobolectricTestRunner.class)
public class VipMoreActivityTest extends AppTest {

    @Test
    public void boughtVipIsListedOnMyPage() throws Exception {
        int uid = Accounts.signIn("vip42", 1000).uid;
        HolaApiClient.buyVip(301, RuntimeEnvironment.getApplication());
        startApp(); // the synced vips table names the VIP
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipMoreActivity.class).putExtra("id", uid);
        VipMoreActivity activity = Robolectric.buildActivity(VipMoreActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.mine_vip), ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        // This is polled because the list fills after setup. A count of exactly 1 also rules out a
        // doubled row.
        assertTrue("the VIP was never listed", waitFor(() -> activity.adapter.getCount() == 1
                && anyText(activity.listView, t -> "VIP 1".contentEquals(t.getText()))));
    }
}
