/*
 * Starts the app's home, moves the hall to the tab with tag id 20, and taps the first game in
 * ThirdPartyGameFragment's list. It then follows the started intent into HtmlGameActivity and
 * checks that its WebView loads the game URL with a token parameter. A second test opens
 * HtmlGameActivity directly and waits until the server records its game token. It then runs the
 * activity through pause, stop and destroy and expects that token to be dropped. gameTokens reads
 * the server's token table for both tests.
 */
package app.show.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.live.tasks.GameWebView;
import app.liveshow.fragment.CategoryHallFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.domain.BoardTagPerson;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.HtmlGameActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The hall's games page: a game from the list opens in its own screen, started with the server's game token. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyGameFragmentTest extends AppTest {

    @Test
    public void tappingAGameOpensItWithAGameToken() throws Exception {
        Accounts.signIn("player", 0);
        // The start syncs the resources, which hold the game list, and goes home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        assertTrue(waitFor(() -> home.currentFragment instanceof CategoryHallFragment
                && ((CategoryHallFragment) home.currentFragment).tags.size() > 0));
        CategoryHallFragment hall = (CategoryHallFragment) home.currentFragment;
        for (int i = 0; i < hall.tags.size(); i++) {
            if (((BoardTagPerson) hall.tags.get(i)).getTag_id() == 20) {
                hall.viewPager.setCurrentItem(i);
            }
        }
        // Running the main looper's pending work lets the pager build the fragment for the newly
        // chosen page before it is cast below.
        shadowOf(Looper.getMainLooper()).idle();
        ThirdPartyGameFragment games = (ThirdPartyGameFragment) hall.refreshTasks.get(hall.viewPager.getCurrentItem());
        assertTrue("no games listed", waitFor(() -> games.games.size() > 0));

        // The app drops a tap that follows another within a second, and that record outlives a
        // test's clock, so it is cleared as Clicks.tap does.
        Clicks.forgetTaps();
        // A null view with position 0 and id 0 is enough to fire the list's item click listener
        // for the first game.
        games.listView.performItemClick(null, 0, 0);
        // Robolectric records the start instead of launching it, so the game screen is built by
        // hand below from that intent.
        Intent gameIntent = nextStarted(home);
        assertNotNull("tapping the game opened nothing", gameIntent);
        assertEquals(HtmlGameActivity.class.getName(), gameIntent.getComponent().getClassName());

        HtmlGameActivity game = Robolectric.buildActivity(HtmlGameActivity.class, gameIntent).setup().get();
        WebView page = game.game.webView;
        // lastLoadedUrl stays null until a page is loaded, and the loaded URL must begin with the
        // url extra and carry a token= parameter.
        assertTrue("the game page was not loaded with a token", waitFor(() -> shadowOf(page).getLastLoadedUrl() != null
                && shadowOf(page).getLastLoadedUrl().startsWith(gameIntent.getStringExtra("url"))
                && shadowOf(page).getLastLoadedUrl().contains("token=")));
    }

    @Test
    public void closingTheGameEndsItWithTheServer() throws Exception {
        Accounts.signIn("gamer", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlGameActivity.class)
                .putExtra("title", "Lucky wheel").putExtra("url", server.baseUrl() + "static/h5/game.html").putExtra("gameId", 1);
        ActivityController<HtmlGameActivity> screen = Robolectric.buildActivity(HtmlGameActivity.class, intent).setup();
        GameWebView game = screen.get().game;
        assertTrue("no game token", waitFor(() -> game.token != null && gameTokens().has(game.token)));

        // This is the normal teardown order, and the token should be gone only once destroy has
        // run.
        screen.pause().stop().destroy();
        assertTrue("the game was not ended", waitFor(() -> !gameTokens().has(game.token)));
    }

    private static JSONObject gameTokens() {
        // Wraps the checked exception so the helper can be called inside waitFor's lambdas.
        try {
            return serverState().getJSONObject("gameTokens");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
