package com.showself.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.api.HolaApiClient;
import app.live.tasks.MagicPropController;
import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.show.bean.RoomMagicPropBean;

import java.util.HashMap;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 17: a viewer enters a live room (the extras RoomNavigator passes) and sees the anchor's room. */
@RunWith(RobolectricTestRunner.class)
public class TelraFenActivityTest extends AppTest {

    @Test
    public void viewerEntersALiveRoomAndSeesTheAnchor() throws Exception {
        int anchor = Accounts.liveAnchor("Anchor17");
        Accounts.signIn("Viewer17", 0);
        TelraFenActivity activity = enterRoom(anchor);
        TextView title = activity.findViewById(R.id.live_show_title);
        assertTrue("room title: " + title.getText(), waitFor(() -> "Anchor17".contentEquals(title.getText())));
        assertEquals(anchor, activity.anchorId);
        assertEquals(false, activity.isPushStream);
    }

    @Test
    public void aDecorationTheAnchorLaysOverTheRoomComesToTheViewersWhoEnter() throws Exception {
        int anchor = Accounts.liveAnchor("Decorator");
        TelraFenActivity room = openOwnRoom(anchor);
        MagicPropController prop = new MagicPropController();
        prop.activity = room;
        prop.roomId = room.roomId;
        prop.loginInfo = room.loginInfo;
        prop.relativeX = 0.25f;
        prop.relativeY = 0.5f;
        prop.sendDecoration(1, "http://127.0.0.1/prop.png", "hello all");
        assertTrue("no decoration kept", waitFor(() -> serverState().optJSONObject("rooms")
                .optJSONObject(String.valueOf(anchor)).has("decoration")));

        Accounts.signIn("Onlooker", 0);
        TelraFenActivity seen = enterRoom(anchor);
        RoomMagicPropBean decoration = seen.baseRoomInfo.getmRoomMagicPropBean();
        assertNotNull("the viewer's room has no decoration", decoration);
        assertEquals("hello all", decoration.getText());
        assertEquals(2, decoration.getType());
        assertEquals(0.25f, decoration.getX(), 0.001f);
    }

    @Test
    public void aVipGetsTheBubblesOfItsVipToPickInTheRoom() throws Exception {
        int anchor = Accounts.liveAnchor("BubbleHost");
        Accounts.signIn("BubbleVip", 1000);
        HashMap<String, Object> bought = HolaApiClient.buyVip(301, RuntimeEnvironment.getApplication());
        assertEquals("VIP not bought: " + bought, 0, bought.get("statuscode"));
        SharedPreferences bubbles = RuntimeEnvironment.getApplication().getSharedPreferences("VipPaopaoInfo", Context.MODE_PRIVATE);
        bubbles.edit().clear().commit();
        TelraFenActivity room = enterRoom(anchor);

        room.loadBubbleConfig();
        assertTrue("no bubbles kept", waitFor(() -> bubbles.getString("VipPaopaoInfo", null) != null));
        JSONArray list = new JSONArray(bubbles.getString("VipPaopaoInfo", null));
        assertEquals(1, list.length());
        assertEquals(301, list.getJSONObject(0).getInt("id"));
    }
}
