package com.showself.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;
import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.show.bean.RoomMagicPropBean;

import java.util.HashMap;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A viewer enters a live room (the extras RoomNavigator passes) and sees the anchor's room. */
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
        // The menu's magic props: the server's props by tag; the anchor picks the text prop "heart"
        // (cell 0 takes a prop off), which is downloaded and shown over the room, and is kept.
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00cf));
        Clicks.tap(room.liveShowFragment.popupHelper.popupWindow.getContentView().findViewById(R.id.menu_props));
        RecyclerView props = ShadowDialog.getLatestDialog().findViewById(R.id.magic_prop_list);
        assertTrue("no props offered", waitFor(() -> props.getAdapter().getItemCount() == 3));
        props.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        props.layout(0, 0, 1080, 720);
        Clicks.tap(props.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container));
        assertTrue("the prop was not put up", waitFor(() -> room.findViewById(R.id.telra_fen_magic_prop).getVisibility() == View.VISIBLE));
        assertTrue("no decoration kept", waitFor(() -> roomOnServer(anchor).has("decoration")));
        // Its text editor lies over it: the anchor writes and sends.
        EditText editor = room.magicProp.popupWindow.getContentView().findViewById(R.id.resizing_text_edit_text);
        editor.setText("hello all");
        editor.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue("the text was not kept", waitFor(() -> "hello all".equals(roomOnServer(anchor).optJSONObject("decoration").optString("text"))));

        Accounts.signIn("Onlooker", 0);
        TelraFenActivity seen = enterRoom(anchor);
        RoomMagicPropBean decoration = seen.baseRoomInfo.getmRoomMagicPropBean();
        assertNotNull("the viewer's room has no decoration", decoration);
        assertEquals("hello all", decoration.getText());
        assertEquals(2, decoration.getType());
        assertEquals(room.magicProp.relativeX, decoration.getX(), 0.001f);
        // The viewer's room shows the prop where the anchor laid it.
        View prop = seen.playbackFragment.mlv;
        assertEquals(View.VISIBLE, prop.getVisibility());
        assertEquals(decoration.getX() * seen.screenWidth, ((RelativeLayout.LayoutParams) prop.getLayoutParams()).getMarginStart(), 1);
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
