package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.ui.activity.GooglePayActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed anchor's wallet has the recharge tab, whose Google Play channel opens the purchase screen. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFragmentTest extends AppTest {

    @Test
    public void signedAnchorRechargesFromTheWalletsSecondTab() throws Exception {
        Accounts.createSigned("signed", 30).login();

        ProfileFragment me = openMePage();
        assertTrue("the sign status never came", waitFor(() -> "1".equals(me.signStatus)));
        WalletActivity wallet = openFromMePage(me, R.id.charmLayout, WalletActivity.class);
        assertEquals(2, wallet.viewPager.getAdapter().getCount());
        wallet.viewPager.setCurrentItem(1);
        RechargeFragment[] tab = new RechargeFragment[1];
        assertTrue("no recharge tab", waitFor(() -> {
            for (androidx.fragment.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof RechargeFragment && f.isResumed()) {
                    tab[0] = (RechargeFragment) f;
                }
            }
            return tab[0] != null;
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the page loads 200 ms after it shows
        ListView channels = tab[0].listView;
        assertTrue("no channels listed", waitFor(() -> channels.getChildCount() == 1));
        assertEquals(" 30", tab[0].titleView.getText().toString());

        Clicks.tap(channels.getChildAt(0).findViewById(R.id.tv_action));
        assertEquals(GooglePayActivity.class.getName(), nextStarted(wallet).getComponent().getClassName());
    }
}
