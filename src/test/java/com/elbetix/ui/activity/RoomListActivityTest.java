/*
 * Opens one theme's room list, with the intent its createIntent builds, while an anchor is live,
 * and checks that the anchor's room is among the listed rooms. The rooms come from the adapter
 * wrapped inside the list's header adapter.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import adapter.RoomListAdapter;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rooms of one theme, opened as its starters open it: the live rooms of the theme are listed. */
@RunWith(RobolectricTestRunner.class)
public class RoomListActivityTest extends AppTest {

    @Test
    public void themeListShowsTheLiveRoom() throws Exception {
        // The anchor's uid is returned and later compared with each listed room id, so the room is
        // looked up by its owner's uid.
        int anchor = Accounts.liveAnchor("painter");
        Accounts.signIn("browser", 0);
        RoomListActivity activity = Robolectric.buildActivity(RoomListActivity.class,
                RoomListActivity.createIntent(RuntimeEnvironment.getApplication(), 5, "Music", 0)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter; the room
        // adapter is taken from inside it.
        RoomListAdapter rooms = (RoomListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertTrue("no rooms listed", waitFor(() -> rooms.getCount() > 0));
        boolean listed = false;
        for (int i = 0; i < rooms.getCount(); i++) {
            // Once a match is found, |= keeps it true for the rest of the loop.
            listed |= ((AttentionRoomInfo) rooms.getItem(i)).getRoomid() == anchor;
        }
        assertTrue("the live room is missing from the theme list", listed);
    }
}
