/*
 * Two accounts are made, and the signed-in one follows the other through the API client before the
 * app starts. The Me page should then show one followed user, no followers and the user's own
 * name. The test also checks the label beside the fans total and the bind hint, and that the
 * followings row starts FollowAndFansActivity for this user's follow list.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.mycard.activity.FollowAndFansActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "Me" page: the signed-in user's name and counts, and its rows to the follow lists. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest extends AppTest {

    @Test
    public void mePageShowsMyNameAndCountsAndOpensMyFollows() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts me = Accounts.signIn("Wombat", 1000);
        // Following before the page opens makes the expected following count 1; no one follows
        // this user back, so followers is 0.
        HolaApiClient.getInstance().followUser(other.uid, RuntimeEnvironment.getApplication(), 1);

        startApp(); // the synced vehicles table names the bind reward
        ProfileFragment page = openMePage();
        TextView following = page.getView().findViewById(R.id.tv_following_count);
        // Only the following count is waited for; the name and followers count are read right
        // after it, without waiting.
        assertTrue("my profile never loaded", waitFor(() -> "1".contentEquals(following.getText())));
        assertEquals("Wombat", ((TextView) page.getView().findViewById(R.id.tv_username)).getText().toString());
        assertEquals("0", ((TextView) page.getView().findViewById(R.id.tv_followers_count)).getText().toString());
        // the fans total has a word of its own, not Contribution's
        TextView fansTotal = page.getView().findViewById(R.id.tv_fans_count);
        ViewGroup column = (ViewGroup) fansTotal.getParent();
        // The label is taken as the sibling just before the total in the same column, so a label
        // placed anywhere else in the layout fails this check.
        assertEquals("Total fans", ((TextView) column.getChildAt(column.indexOfChild(fansTotal) - 1)).getText().toString());
        assertEquals("Bind your phone or email\nGet Scooter for 14 days", page.bindHintView.getText().toString());

        Clicks.tap(page.getView().findViewById(R.id.summaryFollowings));
        Intent next = nextStarted(page.getActivity());
        assertEquals(FollowAndFansActivity.class.getName(), next.getComponent().getClassName());
        // The extras must carry this user's uid and ask for the follow list.
        assertEquals(me.uid, next.getIntExtra("id", 0));
        assertTrue(next.getBooleanExtra("isFollow", false));
    }
}
