/*
 * Covers profile cards and follow lists against the test server, using two accounts. Before each
 * test, Koala follows Numbat and Numbat is then signed in, so Numbat starts with exactly one fan.
 * Tests reach cards and lists the way a user does, from the Me page or by tapping rows, and build
 * each activity from the intent the previous one started. They check both the screens and the
 * server's follow and medal state. One test drives MedalListAdapter on its own to check row reuse.
 * Another starts a second page load and then a pull-to-refresh on a long follows list.
 */
package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.api.HolaApiClient;
import app.profile.ProfileFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.Clicks;
import com.elbetix.domain.FriendInfo;
import com.elbetix.show.bean.UserMedal;
import com.elbetix.ui.activity.MedalMoreActivitys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.adapters.MedalListAdapter;
import ui.adapters.MedalViewHolder;

/**
 * Profile cards: my own from my name on the Me page; Koala's, who follows me, from my fans list;
 * following and unfollowing from it, and the follows and fans lists.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest extends AppTest {

    /**
     * Numbat, the account signed in when each test runs.
     */
    private Accounts me;
    /**
     * Koala, who follows Numbat from the setup.
     */
    private Accounts other;

    @Before
    public void signIn() throws Exception {
        // Numbat is only created here; the follow below is sent while Koala is signed in, and
        // Numbat logs in only afterwards.
        me = Accounts.create("Numbat", 1000);
        other = Accounts.signIn("Koala", 1000);
        // The shared client belongs to Koala at this point, so this call makes Koala follow
        // Numbat.
        HolaApiClient.getInstance().followUser(me.uid, RuntimeEnvironment.getApplication(), 1);
        me.login();
        HolaApiClient.instance = null; // the shared client caches Koala's login
    }

    /** My fans list, from the Me page, once it has loaded. */
    private FollowAndFansActivity myFans() throws Exception {
        // Tapping the followers summary on the Me page opens my fans list, which the setup leaves
        // with exactly one fan.
        FollowAndFansActivity fans = openFromMePage(openMePage(), R.id.summaryFollowers, FollowAndFansActivity.class);
        assertTrue("my fans never loaded", waitFor(() -> fans.friends.size() == 1));
        return fans;
    }

    /** Koala's card, from Koala's row in my fans list. */
    private UserProfileActivity openKoalasCard() throws Exception {
        FollowAndFansActivity fans = myFans();
        // The idle lets the list lay out its row; the only friend_layout in the list is Koala's.
        shadowOf(Looper.getMainLooper()).idle();
        Clicks.tap(fans.listView.findViewById(R.id.friend_layout));
        UserProfileActivity card = Robolectric.buildActivity(UserProfileActivity.class, nextStarted(fans)).setup().get();
        // pageInfo is set once the card's profile has loaded, so the name is checked only after
        // that.
        assertTrue("the card never showed the name", waitFor(() -> card.pageInfo != null));
        assertEquals("Koala", card.nameView.getText().toString());
        return card;
    }

    /**
     * Waits for the follow control's label to equal the given string resource and returns
     * waitFor's result, so callers assert on it.
     */
    private boolean labelIs(UserProfileActivity activity, int res) throws Exception {
        TextView label = activity.findViewById(R.id.tv_add_follow);
        return waitFor(() -> activity.getString(res).contentEquals(label.getText()));
    }

    /** Whether the card's header shows the word with room for it (a word over a hidden control has none). */
    private static boolean seen(UserProfileActivity card, String word) {
        return anyText(card.headerView, t -> word.contentEquals(t.getText()) && t.isShown() && t.getWidth() > 0);
    }

    private List<?> fansOf(int uid) {
        // Returns the friends in the server's reply, or an empty list when the reply carries none,
        // so callers can compare sizes with zero.
        HashMap<String, Object> reply = HolaApiClient.getFansOrFollowings(uid, 1, 0, 20, RuntimeEnvironment.getApplication());
        List<?> friends = (List<?>) reply.get("friends");
        return friends == null ? java.util.Collections.emptyList() : friends;
    }

    @Test
    public void myCardOpensFromMyNameWithMyIdAndMyMedals() throws Exception {
        // Registers one medal named Night owl for me on the test server before the Me page opens.
        Accounts.post(server.baseUrl() + "stub/medals", new JSONObject().put("uid", me.uid).put("name", "Night owl"));
        ProfileFragment page = openMePage();
        UserProfileActivity card = openFromMePage(page, R.id.userInfoLayout, UserProfileActivity.class);
        assertTrue("my card never loaded", waitFor(() -> card.pageInfo != null));
        assertEquals("Numbat", card.nameView.getText().toString());
        // The expected ID line is built from the loaded page info's shown ID, the same value the
        // card reads.
        assertEquals("ID: " + card.pageInfo.getReferee_showid(), card.refereeText.getText().toString());
        // One fan: Koala, from the setup.
        assertEquals("1", card.fansText.getText().toString());
        ViewGroup header = (ViewGroup) card.postsText.getParent();
        // The post count and its Photos label are sibling views; the label is the view right after
        // the count in their parent, and the two texts are joined with a space to compare with "0
        // Photos".
        assertEquals("0 Photos", card.postsText.getText() + " "
                + ((TextView) header.getChildAt(header.indexOfChild(card.postsText) + 1)).getText());
        // My own card hides the follow control.
        assertTrue("my own card offers to follow me", !card.findViewById(R.id.tv_add_follow).isShown());
        for (String word : new String[] {"Edit profile", "Medals", "Cars"}) {
            // Each word is waited for in turn, and seen also requires the text view to be shown
            // with a width above zero.
            assertTrue(word + " is not seen", waitFor(() -> seen(card, word)));
        }

        Clicks.tap(card.medalImage);
        Intent medals = nextStarted(card);
        assertEquals(MedalMoreActivitys.class.getName(), medals.getComponent().getClassName());
        MedalMoreActivitys medalPage = Robolectric.buildActivity(MedalMoreActivitys.class, medals).setup().get();
        // The medal page's title is compared with the string resource rather than with a literal.
        assertEquals(medalPage.getString(R.string.string_0033), medalPage.titleView.getText().toString());
        assertTrue("my medal is not shown", waitFor(() -> "1".contentEquals(medalPage.medalCountView.getText())
                && anyText(medalPage.pagerListener.topRecyclerView, t -> "Night owl".contentEquals(t.getText()))));
        // its button wears it
        Clicks.tap(medalPage.pagerListener.topRecyclerView.findViewById(R.id.tv_status));
        // After the tap, the server's first medal for me must be flagged worn.
        assertTrue("the medal was not worn", waitFor(() -> serverState().optJSONObject("users")
                .optJSONObject(String.valueOf(me.uid)).optJSONArray("medals").optJSONObject(0).optBoolean("worn")));
        // worn, its button says so (a tap takes it off) and its days left are labelled
        assertTrue("the worn medal's button does not say it is in use", waitFor(() -> anyText(medalPage.pagerListener.topRecyclerView,
                t -> t.getId() == R.id.tv_status && "In use".contentEquals(t.getText()))));
        // The days-left label must also be visible in the medal list.
        assertTrue(anyText(medalPage.pagerListener.topRecyclerView, t -> " days left".contentEquals(t.getText()) && t.isShown()));
    }

    /** A medal row that showed an owned medal, reused for one not owned, no longer acts on the owned one. */
    @Test
    public void aReusedMedalRowDropsTheOwnedMedalsButton() {
        // Two medals: the first is owned (status 1) and the second is not (status 0), and both
        // have 3 days left.
        ArrayList<UserMedal> medals = new ArrayList<>();
        for (int status : new int[] {1, 0}) {
            UserMedal medal = new UserMedal();
            medal.setStatus(status);
            medal.setIndate(3);
            medals.add(medal);
        }
        // The click listener does nothing; the test only checks whether the row keeps a listener.
        MedalListAdapter adapter = new MedalListAdapter(medals, v -> { }, 1, 0);
        // One view holder is bound to position 0 and then to position 1, which is what a
        // RecyclerView does when it reuses a row.
        MedalViewHolder row = (MedalViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // After the second bind, the status button must hold no tag and no click listener left
        // over from the owned medal.
        assertTrue("the button still holds the owned medal", row.status.getTag() == null && !row.status.hasOnClickListeners());
    }

    @Test
    public void cardShowsTheUserAndFollowsThem() throws Exception {
        UserProfileActivity activity = openKoalasCard();
        assertTrue(labelIs(activity, R.string.user_add_follow));
        assertTrue("Koala's card shows my own card's controls", !seen(activity, "Edit profile") && !seen(activity, "Medals"));
        // Tapping the follow control follows Koala on the server.
        Clicks.tap(activity.findViewById(R.id.ll_personal_intro_add_follow));
        assertTrue("the button never turned into unfollow", labelIs(activity, R.string.user_cancel_follow));
        // Koala's fans are now exactly me.
        assertEquals(1, fansOf(other.uid).size());
    }

    @Test
    public void followedUserIsUnfollowedFromTheCardsMenu() throws Exception {
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        UserProfileActivity activity = openKoalasCard();
        assertTrue(labelIs(activity, R.string.user_cancel_follow));
        Clicks.tap(activity.findViewById(R.id.ll_personal_intro_add_follow));
        assertTrue("no unfollow menu", activity.followPopup != null && activity.followPopup.isShowing());
        TextView unfollow = activity.followPopup.getContentView().findViewById(R.id.notification_item);
        assertEquals("Unfollow", unfollow.getText().toString());
        Clicks.tap(unfollow);
        assertTrue("the button never turned back into follow", labelIs(activity, R.string.user_add_follow));
        // The unfollow removes me from Koala's fans.
        assertEquals(0, fansOf(other.uid).size());
    }

    @Test
    public void secondFollowIsRefusedAndShowsTheServersMessage() throws Exception {
        UserProfileActivity activity = openKoalasCard();
        // followed meanwhile elsewhere: the card still offers to follow, the server answers -770
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        // The card's label is out of date, so this tap sends a second follow.
        Clicks.tap(activity.findViewById(R.id.ll_personal_intro_add_follow));
        assertTrue("no message shown", waitFor(() -> toast() != null));
        assertEquals("already followed", toast());
        // After the refusal, the label still offers to follow.
        assertTrue(labelIs(activity, R.string.user_add_follow));
        // The refused follow adds no second fan, so the count is one, not two.
        assertEquals(1, fansOf(other.uid).size());
    }

    @Test
    public void fansAndFollowsListsShowTheFollower() throws Exception {
        // The list opened from my followers summary is titled My fans.
        assertEquals("My fans", myFans().titleView.getText().toString());

        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        UserProfileActivity card = openKoalasCard();
        // The fans count in Koala's card header opens Koala's fans list, which is built here from
        // its intent.
        Clicks.tap(card.headerView.findViewById(R.id.item_txt_title_fans_count));
        Intent fans = nextStarted(card);
        assertEquals(FollowAndFansActivity.class.getName(), fans.getComponent().getClassName());
        FollowAndFansActivity fansList = Robolectric.buildActivity(FollowAndFansActivity.class, fans).setup().get();
        assertTrue("the fans list never loaded", waitFor(() -> fansList.friends.size() == 1));
        // Koala's only fan is me.
        assertEquals(me.uid, uidOf(fansList.friends.get(0)));

        // My follows list, opened from the Me page's followings summary, holds Koala.
        FollowAndFansActivity followList = openFromMePage(openMePage(), R.id.summaryFollowings, FollowAndFansActivity.class);
        assertTrue("the follows list never loaded", waitFor(() -> followList.friends.size() == 1));
        assertEquals(other.uid, uidOf(followList.friends.get(0)));
    }

    @Test
    public void pullToRefreshDuringANextPageReloadsTheFirstPage() throws Exception {
        // 21 follows is one more than the 20 rows the first page shows, so a second page exists.
        for (int i = 0; i < 21; i++) {
            HolaApiClient.getInstance().followUser(Accounts.create("Follow" + i, 0).uid, RuntimeEnvironment.getApplication(), 1);
        }
        FollowAndFansActivity follows = openFromMePage(openMePage(), R.id.summaryFollowings, FollowAndFansActivity.class);
        assertTrue("the follows list never loaded", waitFor(() -> follows.friends.size() == 20));
        // the next page is asked for and, before it answers, the list is pulled down
        follows.requestList(follows.userId, follows.startIndex, follows.pageSize);
        follows.refreshView.onHeaderRefreshing();
        assertTrue("the list never settled", waitFor(() -> !follows.loading));
        // Had the second page been appended after the refresh, the list would hold 21 rows;
        // instead it holds the first page's 20, and startIndex points just past them.
        assertEquals(20, follows.friends.size());
        assertEquals(20, follows.startIndex);
    }

    private static int uidOf(Object row) {
        // List rows are FriendInfo beans, and the cast throws a ClassCastException for any other
        // type.
        return ((FriendInfo) row).getUid();
    }
}
