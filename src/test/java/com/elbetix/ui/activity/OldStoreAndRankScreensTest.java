/*
 * Opens three older screens with the intents their callers send and checks what each shows once
 * the server has answered. Every test signs a user in first, and each screen loads its content
 * itself: the title and rank tabs, the store's list, or the hosted page named in the intent. The
 * checks wait on fields the screens fill asynchronously, such as fragments found by tag or an
 * adapter's count.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.photo.FansRankFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import store.StoreFragment;

/** The old-version screens of the contribution ranking, the store and the page host. */
@RunWith(RobolectricTestRunner.class)
public class OldStoreAndRankScreensTest extends AppTest {

    @Test
    public void contributionShowsTheServersTitleAndRankTabs() throws Exception {
        // The anchor exists only as an account; the fan is signed in afterwards, so the ranking is
        // viewed by the fan.
        int anchor = Accounts.create("anchor43", 1000).uid;
        Accounts.signIn("fan43", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContributionActivity.class).putExtra("id", anchor);
        ContributionActivity activity = Robolectric.buildActivity(ContributionActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_nav_title);
        // The title "Fans" comes from the server's reply, so it is awaited rather than read at
        // once.
        assertTrue("title: " + title.getText(), waitFor(() -> "Fans".contentEquals(title.getText())));
        // The rank tabs are hosted in a fragment tagged "ContributionListActivity", which is added
        // only after that reply.
        assertTrue("no rank tabs", waitFor(() ->
                activity.getSupportFragmentManager().findFragmentByTag("ContributionListActivity") != null));
    }

    @Test
    public void storeListsTheVehiclesOnSale() throws Exception {
        Accounts.signIn("buyer48", 1000);
        // The start syncs the resources, which name the vehicles.
        startApp();
        StorActivity activity = Robolectric.buildActivity(StorActivity.class).setup().get();
        StoreFragment store = (StoreFragment) activity.getSupportFragmentManager().findFragmentByTag("store");
        // Exactly two vehicles are expected; getItem returns text, used as the message if the name
        // check fails.
        assertTrue("no vehicles listed", waitFor(() -> store.adapter.getCount() == 2));
        assertTrue(store.adapter.getItem(0), store.adapter.getItem(0).startsWith("Scooter 300"));
    }

    @Test
    public void findHostsTheNamedPageUnderItsTitle() throws Exception {
        Accounts.signIn("finder", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindActivity.class)
                .putExtra("className", FansRankFragment.class.getName()).putExtra("title", "Ranks");
        FindActivity activity = Robolectric.buildActivity(FindActivity.class, intent).setup().get();
        assertEquals("Ranks", ((TextView) activity.findViewById(R.id.tv_nav_title)).getText().toString());
        FansRankFragment ranks = (FansRankFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FansRankFragment.class.getName());
        // The rank boards are filled in once the server answers, so the test waits until the list
        // is no longer empty.
        assertTrue("the rank boards never came", waitFor(() -> !ranks.rankFragments.isEmpty()));
    }
}
