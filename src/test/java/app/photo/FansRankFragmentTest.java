/*
 * Sets up server state in which a spender sent a gift to a live anchor, then opens the home screen
 * from the launcher and taps the hall's ranking image. Boards are found by their request URL
 * through shownBoard and find, which search the rank screen's fragment tree, nested child managers
 * included. The wealth board must list the spender first and the charm board the anchor, whose
 * avatar starts the anchor's room. Last come the language popup and the Back button, which
 * finishes the rank screen.
 */
package app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.HolaApiClient;
import app.liveshow.fragment.CategoryHallFragment;
import app.show.listener.RankingListFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.RankListActivity;
import com.showself.ui.show.TelraFenActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rank lists, opened from the hall: a user who just sent gifts heads the rich board, and the
 * live anchor who got them heads the stars board, whose avatar opens the anchor's room; the
 * language icon lists the languages and Back closes the ranks.
 */
@RunWith(RobolectricTestRunner.class)
public class FansRankFragmentTest extends AppTest {

    @Test
    public void giftSenderHeadsTheRichBoardAndTheLiveStarOpensItsRoom() throws Exception {
        int anchor = Accounts.liveAnchor("idol");
        // The spender signs in with 100000, where the other accounts use 0, and the gift is sent
        // as this signed-in account.
        Accounts spender = Accounts.signIn("bigspender", 100000);
        HashMap<String, Object> sent = HolaApiClient.sendGift(1, anchor, anchor, 10, 8, 0, null, 1);
        // Any statuscode other than 0 fails here, with the whole reply in the message.
        assertEquals("gift failed: " + sent, 0, sent.get("statuscode"));
        spender.storeAsPhoneLogin();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        // The ranking image is tapped only once the hall is the current fragment and its view
        // exists.
        assertTrue(waitFor(() -> home.currentFragment instanceof CategoryHallFragment && home.currentFragment.getView() != null));
        Clicks.tap(home.findViewById(R.id.category_ranking_image));
        // The intent the home screen started is used as is to build the rank screen.
        RankListActivity ranks = Robolectric.buildActivity(RankListActivity.class, nextStarted(home)).setup().get();
        // Index 0 of the header's name views is the head of the board.
        assertEquals("bigspender", ((TextView) shownBoard(ranks, "rankings/wealth/day").anchorHeader.nameViews.get(0)).getText().toString());

        // Tab index 1 switches to the charm board. shownBoard then waits for it by URL rather than
        // by position.
        Clicks.tap(((FansRankFragment) ranks.contentFragment).tabBar.tabContainer.getChildAt(1)); // "Stars"
        RankingListFragment stars = shownBoard(ranks, "rankings/charm/day");
        assertEquals("idol", ((TextView) stars.anchorHeader.nameViews.get(0)).getText().toString());
        Clicks.tap((View) stars.anchorHeader.avatarViews.get(0));
        Intent room = nextStarted(ranks);
        assertEquals(TelraFenActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(anchor, room.getIntExtra("roomid", 0));

        // the stars board's language icon opens the language list, and Back closes the ranks
        FansRankFragment page = (FansRankFragment) ranks.contentFragment;
        Clicks.tap(page.getView().findViewById(R.id.iv_show_menu_bt));
        assertTrue(page.popupWindow.isShowing() && page.listView.getAdapter().getCount() > 0);
        // The popup is dismissed before the Back tap.
        page.popupWindow.dismiss();
        Clicks.tap(page.getView().findViewById(R.id.back_btn_live));
        assertTrue(ranks.isFinishing());
    }

    /** The board of this address once it lists someone. */
    private static RankingListFragment shownBoard(RankListActivity ranks, String url) throws InterruptedException {
        // The one-element array lets the lambda hand the found board out of waitFor.
        RankingListFragment[] board = new RankingListFragment[1];
        // Polls until a resumed board with this URL exists and its header has items, so an empty
        // board still loading is not taken.
        assertTrue("no board " + url, waitFor(() -> (board[0] = find(ranks.getSupportFragmentManager(), url)) != null
                && !board[0].anchorHeader.items.isEmpty()));
        return board[0];
    }

    private static RankingListFragment find(FragmentManager manager, String url) {
        for (Fragment f : manager.getFragments()) {
            // Only resumed boards match, so a board with the same URL that is not resumed is
            // passed over.
            if (f instanceof RankingListFragment && f.isResumed() && url.equals(((RankingListFragment) f).requestUrl)) {
                return (RankingListFragment) f;
            }
            // The search descends into the child managers of added fragments only. It is
            // depth-first, and the first match wins.
            RankingListFragment inner = f.isAdded() ? find(f.getChildFragmentManager(), url) : null;
            if (inner != null) {
                return inner;
            }
        }
        // null when no resumed board with this URL is found anywhere in the tree.
        return null;
    }
}
