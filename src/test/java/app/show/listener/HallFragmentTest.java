package app.show.listener;

import static org.junit.Assert.assertTrue;


import app.liveshow.fragment.CategoryHallFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.FateInfo;
import com.elbetix.show.view.TinderCardView;
import com.elbetix.show.view.TinderStackLayout;
import com.elbetix.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Discover anchors: when the splash ad is skipped after the hall asked for it, the hall page pops
 * up the recommended (live) anchors as swipe cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest extends AppTest {

    @Test
    public void skippingTheSplashShowsRecommendedAnchors() throws Exception {
        int anchor = Accounts.liveAnchor("charmer");
        Accounts me = Accounts.signIn("seeker", 0);
        // What the hall page saves when the recommendation arrives while the splash is up.
        RuntimeEnvironment.getApplication().getSharedPreferences("ad_path", 0).edit().putBoolean("show", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        assertTrue(waitFor(() -> hall.pagerAdapter != null && hall.pagerAdapter.getCount() > 0));
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 8) {
                hall.viewPager.setCurrentItem(i);
            }
        }
        assertTrue(waitFor(() -> hall.refreshTasks.get(hall.viewPager.getCurrentItem()) instanceof HallFragment));
        HallFragment discover = (HallFragment) hall.refreshTasks.get(hall.viewPager.getCurrentItem());

        Clicks.tap(home.findViewById(R.id.tv_count));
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
