package com.elbetix.mycard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.Clicks;
import com.elbetix.domain.FriendInfo;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A user's profile card, following and unfollowing from it, and the follows and fans lists. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest extends AppTest {

    private Accounts me;
    private Accounts other;

    @Before
    public void signIn() throws Exception {
        HolaApiClient.instance = null; // a fresh start of the app: the shared client caches the login
        other = Accounts.create("Koala", 1000);
        me = Accounts.signIn("Me", 1000);
    }

    private UserProfileActivity openCard(int uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("uid", uid);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        TextView name = activity.headerView.findViewById(R.id.item_txt_profile_article_content);
        assertTrue("the card never showed the name", waitFor(() -> activity.pageInfo != null));
        assertEquals("Koala", name.getText().toString());
        return activity;
    }

    private boolean labelIs(UserProfileActivity activity, int res) throws Exception {
        TextView label = activity.findViewById(R.id.tv_add_follow);
        return waitFor(() -> activity.getString(res).contentEquals(label.getText()));
    }

    private List<?> fansOf(int uid) {
        HashMap<String, Object> reply = HolaApiClient.getFansOrFollowings(uid, 1, 0, 20, RuntimeEnvironment.getApplication());
        List<?> friends = (List<?>) reply.get("friends");
        return friends == null ? java.util.Collections.emptyList() : friends;
    }

    @Test
    public void cardShowsTheUserAndFollowsThem() throws Exception {
        UserProfileActivity activity = openCard(other.uid);
        assertTrue(labelIs(activity, R.string.user_add_follow));
        Clicks.tap(activity.findViewById(R.id.ll_personal_intro_add_follow));
        assertTrue("the button never turned into unfollow", labelIs(activity, R.string.user_cancel_follow));
        assertEquals(1, fansOf(other.uid).size());
    }

    @Test
    public void followedUserIsUnfollowedFromTheCardsMenu() throws Exception {
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        UserProfileActivity activity = openCard(other.uid);
        assertTrue(labelIs(activity, R.string.user_cancel_follow));
        Clicks.tap(activity.findViewById(R.id.ll_personal_intro_add_follow));
        assertTrue("no unfollow menu", activity.followPopup != null && activity.followPopup.isShowing());
        Clicks.tap(activity.followPopup.getContentView().findViewById(R.id.notification_item));
        assertTrue("the button never turned back into follow", labelIs(activity, R.string.user_add_follow));
        assertEquals(0, fansOf(other.uid).size());
    }

    @Test
    public void secondFollowIsRefusedAndShowsTheServersMessage() throws Exception {
        UserProfileActivity activity = openCard(other.uid);
        // followed meanwhile elsewhere: the card still offers to follow, the server answers -770
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        Clicks.tap(activity.findViewById(R.id.ll_personal_intro_add_follow));
        assertTrue("no message shown", waitFor(() -> ShadowToast.getLatestToast() != null));
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("already followed", message.getText().toString());
        assertTrue(labelIs(activity, R.string.user_add_follow));
        assertEquals(1, fansOf(other.uid).size());
    }

    @Test
    public void fansAndFollowsListsShowTheFollower() throws Exception {
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);
        UserProfileActivity card = openCard(other.uid);
        Clicks.tap(card.headerView.findViewById(R.id.item_txt_title_fans_count));
        Intent fans = nextStarted(card);
        assertEquals(FollowAndFansActivity.class.getName(), fans.getComponent().getClassName());
        FollowAndFansActivity fansList = Robolectric.buildActivity(FollowAndFansActivity.class, fans).setup().get();
        assertTrue("the fans list never loaded", waitFor(() -> fansList.friends.size() == 1));
        assertEquals(me.uid, uidOf(fansList.friends.get(0)));

        Intent follows = new Intent(RuntimeEnvironment.getApplication(), FollowAndFansActivity.class)
                .putExtra("id", me.uid).putExtra("isFollow", true);
        FollowAndFansActivity followList = Robolectric.buildActivity(FollowAndFansActivity.class, follows).setup().get();
        assertTrue("the follows list never loaded", waitFor(() -> followList.friends.size() == 1));
        assertEquals(other.uid, uidOf(followList.friends.get(0)));
    }

    private static int uidOf(Object row) {
        return ((FriendInfo) row).getUid();
    }
}
