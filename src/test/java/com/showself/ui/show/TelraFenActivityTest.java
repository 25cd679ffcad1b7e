package com.showself.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: a viewer enters a live room (the extras RoomNavigator passes) and sees the anchor's room. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenActivityTest extends AppTest {

    @Test
    public void viewerEntersALiveRoomAndSeesTheAnchor() throws Exception {
        int anchor = Accounts.liveAnchor("Anchor17");
        Accounts.signIn("Viewer17", 0);
        Intent intent = RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0);
        TelraFenActivity activity = Robolectric.buildActivity(TelraFenActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.live_show_title);
        assertTrue("room title: " + title.getText(), waitFor(() -> "Anchor17".contentEquals(title.getText())));
        assertEquals(anchor, activity.anchorId);
        assertEquals(false, activity.isPushStream);
    }
}
