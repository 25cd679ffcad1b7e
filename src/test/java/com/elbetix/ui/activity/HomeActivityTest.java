package com.elbetix.ui.activity;

import static org.junit.Assert.assertTrue;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;

import app.liveshow.fragment.CategoryHallFragment;
import app.profile.ProfileFragment;
import app.show.listener.FollowListFragment;
import app.show.listener.MessageListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home shell: a signed-in user lands on the hall tab and switches pages with the bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void bottomTabsSwitchTheShownPage() throws Exception {
        Accounts.signIn("viewer", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.currentFragment instanceof CategoryHallFragment);

        Clicks.tap(home.findViewById(R.id.ds_me_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof FollowListFragment && home.currentFragment.isResumed()));
        Clicks.tap(home.findViewById(R.id.ds_message_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof MessageListFragment && home.currentFragment.isResumed()));
        Clicks.tap(home.findViewById(R.id.ds_profile_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof ProfileFragment && home.currentFragment.isResumed()));
        Clicks.tap(home.findViewById(R.id.ds_home_tab));
        // (On a language change the hall page is replaced by a new one under the same tag.)
        assertTrue(waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("liveshow") instanceof CategoryHallFragment
                && home.getSupportFragmentManager().findFragmentByTag("liveshow").isResumed()));
    }
}
