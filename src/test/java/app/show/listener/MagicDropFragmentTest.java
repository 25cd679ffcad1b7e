package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 17: a viewer's room plays the anchor's stream on the Zego media player in the video area. */
@RunWith(RobolectricTestRunner.class)
public class MagicDropFragmentTest extends AppTest {

    @Test
    public void viewerSeesTheRoomStreamPlay() throws Exception {
        int anchor = Accounts.liveAnchor("Anchor17v");
        Accounts.create("Viewer17v", 0).login();
        TelraFenActivity activity = enterRoom(anchor);
        MagicDropFragment video = activity.playbackFragment;
        // The status overlay goes once the player reports its first frame.
        assertTrue("the stream never started", waitFor(() -> video.mediaUrl != null
                && video.controlLayout.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, video.sjPlayerView.getVisibility());
        assertEquals(0, video.retryCount);
    }
}
