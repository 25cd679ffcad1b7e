/*
 * Enters a live anchor's room as a signed-in fan and taps the live_show_fan view. It then checks
 * that the fragment in id_01a6 is a FansTabFragment whose arguments carry the anchor's uid under
 * "id".
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.callback4.FansTabFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room's buttons: the fans star in the room's header opens the anchor's fans rank. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowClickListenerTest extends AppTest {

    @Test
    public void theFansStarOpensTheAnchorsFansRank() throws Exception {
        int anchor = Accounts.liveAnchor("Ranked");
        Accounts.signIn("Fan", 0);
        TelraFenActivity activity = enterRoom(anchor);

        Clicks.tap(activity.findViewById(R.id.live_show_fan));

        // The fragment may be added after the tap returns, so the container is polled until it
        // holds the rank.
        assertTrue("no fans rank", waitFor(() ->
                activity.getSupportFragmentManager().findFragmentById(R.id.id_01a6) instanceof FansTabFragment));
        Fragment rank = activity.getSupportFragmentManager().findFragmentById(R.id.id_01a6);
        assertEquals(anchor, rank.getArguments().getInt("id"));
    }
}
