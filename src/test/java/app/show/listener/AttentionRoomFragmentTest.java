/*
 * A signed-in fan follows a live anchor through the API client, then the home screen opens on the
 * hall. The test finds the hall tab whose tag id is 1, switches the pager to it, and checks that
 * the fragment there lists exactly the anchor's room.
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.HolaApiClient;
import app.liveshow.fragment.CategoryHallFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.HomeActivity;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hall's following page lists the live rooms of the anchors the user follows. */
@RunWith(RobolectricTestRunner.class)
public class AttentionRoomFragmentTest extends AppTest {

    @Test
    public void followingPageListsTheFollowedAnchorsLiveRoom() throws Exception {
        int anchor = Accounts.liveAnchor("idol");
        Accounts.signIn("fan", 0);
        HashMap<String, Object> followed = new HolaApiClient(10).followUser(anchor, RuntimeEnvironment.getApplication(), 1);
        // A statuscode of 0 means the follow call succeeded; otherwise the whole reply is shown in
        // the failure message.
        assertEquals("follow failed: " + followed, 0, followed.get("statuscode"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        // The tag list is read only once the pager adapter has at least one page.
        assertTrue("no hall tabs", waitFor(() -> hall.pagerAdapter != null && hall.pagerAdapter.getCount() > 0));
        int page = -1;
        // The loop does not stop at the first match, so if several tags had id 1, the last one's
        // index is used.
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 1) {
                page = i;
            }
        }
        assertTrue("the hall has no following page", page >= 0);
        hall.viewPager.setCurrentItem(page);
        // A copy that is never reassigned, because page changes in the loop and so cannot be
        // captured by the lambdas below.
        int shown = page;
        // refreshTasks holds the hall's page fragments by position; the one at the chosen page is
        // waited for because it may not be there right after the switch.
        assertTrue(waitFor(() -> hall.refreshTasks.get(shown) instanceof AttentionRoomFragment));
        AttentionRoomFragment following = (AttentionRoomFragment) hall.refreshTasks.get(shown);
        assertTrue("the followed anchor's room is not listed", waitFor(() -> following.attentionRooms.size() == 1
                && ((AttentionRoomInfo) following.attentionRooms.get(0)).getUid() == anchor));
    }
}
