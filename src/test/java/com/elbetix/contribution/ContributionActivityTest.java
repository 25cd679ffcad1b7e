/*
 * Builds a ranking with two gift senders to one user, then opens that user's contribution screen
 * from the Me page and checks its title, tab names and order. Each sender signs in and sends one
 * gift to the ranked user; the first sends with 10 in an argument where the second uses 1. The
 * ranked user then logs in and the app starts. The list fragment is found by walking the fragment
 * tree, since it may sit in another fragment's child manager.
 */
package com.elbetix.contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.HolaApiClient;
import app.callback4.FansConsumFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.domain.FansConsumInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My contribution ranking, from the Me page: its week and all-time tabs, my two gift senders, the bigger spender first. */
@RunWith(RobolectricTestRunner.class)
public class ContributionActivityTest extends AppTest {

    @Test
    public void myRankingListsMyTwoSpendersBiggestFirst() throws Exception {
        // Created first and logged in only after both gifts; its uid is the receiver of each.
        Accounts gus = Accounts.create("Gus", 0);
        Accounts.signIn("Hana", 100000);
        HolaApiClient.sendGift(1, gus.uid, gus.uid, 10, 8, 0, null, 1);
        Accounts.signIn("Ivo", 100000);
        HolaApiClient.sendGift(1, gus.uid, gus.uid, 1, 8, 0, null, 1);
        gus.login();
        startApp();

        ContributionActivity activity = openFromMePage(openMePage(), R.id.summaryContribution, ContributionActivity.class);
        TextView title = activity.findViewById(R.id.titleTV);
        assertTrue("title: " + title.getText(), waitFor(() -> "Fans".contentEquals(title.getText())));
        View screen = activity.getWindow().getDecorView();
        assertTrue("the tabs are not named", waitFor(() -> anyText(screen, t -> "This week".contentEquals(t.getText()))
                && anyText(screen, t -> "All time".contentEquals(t.getText()))));
        FansConsumFragment[] list = new FansConsumFragment[1];
        // list[0] keeps the fragment found by the latest poll, so the checks below read the same
        // one; the wait ends only when it holds two items.
        assertTrue("the ranking never loaded", waitFor(() -> (list[0] = shownList(activity.getSupportFragmentManager())) != null
                && list[0].items.size() == 2));
        FansConsumInfo first = (FansConsumInfo) list[0].items.get(0);
        assertEquals("Hana", first.getNickName());
        // The first row's contribution, parsed as a long, must be strictly larger than the
        // second's.
        assertTrue(Long.parseLong(first.getContribute()) > Long.parseLong(((FansConsumInfo) list[0].items.get(1)).getContribute()));
    }

    /**
     * Depth-first search for the first resumed list; a list that is added but not resumed is
     * passed over, and the search goes on inside it.
     */
    private static FansConsumFragment shownList(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof FansConsumFragment && f.isResumed()) {
                return (FansConsumFragment) f;
            }
            // Only added fragments are searched inside, since a fragment with no host throws when
            // asked for its child manager.
            FansConsumFragment inner = f.isAdded() ? shownList(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        // null while no resumed list exists, which the wait above treats as not loaded yet.
        return null;
    }
}
