package com.showself.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.HolaApiClient;
import app.gift.adapter.ShopAdapter;
import app.range.RoomNavigator;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.event.MagicPropEvent;
import com.elbetix.show.bean.RoomMagicPropBean;
import com.elbetix.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // A text prop (self setting 1) on disk, as its download leaves it: its frames in its folder.
        String url = server.baseUrl() + "static/props/heart.zip";
        File frames = new File(ShopAdapter.dropPath(CommonUtils.fileNameOf(url)));
        frames.mkdirs();
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(frames, "heart_" + i + ".png"))) {
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The anchor picks it (what its magic-prop cell posts): it shows over the room and is kept.
        EventBus.getDefault().post(new MagicPropEvent(MagicPropEvent.Type.SHOW_MAGIC_PROP, frames.getPath(), 1, url));
        assertEquals(View.VISIBLE, room.findViewById(R.id.telra_fen_magic_prop).getVisibility());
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
        assertEquals((int) (decoration.getX() * seen.screenWidth), ((RelativeLayout.LayoutParams) prop.getLayoutParams()).getMarginStart());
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
