/*
 * There are two tests. In the first, a fan who follows a live anchor opens the home screen's
 * ds_me_tab and finds that anchor as the follow tab's only entry; that tab's title button then
 * starts FollowerActivity. In the second, FollowerActivity opened on its own lists a newly live
 * anchor's room among the rooms its fragment loads.
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.activity.FollowerActivity;
import com.elbetix.ui.activity.HomeActivity;

import app.api.HolaApiClient;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The follow tab lists the followed anchors who are live; its title button opens the hot list,
 * which holds every room the server has live.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowListFragmentTest extends AppTest {

    @Test
    public void followTabListsTheLiveFollowedAnchor() throws Exception {
        int anchor = Accounts.liveAnchor("singer");
        Accounts.signIn("fan", 0);
        HashMap<String, Object> followed = new HolaApiClient(10).followUser(anchor, RuntimeEnvironment.getApplication(), 1);
        // A statuscode of 0 marks a follow the server accepted; otherwise the reply is shown in
        // the failure message.
        assertEquals("follow failed: " + followed, 0, followed.get("statuscode"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Clicks.tap(home.findViewById(R.id.ds_me_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof FollowListFragment));
        FollowListFragment follow = (FollowListFragment) home.currentFragment;
        // Exactly one entry is expected, since this fan follows only the one anchor.
        assertTrue("the followed live anchor was not listed", waitFor(() -> follow.followers.size() == 1));
        // The entry's room id must equal the anchor's uid, which is how these tests match a live
        // anchor to its room.
        assertEquals(anchor, ((AttentionRoomInfo) follow.followers.get(0)).getRoomid());

        Clicks.tap(follow.rootView.findViewById(R.id.title_right));
        Intent next = nextStarted(home);
        assertEquals(FollowerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void hotListShowsTheRoomsTheServerHasLive() throws Exception {
        int anchor = Accounts.liveAnchor("dancer");
        Accounts.signIn("watcher", 0);
        FollowerActivity hot = Robolectric.buildActivity(FollowerActivity.class).setup().get();
        RoomListFragment2 list = hot.followerFragment;
        // Waiting until the list holds any room keeps the search below from running before the
        // first load.
        assertTrue("the hot list never loaded", waitFor(() -> !list.rooms.isEmpty()));
        boolean listed = false;
        // Other live rooms may be present, so the loop only looks for the anchor's room among
        // them; |= keeps the flag true once it is found.
        for (Object room : list.rooms) {
            listed |= ((AttentionRoomInfo) room).getRoomid() == anchor;
        }
        assertTrue("the live room is missing from the hot list", listed);
    }
}
