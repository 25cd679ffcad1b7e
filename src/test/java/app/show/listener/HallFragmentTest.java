/*
 * Drives the home screen through the splash ad into the hall, moves the hall's pager to the tab
 * with tag id 8, and checks that the HallFragment there pops up swipe cards that include a freshly
 * made live anchor. It then taps the popup's skipButton and polls the server's recommendLikes list
 * for the top card's uid. A second test builds a RoomThemeAdapter directly and feeds it one banner
 * and six rooms. It then checks the row count and what the last row shows.
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.liveshow.fragment.CategoryHallFragment;
import app.ui.adapter.RoomThemeAdapter;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.domain.FateInfo;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.view.TinderCardView;
import com.elbetix.show.view.TinderStackLayout;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.HomeActivityTest;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Discover anchors: when the splash ad the start shows is over, the hall page pops up the
 * recommended (live) anchors as swipe cards.
 */
@RunWith(RobolectricTestRunner.class)
public class HallFragmentTest extends AppTest {

    @Test
    public void afterTheSplashAdTheHallShowsRecommendedAnchors() throws Exception {
        // The anchor's uid is kept so it can be looked for among the cards and compared later.
        int anchor = Accounts.liveAnchor("charmer");
        Accounts me = Accounts.signIn("seeker", 0);
        HomeActivity home = HomeActivityTest.homeWithSplashAd(me, "");
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        assertTrue(waitFor(() -> hall.pagerAdapter != null && hall.pagerAdapter.getCount() > 0));
        // There is no break, so if several tabs carry tag id 8 the last one is selected; if none
        // does, the pager stays where it was.
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 8) {
                hall.viewPager.setCurrentItem(i);
            }
        }
        // The page's fragment may not exist yet right after setCurrentItem, so refreshTasks at the
        // current index is polled rather than read at once.
        assertTrue(waitFor(() -> hall.refreshTasks.get(hall.viewPager.getCurrentItem()) instanceof HallFragment));
        HallFragment discover = (HallFragment) hall.refreshTasks.get(hall.viewPager.getCurrentItem());

        // the splash counts down from 3 and goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // 3500 ms of fake main-looper time covers the 3 s countdown with half a second to spare,
        // and only then is the splash layout expected to be gone.
        assertEquals(View.GONE, home.splashLayout.getVisibility());
        assertTrue("no recommended anchors shown", waitFor(() -> discover.recommendState != null
                && discover.recommendState.popupWindow != null && discover.recommendState.popupWindow.isShowing()));
        // listed is OR-ed over every card, so one matching uid anywhere in cardList is enough.
        boolean listed = false;
        for (Object card : discover.recommendState.stackLayout.cardList) {
            listed |= ((FateInfo) card).getUid() == anchor;
        }
        assertTrue("the live anchor is not among the cards", listed);

        // the right-hand button likes the top card's anchor, as swiping it right does
        TinderStackLayout stack = (TinderStackLayout) discover.recommendState.stackLayout;
        // The last child of the stack layout is taken as the card on top.
        int top = ((TinderCardView) stack.getChildAt(stack.getChildCount() - 1)).fateInfo.getUid();
        Clicks.tap(discover.recommendState.skipButton);
        // The server list is compared as text, so the check is that the uid's digits appear in its
        // string form.
        assertTrue("the like never reached the server",
                waitFor(() -> listOnServer("recommendLikes", me.uid).toString().contains(String.valueOf(top))));
    }

    /** The hall's room rows go on after the middle banner (third row) with the next rooms. */
    @Test
    public void theRoomsAfterTheHallsMiddleBannerAreAllShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomThemeAdapter adapter = new RoomThemeAdapter(activity);
        // as HallFragment sets them from the hall's middlePoster
        adapter.bannerList = new JSONArray().put(new JSONObject());
        adapter.bannerCount = 2;
        ArrayList rooms = new ArrayList();
        for (int i = 0; i < 6; i++) {
            AttentionRoomInfo room = new AttentionRoomInfo();
            room.setNick_name("room" + i);
            rooms.add(room);
        }
        adapter.setRoomList(rooms);
        // Four rows: the test expects the six rooms to fill three rows of two, plus the one banner
        // row, so index 3 is the row after the banner.
        assertEquals(4, adapter.getCount());
        // A null convertView makes the adapter build the row fresh, and the ListView gives it a
        // parent to inflate against.
        View last = adapter.getView(3, null, new ListView(activity));
        // contentEquals compares getText's CharSequence by content, so a styled, non-String text
        // still matches.
        assertTrue("rooms 4 and 5 are not shown", anyText(last, t -> "room4".contentEquals(t.getText()))
                && anyText(last, t -> "room5".contentEquals(t.getText())));
    }
}
