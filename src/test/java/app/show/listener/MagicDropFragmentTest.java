package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.event.JinShanPlayerEvent;
import com.showself.ui.show.TelraFenActivity;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A viewer's room plays the anchor's stream on the Zego media player in the video area; after a play
 * error it asks the server for the stream again.
 */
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
        // the loading spinner and the status images went with it
        assertFalse(video.ivLoading.isShown() || video.ivLeftTopImage.isShown() || video.ivCenterSmallImage.isShown());
        assertEquals(0, video.retryCount);
    }

    @Test
    public void afterAPlayErrorTheStreamIsAskedForAgain() throws Exception {
        int anchor = Accounts.liveAnchor("Anchor17e");
        Accounts.create("Viewer17e", 0).login();
        MagicDropFragment video = enterRoom(anchor).playbackFragment;
        assertTrue(waitFor(() -> video.mediaUrl != null));
        String stream = video.mediaUrl;
        // The player's error, as its state listener reports it; the retry (yrooms/preEnter) comes 2 s later.
        video.mediaUrl = null;
        video.onPlayError(-1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the stream was not asked for again", waitFor(() -> stream.equals(video.mediaUrl)));
    }

    @Test
    public void aRoomLeftTakesNoMorePkEvents() throws Exception {
        int anchor = Accounts.liveAnchor("Anchor17l");
        Accounts.create("Viewer17l", 0).login();
        ActivityController<TelraFenActivity> room = Robolectric.buildActivity(TelraFenActivity.class,
                RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0)).setup();
        assertTrue(waitFor(() -> room.get().playbackFragment != null && room.get().playbackFragment.mediaUrl != null));
        MagicDropFragment video = room.get().playbackFragment;
        room.destroy();
        EventBus.getDefault().post(new JinShanPlayerEvent(JinShanPlayerEvent.Type.PK_TYPE, 5));
        assertFalse("the left room's video still takes PK events", video.isPk);
    }
}
