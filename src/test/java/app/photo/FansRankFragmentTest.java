package app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.HolaApiClient;
import app.show.listener.RankingListFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.ui.activity.RankListActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rank lists: a user who just sent gifts heads the first (wealth) board. */
@RunWith(RobolectricTestRunner.class)
public class FansRankFragmentTest extends AppTest {

    @Test
    public void giftSenderHeadsTheWealthBoard() throws Exception {
        int anchor = Accounts.liveAnchor("idol");
        Accounts.signIn("bigspender", 100000);
        HashMap<String, Object> sent = HolaApiClient.sendGift(1, anchor, anchor, 10, 8, 0, null, 1);
        assertEquals("gift failed: " + sent, 0, sent.get("statuscode"));

        RankListActivity ranks = Robolectric.buildActivity(RankListActivity.class).setup().get();
        RankingListFragment[] board = new RankingListFragment[1];
        assertTrue("no rank board shown", waitFor(() -> (board[0] = firstBoard(ranks.getSupportFragmentManager())) != null
                && !board[0].anchorHeader.items.isEmpty()));
        TextView first = (TextView) board[0].anchorHeader.nameViews.get(0);
        assertEquals("bigspender", first.getText().toString());
    }

    private static RankingListFragment firstBoard(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof RankingListFragment && f.isResumed()) {
                return (RankingListFragment) f;
            }
            RankingListFragment inner = f.isAdded() ? firstBoard(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
