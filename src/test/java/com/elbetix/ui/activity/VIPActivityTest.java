package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.Accounts;
import com.elbetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying a VIP on the VIP page; with too few coins the page offers the wallet instead. */
@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest extends AppTest {

    private static final int FIRST_PRODUCT = 2131298635;

    @Test
    public void vipIsBoughtWithCoinsAndTooFewCoinsAskToRecharge() throws Exception {
        Accounts.create("payer", 1000).login();
        VIPActivity vip = Robolectric.buildActivity(VIPActivity.class).setup().get();
        ListView list = vip.findViewById(R.id.listview);
        // the header row, then one row per VIP level
        assertTrue("no VIPs listed", waitFor(() -> list.getAdapter().getCount() == 4));
        ListAdapter rows = list.getAdapter();
        ViewGroup owned = rows.getView(0, null, list).findViewById(R.id.vip_container);
        assertEquals(0, owned.getChildCount());

        Clicks.tap(rows.getView(1, null, list).findViewById(FIRST_PRODUCT));
        assertTrue("the VIP bought is not shown as held", waitFor(() -> owned.getChildCount() == 1));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(vip.getString(R.string.vip_buy_success), toast.getText().toString());

        rows = list.getAdapter();
        rows.getView(3, null, list).findViewById(FIRST_PRODUCT).performClick();
        assertTrue("no offer to recharge", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20000 coins")));
        assertEquals(1, owned.getChildCount());
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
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
