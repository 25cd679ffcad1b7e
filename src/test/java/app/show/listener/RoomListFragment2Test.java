/*
 * Makes two live anchors with different nationalities, opens the home screen as a third account,
 * and switches the hall to the tab with tag id 11. It then taps the Egypt area on that page. The
 * check is that the page's rooms then hold the Cairo anchor and not the Riyadh one.
 */
package app.show.listener;

import static org.junit.Assert.assertTrue;

import app.liveshow.fragment.CategoryHallFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.utils.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hall's region page: its area tabs name the regions anchors are live from, and an area lists only its rooms. */
@RunWith(RobolectricTestRunner.class)
public class RoomListFragment2Test extends AppTest {

    /** A live anchor whose profile names this nationality. */
    private static int liveAnchorFrom(String name, String nationality) throws Exception {
        int uid = Accounts.liveAnchor(name);
        // The nationality is written to the user's detail record, authorised with the session that
        // AppUtils.getLoginInfo holds right after liveAnchor returns.
        Accounts.post(server.baseUrl() + "v2/users/" + uid + "/detailinfo?accessToken=" + AppUtils.getLoginInfo().getSessionId(),
                new JSONObject().put("nationality", nationality));
        return uid;
    }

    private static boolean listed(RoomListFragment2 page, int anchor) {
        // rooms holds AttentionRoomInfo entries, hence the cast; the result is true if any entry
        // has the anchor's uid.
        return page.rooms.stream().anyMatch(r -> ((AttentionRoomInfo) r).getUid() == anchor);
    }

    @Test
    public void anAreaOfTheRegionPageListsOnlyTheRoomsOfItsAnchors() throws Exception {
        int cairo = liveAnchorFrom("Cairo anchor", "EGY");
        int riyadh = liveAnchorFrom("Riyadh anchor", "SAU");
        Accounts.signIn("traveller", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        assertTrue("no hall tabs", waitFor(() -> hall.pagerAdapter != null && hall.pagerAdapter.getCount() > 0));
        // -1 marks no match, and the loop keeps the last tab with tag id 11.
        int page = -1;
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 11) {
                page = i;
            }
        }
        assertTrue("the hall has no region page", page >= 0);
        hall.viewPager.setCurrentItem(page);
        // This is a copy because page is reassigned above and so cannot be captured by the lambda
        // below.
        int shown = page;
        assertTrue(waitFor(() -> hall.refreshTasks.get(shown) instanceof RoomListFragment2
                && ((RoomListFragment2) hall.refreshTasks.get(shown)).areaSelection != null));
        RoomListFragment2 regions = (RoomListFragment2) hall.refreshTasks.get(shown);
        // the first area is all of them (by heat, a page at a time)
        assertTrue("no live rooms listed", waitFor(() -> !regions.rooms.isEmpty()));

        int egypt = -1;
        for (int i = 0; i < regions.areas.size(); i++) {
            if (regions.areas.get(i).getAreaName().equals("Egypt")) {
                egypt = i;
            }
        }
        // The index must be strictly above 0 because index 0 is the all-areas entry, so Egypt has
        // to be a later tab.
        assertTrue("no Egypt area", egypt > 0);
        Clicks.tap(regions.areaSelection.indicatorViews.get(egypt));
        // Polled, since the list changes only when the area's rooms arrive; both conditions must
        // hold at the same moment.
        assertTrue("Egypt's area lists other rooms", waitFor(() -> listed(regions, cairo) && !listed(regions, riyadh)));
    }
}
