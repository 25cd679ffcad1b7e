package com.elbetix.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.MyViedoInfo;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** A stopped show is listed among the anchor's videos and its replay plays; a gone one retries. */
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
    public void stoppedShowIsReplayed() throws Exception {
        int anchor = Accounts.liveAnchor("replayed");
        assertEquals(0, HolaApiClient.stopLive(anchor).get("statuscode"));
        HashMap<String, Object> videos = HolaApiClient.getReplayList(RuntimeEnvironment.getApplication(), anchor, 0, 20);
        List<?> list = (List<?>) videos.get("entities");
        assertEquals(1, list.size());
        MyViedoInfo video = (MyViedoInfo) list.get(0);
        assertEquals(anchor, video.getRoomid());

        TelraFenReplayActivity replay = open(video.getId());
        assertTrue("the replay was not loaded", waitFor(() -> replay.sourceUrl != null));
        assertTrue(replay.sourceUrl, replay.sourceUrl.startsWith(server.baseUrl()) && replay.sourceUrl.endsWith("/" + video.getId() + ".mp4"));

        TelraFenReplayActivity gone = open(video.getId() + 1000);
        assertTrue("an unknown replay was not retried", waitFor(() -> gone.retryCount == 1));
        assertEquals(null, gone.sourceUrl);
    }
}
