/*
 * Opens the home screen as a visitor while an anchor is live and waits until the hall's pager has
 * pages. It checks that each page title equals the matching tag's name, in order, then moves to
 * the page of tag 8. There it waits for that page's HallFragment to resume and list the anchor's
 * room.
 */
package app.liveshow.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.show.listener.HallFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hall: its pages are the tags the server gives, and the discover tag (8) opens the hall page listing live rooms. */
@RunWith(RobolectricTestRunner.class)
public class CategoryHallFragmentTest extends AppTest {

    @Test
    public void hallPagesFollowTheServerTags() throws Exception {
        int anchor = Accounts.liveAnchor("streamer");
        Accounts.signIn("visitor", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        assertTrue("no hall tabs", waitFor(() -> hall.pagerAdapter != null && hall.pagerAdapter.getCount() > 0));
        // -1 marks that no tag 8 was found. If several tags have id 8, the last one wins.
        int page = -1;
        for (int i = 0; i < hall.tags.size(); i++) {
            BoardTagPerson tag = (BoardTagPerson) hall.tags.get(i);
            assertEquals(tag.getTag_name(), hall.pagerAdapter.getPageTitle(i));
            if (tag.getTag_id() == 8) {
                page = i;
            }
        }
        assertTrue("the hall has no discover page", page >= 0);
        hall.viewPager.setCurrentItem(page);
        // A final copy of page, so the lambdas below can use it.
        int shown = page;
        // refreshTasks is indexed by page position. Its entry must be a resumed HallFragment
        // before its room list is read.
        assertTrue(waitFor(() -> hall.refreshTasks.get(shown) instanceof HallFragment
                && ((HallFragment) hall.refreshTasks.get(shown)).isResumed()));
        HallFragment discover = (HallFragment) hall.refreshTasks.get(shown);
        assertTrue("the live room is not in the hall", waitFor(() -> discover.roomList.stream()
                .anyMatch(r -> ((AttentionRoomInfo) r).getUid() == anchor)));
    }
}
