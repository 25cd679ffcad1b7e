package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: a viewer's room plays the anchor's stream on the Zego media player in the video area. */
@RunWith(RobolectricTestRunner.class)
public class MagicDropFragmentTest extends AppTest {

    @Test
    public void viewerSeesTheRoomStreamPlay() throws Exception {
        int anchor = Accounts.liveAnchor("Anchor17v");
        Accounts.create("Viewer17v", 0).login();
        Intent intent = RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0);
        TelraFenActivity activity = Robolectric.buildActivity(TelraFenActivity.class, intent).setup().get();
        MagicDropFragment video = activity.playbackFragment;
        // The status overlay goes once the player reports its first frame.
        assertTrue("the stream never started", waitFor(() -> video.mediaUrl != null
                && video.controlLayout.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, video.sjPlayerView.getVisibility());
        assertEquals(0, video.retryCount);
    }
}
