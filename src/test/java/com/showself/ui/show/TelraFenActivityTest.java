package com.showself.ui.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;
import app.liveshow.fragment.TelraFenPageFragment;
import app.range.RoomNavigator;
import app.show.listener.MagicDropFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.room.RoomEnterHelper;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.show.bean.RoomMagicPropBean;
import com.elbetix.utils.AppUtils;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoUser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /** A finger drag from one height of the room's window to another (fractions of its height). */
    private static void drag(TelraFenActivity room, float from, float to) {
        View window = room.getWindow().getDecorView();
        float x = window.getWidth() / 2f;
        float h = window.getHeight();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from * h, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, (from + (to - from) * i / 10) * h, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x, to * h, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aSwipeUpOpensTheLiveRoomBesideThisOneAndASwipeDownTheListsNextRoom() throws Exception {
        // equal rooms: the hall lists them in the order they went live
        int picked = Accounts.liveAnchor("Picked17");
        int listed = Accounts.liveAnchor("Listed17");
        int third = Accounts.liveAnchor("Third17");
        Accounts.signIn("Swiper17", 0);
        ArrayList<AttentionRoomInfo> list = new ArrayList<>();
        for (int anchor : new int[] {listed, picked}) {
            AttentionRoomInfo card = new AttentionRoomInfo();
            card.setRoomid(anchor);
            list.add(card);
        }
        Application app = RuntimeEnvironment.getApplication();
        TelraFenActivity[] rooms = new TelraFenActivity[2];
        for (int i = 0; i < 2; i++) {
            // picked from a list (RoomThemeItem): its other room lies below this one
            RoomEnterHelper.enterRoom(app, picked, list, 1, "");
            rooms[i] = Robolectric.buildActivity(TelraFenActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            TelraFenPageFragment page = rooms[i].pageFragment;
            assertTrue("no rooms beside this one", waitFor(() -> page.verticalPager.getAdapter() != null && page.verticalPager.getAdapter().getCount() == 3));
        }
        RoomEnterHelper.rooms.clear();
        // up: the server's room, the hall's next, swipe after swipe; down: the list's room
        drag(rooms[0], 0.8f, 0.2f);
        Intent up = shadowOf(rooms[0]).getNextStartedActivity();
        assertEquals(listed, up.getIntExtra("roomid", 0));
        assertEquals(403, up.getIntExtra("source", 0));
        TelraFenActivity next = Robolectric.buildActivity(TelraFenActivity.class, up).setup().get();
        assertTrue("no room beside the next one", waitFor(() -> next.pageFragment.verticalPager.getAdapter() != null
                && next.pageFragment.verticalPager.getAdapter().getCount() == 2));
        drag(next, 0.8f, 0.2f);
        assertEquals(third, shadowOf(next).getNextStartedActivity().getIntExtra("roomid", 0));
        drag(rooms[1], 0.2f, 0.8f);
        Intent down = shadowOf(rooms[1]).getNextStartedActivity();
        assertEquals(listed, down.getIntExtra("roomid", 0));
        assertEquals(404, down.getIntExtra("source", 0));
        assertTrue(rooms[0].isFinishing() && rooms[1].isFinishing());
    }

    @Test
    public void anAnchorWhoCancelsTheSwipeStaysInTheShowAndCanSwipeAgain() throws Exception {
        Accounts.liveAnchor("Beside17");
        // a list the anchor entered a room from before going live: its room lies below the show
        AttentionRoomInfo below = new AttentionRoomInfo();
        below.setRoomid(Accounts.liveAnchor("Below17"));
        RoomEnterHelper.rooms.add(below);
        int me = Accounts.signIn("OnAir17", 0).uid;
        // from the launcher: the home starts the camera's effect engine, which the push needs
        Robolectric.buildActivity(com.elbetix.ui.activity.HomeActivity.class, startApp()).setup();
        TelraFenActivity show = openOwnRoom(me);
        RoomEnterHelper.rooms.clear();
        TelraFenPageFragment page = show.pageFragment;
        assertTrue("no rooms beside the show", waitFor(() -> show.isPlayingLive()
                && page.verticalPager.getAdapter() != null && page.verticalPager.getAdapter().getCount() == 3));
        // up, then down twice: Cancel keeps the room that the swipe down took
        for (float from : new float[] {0.8f, 0.2f, 0.2f}) {
            drag(show, from, 1 - from);
            android.app.Dialog ask = ShadowDialog.getLatestDialog();
            assertTrue("the anchor was not asked", ask != null && ask.isShowing());
            // the dialog's left button: Cancel
            Clicks.tap(ask.findViewById(R.id.dismiss_btn));
            assertEquals(null, shadowOf(show).getNextStartedActivity());
            assertEquals(page.pageCount, page.verticalPager.getCurrentItem());
            assertNotNull("the room's timer stays stopped", show.mainTimer);
        }
        // down, then Go: the show ends and the room below opens
        drag(show, 0.2f, 0.8f);
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        nextStarted(show);
        Intent room = nextStarted(show);
        assertEquals(below.getRoomid(), room.getIntExtra("roomid", 0));
        assertEquals(404, room.getIntExtra("source", 0));
    }

    @Test
    public void whenTheShowEndsTheViewersVideoStopsLoading() throws Exception {
        int anchor = Accounts.liveAnchor("Ender30");
        LoginResultInfo anchorLogin = AppUtils.getLoginInfo();
        // the anchor's stream, published from its own device (the streaming engine's hook for one)
        ZegoExpressEngine.publishRemoteStreamForTest("liveroom_" + anchor, new ZegoUser(String.valueOf(anchor)), "stream-" + anchor);
        Accounts.signIn("Stayer30", 0);
        MagicDropFragment video = enterRoom(anchor).playbackFragment;
        assertTrue("the show does not play", waitFor(() -> video.liveStatus == 1 && !video.controlLayout.isShown()));

        // the anchor ends the show: the server stops it and the stream goes
        AppUtils.loginInfo = anchorLogin;
        HolaApiClient.instance = null;
        assertEquals(0, HolaApiClient.stopLive(anchor).get("statuscode"));
        ZegoExpressEngine.stopRemoteStreamForTest("liveroom_" + anchor, "stream-" + anchor);
        // the player reports the stream's end; 2 s later the video area asks the server again
        assertTrue("the end of the stream was not reported", waitFor(() -> video.retryCount == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("the show is not over", waitFor(() -> video.liveStatus == 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, video.ivLoading.getVisibility());
        assertFalse("the video still loads", video.animationDrawable.isRunning());
        // the ended image shows, and each status image has a colour of its own
        assertTrue("the end is not shown", video.ivLeftTopImage.isShown());
        Set<Integer> colours = new HashSet<>();
        for (View image : new View[] {video.ivLeftTopImage, video.ivLeftBottomImage, video.ivCenterSmallImage}) {
            colours.add(((GradientDrawable) image.getBackground()).getColor().getDefaultColor());
        }
        assertEquals(3, colours.size());
    }

    @Test
    public void aViewerWhoseRoomChatCannotConnectIsToldAtTheFifthTry() throws Exception {
        int anchor = Accounts.liveAnchor("Host56");
        Accounts.signIn("Viewer56", 0).storeAsPhoneLogin(); // (the chat logs in with the stored login)
        // no chat server runs here; the room tries again every 100 ms
        ActivityController<TelraFenActivity> screen = Robolectric.buildActivity(TelraFenActivity.class,
                RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0));
        screen.get().timeoutMs = 100;
        TelraFenActivity room = screen.setup().get();
        assertTrue("no fifth try", waitFor(() -> room.gameMode >= 5));
        assertTrue("the viewer was not told", waitFor(() -> "Chat connection failed".equals(toast())));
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
