/*
 * Stubs the server's poster list with two posters, only the first with a banner page, then opens
 * an anchor's room as a viewer through RoomNavigator. Once the room fragment's poster holder
 * exists, the test checks the panel's images and banner, and which page each tap loads in the
 * room's web view. At the end it destroys the screen and empties the stub.
 */
package app.live.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.elbetix.Clicks;
import com.showself.ui.show.TelraFenActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The room's activity posters (TelraFenPanel), which the room asks for once its chat is joined. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenPanelTest extends ChatAppTest {

    @Test
    public void theRoomShowsTheServersPostersAndTheirPagesOpen() throws Exception {
        String site = server.baseUrl(); // the pages and pictures, as the server would name them
        // Every address is built from the test server's base URL, so the web views' loaded URLs
        // can be compared exactly.
        Accounts.post(site + "stub/posters", new JSONObject().put("posters", new JSONArray()
                .put(new JSONObject().put("image", site + "a.png").put("ref_html", site + "a.html")
                        .put("ref_banner_html", site + "a-banner.html"))
                .put(new JSONObject().put("image", site + "b.png").put("ref_html", site + "b.html"))));
        int anchor = Accounts.liveAnchor("PosterHost");
        Accounts viewer = Accounts.signIn("PosterFan", 0);
        viewer.storeAsPhoneLogin();
        ActivityController<TelraFenActivity> screen = Robolectric.buildActivity(TelraFenActivity.class,
                RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0)).setup();
        TelraFenActivity room = screen.get();
        // The holder stays null until the posters arrive, so its presence is what the poll waits
        // for.
        assertTrue("no posters came", waitFor(() -> room.liveShowFragment.ralroLixHolder != null));

        TelraFenPanel panel = room.liveShowFragment.ralroLixHolder;
        assertEquals(View.VISIBLE, panel.bannerLayout.getVisibility());
        // Two stubbed posters give 2 × 2 = 4 image views.
        assertEquals("each poster paged twice", 4, panel.imageViews.size());
        // the first poster's web banner, for this room
        assertEquals(View.VISIBLE, panel.webView.getVisibility());
        String banner = shadowOf(panel.webView).getLastLoadedUrl();
        // Only the prefix and the suffix are checked, so the value of the activity parameter is
        // left open while the room id must come last.
        assertTrue(banner, banner.startsWith(site + "a-banner.html?activity=") && banner.endsWith("&roomid=" + anchor));

        // The overlay tap opens the first poster's ref_html in the room's own web layout, not in
        // the panel's web view.
        Clicks.tap(panel.overlayView);
        assertEquals(View.VISIBLE, room.webLayout.getVisibility());
        assertEquals(site + "a.html", shadowOf(room.webView).getLastLoadedUrl());
        Clicks.tap((ImageView) panel.imageViews.get(1)); // the second poster has no banner: its page opens
        assertEquals(site + "b.html", shadowOf(room.webView).getLastLoadedUrl());
        Clicks.tap((ImageView) panel.imageViews.get(0)); // the first one folds its banner away
        assertTrue(panel.expanded);
        // The screen is destroyed and the stub emptied, so rooms opened by later tests get no
        // posters.
        screen.destroy();
        Accounts.post(server.baseUrl() + "stub/posters", new JSONObject().put("posters", new JSONArray()));
    }
}
