package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.liveshow.fragment.CategoryHallFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.FateInfo;
import com.elbetix.show.view.TinderCardView;
import com.elbetix.show.view.TinderStackLayout;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.HomeActivityTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Discover anchors: when the splash ad the start shows is over, the hall page pops up the
 * recommended (live) anchors as swipe cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest extends AppTest {

    @Test
    public void afterTheSplashAdTheHallShowsRecommendedAnchors() throws Exception {
        int anchor = Accounts.liveAnchor("charmer");
        Accounts me = Accounts.signIn("seeker", 0);
        HomeActivity home = HomeActivityTest.homeWithSplashAd(me, "");
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        assertTrue(waitFor(() -> hall.pagerAdapter != null && hall.pagerAdapter.getCount() > 0));
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 8) {
                hall.viewPager.setCurrentItem(i);
            }
        }
        assertTrue(waitFor(() -> hall.refreshTasks.get(hall.viewPager.getCurrentItem()) instanceof HallFragment));
        HallFragment discover = (HallFragment) hall.refreshTasks.get(hall.viewPager.getCurrentItem());

        // the splash counts down from 3 and goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.GONE, home.splashLayout.getVisibility());
        assertTrue("no recommended anchors shown", waitFor(() -> discover.recommendState != null
                && discover.recommendState.popupWindow != null && discover.recommendState.popupWindow.isShowing()));
        boolean listed = false;
        for (Object card : discover.recommendState.stackLayout.cardList) {
            listed |= ((FateInfo) card).getUid() == anchor;
        }
        assertTrue("the live anchor is not among the cards", listed);

        // the right-hand button likes the top card's anchor, as swiping it right does
        TinderStackLayout stack = (TinderStackLayout) discover.recommendState.stackLayout;
        int top = ((TinderCardView) stack.getChildAt(stack.getChildCount() - 1)).fateInfo.getUid();
        Clicks.tap(discover.recommendState.skipButton);
        assertTrue("the like never reached the server",
                waitFor(() -> listOnServer("recommendLikes", me.uid).toString().contains(String.valueOf(top))));
    }
}
