/*
 * A signed-in viewer opens the interaction games panel from the room's bar. The test checks that
 * the panel's first page lists exactly one game, Lucky wheel, and that tapping it shows the room's
 * web layout loading the game page from the test server.
 */
package app.pk3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.telrafen.ui.DialogHelper;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.showself.ui.show.TelraFenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room's interaction games panel lists the room's games, and one opens in the room. */
@RunWith(RobolectricTestRunner.class)
public class GameBoxTest extends AppTest {

    @Test
    public void anInteractionGameOpensInTheRoomsWebPanel() throws Exception {
        int anchor = Accounts.liveAnchor("GameHost");
        Accounts.signIn("Player", 100);
        startApp(); // syncs the resources, which hold the room's boxes
        TelraFenActivity room = enterRoom(anchor);

        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_00d1));
        // The panel is not found by view id; it is the DialogHelper that the fragment's game
        // presenter keeps in its fourth field.
        DialogHelper panel = (DialogHelper) room.liveShowFragment.gamePresenter.fourth;
        assertTrue("the games panel did not open", waitFor(panel::isShowing));
        ViewPager pages = panel.contentView.findViewById(R.id.gift_pager);
        // The pager's first child is the games page, a RecyclerView of game rows.
        RecyclerView games = (RecyclerView) pages.getChildAt(0);
        assertEquals(1, games.getAdapter().getItemCount());
        View game = games.getChildAt(0);
        assertEquals("Lucky wheel", ((TextView) game.findViewById(R.id.tv_name)).getText().toString());

        Clicks.tap(game);
        assertEquals(View.VISIBLE, room.webLayout.getVisibility());
        // Only the start of the URL is checked, so whatever follows game.html does not affect the
        // result.
        String page = shadowOf(room.webView).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "static/h5/game.html"));
    }
}
