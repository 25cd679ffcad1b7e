/*
 * Starts the stopped-live screen directly with the room id, which is the anchor's uid, and the
 * isKicked flag. It then reads the screen's views and the room as the server holds it. With
 * isKicked false, it checks that the room's liveStatus goes from 1 to 0 and reads the tickets
 * count. With isKicked true, it checks the signed-in viewer's nickname.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live-stopped page: it stops the anchor's show, shows the tickets earned, and its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class LiveStopActivityTest extends AppTest {

    @Test
    public void stoppingTheShowShowsTicketsAndEndsTheLiveRoom() throws Exception {
        int uid = Accounts.liveAnchor("anchor");
        // The anchor's room starts live with liveStatus 1, so the later 0 shows that opening this
        // screen ended it.
        assertEquals(1, roomOnServer(uid).getInt("liveStatus"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStopActivity.class)
                .putExtra("roomid", uid).putExtra("isKicked", false);
        LiveStopActivity activity = Robolectric.buildActivity(LiveStopActivity.class, intent).setup().get();
        TextView tickets = activity.findViewById(R.id.tickets);
        // The tickets arrive asynchronously; the anchor has earned none here, so the text must
        // settle on 0.
        assertTrue("no tickets shown", waitFor(() -> "0".contentEquals(tickets.getText())));
        assertEquals(0, roomOnServer(uid).getInt("liveStatus"));

        Clicks.tap(activity.findViewById(R.id.sure));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aKickedViewerSeesTheKickedPageWithTheirName() throws Exception {
        int anchor = Accounts.liveAnchor("anchor");
        Accounts.signIn("kicked one", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStopActivity.class)
                .putExtra("roomid", anchor).putExtra("isKicked", true).putExtra("big_avatar", "");
        LiveStopActivity activity = Robolectric.buildActivity(LiveStopActivity.class, intent).setup().get();
        // The name comes from the signed-in account, since no extra carries it.
        assertEquals("kicked one", ((TextView) activity.findViewById(R.id.nickname)).getText().toString());
    }
}
