package com.elbetix.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** A stopped show is listed among the anchor's videos in its room and its replay plays; a gone one retries. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenReplayActivityTest extends AppTest {

    /**
     * A retry starts an endless loading spin, which Robolectric's own view animations would run
     * without end; real ones run only on a drawn screen, and the screen is created, not shown.
     */
    @Before
    public void realViewAnimations() {
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void robolectricViewAnimations() {
        ShadowView.setUseRealViewAnimations(false);
    }

    private static TelraFenReplayActivity open(int replayId) {
        Intent intent = new Intent().putExtra("replay_id", replayId).putExtra("fromType", 17);
        return Robolectric.buildActivity(TelraFenReplayActivity.class, intent).create().get();
    }

    @Test
    public void aViewerOpensTheAnchorsStoppedShowFromTheRoomAndItIsReplayed() throws Exception {
        int anchor = Accounts.liveAnchor("replayed");
        assertEquals(0, HolaApiClient.stopLive(anchor).get("statuscode"));
        // live again (the stopped show is kept as a replay)
        assertEquals(0, HolaApiClient.enterRoom(anchor, 1, "again", anchor, true, 0, RuntimeEnvironment.getApplication()).get("statuscode"));
        Accounts.signIn("Rewatcher", 0);
        startApp(); // syncs the resources, which hold the room's boxes
        TelraFenActivity room = enterRoom(anchor);

        tapRoomBox(room, "Videos");
        ListView videos = room.rankDialog.contentView.findViewById(R.id.anchor_listview);
        // (an empty list shows one placeholder row, which has no item)
        assertTrue("the anchor's videos are not listed", waitFor(() -> videos.getAdapter().getItem(0) != null));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date()); // the day the show ended
        assertTrue("no end date", anyText(videos.getAdapter().getView(0, null, videos), t -> today.contentEquals(t.getText())));
        shadowOf(videos).performItemClick(0);
        Intent open = nextStarted(room);
        assertEquals(TelraFenReplayActivity.class.getName(), open.getComponent().getClassName());
        TelraFenReplayActivity replay = Robolectric.buildActivity(TelraFenReplayActivity.class, open).create().get();
        assertTrue("the replay was not loaded", waitFor(() -> replay.sourceUrl != null));
        int id = open.getIntExtra("replay_id", 0);
        assertTrue(replay.sourceUrl, replay.sourceUrl.startsWith(server.baseUrl()) && replay.sourceUrl.endsWith("/" + id + ".mp4"));
    }

    @Test
    public void aReplayThatIsGoneIsAskedForAgain() throws Exception {
        Accounts.signIn("Rewatcher", 0);
        TelraFenReplayActivity gone = open(Integer.MAX_VALUE);
        assertTrue("an unknown replay was not retried", waitFor(() -> gone.retryCount == 1));
        assertEquals(null, gone.sourceUrl);
    }
}
