/*
 * Checks the love and follow notification lists. A follow is made through the API client, then the
 * activity is built and its list polled until it holds one row plus the footer, a count of 2. In
 * the love box the row is the follower, and clicking it opens the user profile with the fan's uid.
 */
package com.elbetix.ui.notificationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old notification boxes: the users who interacted with me are listed, a row opens their card. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBoxTest extends AppTest {

    @Test
    public void loveBoxListsTheFanAndOpensTheirCard() throws Exception {
        Accounts me = Accounts.create("liked39", 1000);
        Accounts fan = Accounts.signIn("fan39", 1000);
        // The follow is made while signed in as the fan. me.login then switches the session, so
        // the love box is read as the followed user.
        new HolaApiClient(10).followUser(me.uid, RuntimeEnvironment.getApplication(), 1);
        me.login();

        LoveNotificationActivity activity = Robolectric.buildActivity(LoveNotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_system_notification);
        // one row and the footer
        assertTrue("the fan was never listed", waitFor(() -> list.getAdapter().getCount() == 2));
        // The click is made on row 0's own view, with position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = nextStarted(activity);
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(fan.uid, next.getIntExtra("uid", 0));
    }

    @Test
    public void followBoxListsTheFollowedUser() throws Exception {
        Accounts followed = Accounts.create("followed39", 1000);
        Accounts.signIn("follower39", 1000);
        // The follower stays signed in, so the follow box is theirs and must list the followed
        // user.
        new HolaApiClient(10).followUser(followed.uid, RuntimeEnvironment.getApplication(), 1);

        FollowNotificationActivity activity = Robolectric.buildActivity(FollowNotificationActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_notification_follow);
        // one row and the footer
        assertTrue("the followed user was never listed", waitFor(() -> list.getAdapter().getCount() == 2));
    }
}
