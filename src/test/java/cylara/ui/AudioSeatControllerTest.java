/*
 * Drives the voice room end to end under Robolectric. Accounts are signed in or created through
 * Accounts, and seat changes are posted straight to the test server's seat action endpoint. The
 * room screen, its AudioSeatController and the engine's test hooks are then polled with waitFor
 * until they agree with the server. Server seats are keyed by 1-based number strings, while
 * seatList and the grid are 0-based, so seat number 3 is grid position 2 and seatList index 2. The
 * room is audio_chat_<anchor>, and each seated speaker publishes audio_chat_<anchor>_<uid>. The
 * voiceRoom and seats helpers at the end are also called from AudioSeatMessageTest.
 */
package cylara.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import app.api.HolaApiClient;
import app.range.RoomNavigator;
import app.show.listener.GiftPanel;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.chatroom.bean.ApplyMicroBean;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoUser;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;

import live.zego.LiveEngineManager;
import live.zego.ZegoRoomManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import zegoconfig.ZegoConfig;

/**
 * The voice room's seats: a viewer entering sees them and hears the seated guests, takes a free one
 * from the seat grid (and is heard), and leaves it, or the room, or opens the mic queue from the own
 * seat's actions; the anchor lets a queued guest up from the queue's row; a talking guest's seat
 * shows its wave; the gift panel's seat icons take a guest off and mute the own seat.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSeatControllerTest extends AppTest {

    /**
     * An anchor's voice-room setup outlives the anchor rooms an earlier test left open, never closed:
     * this stands in for their exit (TaggedHolder.stopSession), once an engine is built.
     */
    @Before
    public void noAnchorVoiceRoomSetUpYet() {
        // pkRoomInfo is null before any engine is built, so the flag is only cleared when there is
        // one to clear.
        if (LiveEngineManager.getInstance().pkRoomInfo != null) {
            LiveEngineManager.getInstance().pkRoomInfo.ready = false;
        }
    }

    @Test
    public void aViewerOfAnAudioShowSeesItsSeatsAndPlaysTheAnchorsStream() throws Exception {
        int anchor = Accounts.signIn("Voice17", 0).uid;
        // The microphone permission is granted before the show starts, since the next assertion
        // waits for the anchor's stream to be published.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        startAudioShow(anchor);
        String stream = "stream-" + anchor;
        assertTrue("the anchor publishes nothing", waitFor(() -> ZegoExpressEngine.streamsForTest("audio_chat_" + anchor).contains(stream)));

        // Signing in a second account switches the current login, so enterRoom enters the anchor's
        // room as a viewer.
        Accounts.signIn("Watcher17", 0);
        TelraFenActivity room = enterRoom(anchor);
        // showType 1 marks the audio show, the same type the anchor started from the start panel's
        // second tab.
        assertEquals(1, room.showType);
        // Eight entries is the full seat grid; waiting on the size as well as non-null avoids
        // reading a controller whose seats have not loaded yet.
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        assertTrue("the anchor's stream is not played", waitFor(() -> ("zego://audio_chat_" + anchor + "/" + stream)
                .equals(room.playbackFragment.mediaUrl)));
        // the voice room's hat game is on, so its hat shows
        assertTrue("no hat", waitFor(() -> room.liveShowFragment.hatImage.getVisibility() == View.VISIBLE));
        // the header's Hat opens the hat's page; a pullupposter link on it opens the poster page in the room
        View hat = room.liveShowFragment.rootView.findViewById(R.id.id_0483);
        assertTrue("the Hat is not shown", hat.isShown());
        Clicks.tap(hat);
        Dialog page = ShadowDialog.getLatestDialog();
        WebView hatPage = page.findViewById(R.id.web_dialog);
        assertFalse(room.webLayout.isShown());
        String poster = server.baseUrl() + "static/h5/poster.html";
        // The poster address is URL-encoded as the path of the pullupposter link, and the last
        // assertion expects the plain address to be loaded.
        shadowOf(hatPage).getWebViewClient().shouldOverrideUrlLoading(hatPage,
                "showself://pullupposter/" + URLEncoder.encode(poster, "UTF-8"));
        // Handling the link must close the hat dialog and open the page in the room's own web
        // layout instead.
        assertFalse(page.isShowing());
        assertTrue("the poster page is not open in the room", room.webLayout.isShown());
        assertEquals(poster, shadowOf(room.webView).getLastLoadedUrl());
    }

    @Test
    public void aViewerEntersLoadedAndASeatedGuestsSeatShowsItsWaveWhileTheGuestTalks() throws Exception {
        int anchor = voiceRoom("WaveHost");
        Accounts guest = Accounts.create("Talker", 0);
        // seatNumber 2 is 1-based, so the guest lands at seatList index 1, which the wait below
        // checks.
        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", guest.login().getSessionId()).put("actionType", 1).put("seatNumber", 2));
        Accounts.signIn("Listener", 0);
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("the guest is not seated", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8
                && seats(room).seatList.get(1).getMemberUid() == guest.uid));
        // the voice room's login ends the loading image
        assertTrue("still loading", waitFor(() -> room.playbackFragment.ivLoading.getVisibility() == View.GONE));
        String stream = "audio_chat_" + anchor + "_" + guest.uid;
        // The engine hook announces the guest's stream in the room; the room must start playing it
        // without any other prompt.
        ZegoExpressEngine.publishRemoteStreamForTest("audio_chat_" + anchor, new ZegoUser(String.valueOf(guest.uid)), stream);
        assertTrue("the guest is not heard", waitFor(() -> ZegoExpressEngine.getEngine().playingForTest(stream)));
        // the engine reports the sound levels every 100 ms
        ZegoExpressEngine.talkForTest(stream, 40f);
        // Idling 200 ms covers two 100 ms level reports, so a report of 40 reaches the seat before
        // isSpeaking is read; the same wait after level 0 lets the wave clear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue("no wave", seats(room).seatList.get(1).isSpeaking());
        ZegoExpressEngine.talkForTest(stream, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse("the wave stays", seats(room).seatList.get(1).isSpeaking());
    }

    @Test
    public void theAnchorMutesItsOwnSeatAndTakesAGuestOffItsSeatFromTheGiftPanel() throws Exception {
        Accounts guest = Accounts.create("Seated", 0);
        // The guest's session is taken before the anchor signs in, because the later seat post
        // must act for the guest while the app is logged in as the anchor.
        String guestSession = guest.login().getSessionId();
        int anchor = Accounts.signIn("VoiceBoss", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = startAudioShow(anchor);
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", guestSession).put("actionType", 1).put("seatNumber", 6));
        // The post goes around the app, so loadSeats fetches the seats again; seat number 6 then
        // shows at seatList index 5.
        seats(room).loadSeats();
        assertTrue("the guest is not seated", waitFor(() -> seats(room).seatList.get(5).getMemberUid() == guest.uid));

        GiftPanel panel = giftPanelSeat(room, 0); // the anchor's own seat
        Clicks.tap(panel.micVoiceOnIcon);
        // Tapping the voice icon on the own seat sets the capture volume to 0, and a second tap
        // brings it back to 100.
        assertEquals(0, ZegoExpressEngine.getEngine().captureVolumeForTest());
        Clicks.tap(panel.micVoiceOnIcon);
        assertEquals(100, ZegoExpressEngine.getEngine().captureVolumeForTest());
        // Position 0 of the panel's seat row is the anchor, so position 1 holds the seated guest.
        assertTrue("no guest in the seat row", waitFor(() -> panel.micRecyclerView.findViewHolderForAdapterPosition(1) != null));
        Clicks.tap(((app.seat.SeatViewHolder) panel.micRecyclerView.findViewHolderForAdapterPosition(1)).avatarView);
        Clicks.tap(panel.micMuteIcon);
        // Taking a guest off goes through a confirm dialog, and the server change is awaited only
        // after its confirm button is tapped.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue("the guest is still seated", waitFor(() -> !roomOnServer(anchor).optJSONObject("seats").has("6")));
    }

    @Test
    public void aViewerTakesAFreeSeatAndLeavesIt() throws Exception {
        int anchor = voiceRoom("VoiceHost");
        int viewer = Accounts.signIn("Guest", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        AudioSeatController seats = seats(room);
        // a seated guest's voice is heard
        String guestStream = "audio_chat_" + anchor + "_99";
        // No account with uid 99 is seated here; the test only publishes a remote stream under
        // that user, and the room must still play it.
        ZegoExpressEngine.publishRemoteStreamForTest("audio_chat_" + anchor, new ZegoUser("99"), guestStream);
        // The billing manager's playingStreams is read as a raw List to see which streams the room
        // plays.
        assertTrue("the guest is not heard", waitFor(() ->
                ((List<?>) ZegoRoomManager.getInstance().billing.playingStreams).contains(guestStream)));

        GridView grid = room.findViewById(R.id.audio_room_manage_name);
        // performItemClick with a null view, position 2 and id 2 runs the grid's item listener as
        // a tap on the third seat, which the server keys as "3".
        grid.performItemClick(null, 2, 2);
        assertTrue("not on the seat", waitFor(() -> seats.seatList.get(2).getMemberUid() == viewer));
        assertTrue(seats.seatList.get(2).isShangMai());
        assertEquals(viewer, seatsOnServer(anchor).getInt("3"));
        // the seated viewer is heard in the voice room
        String ownStream = "audio_chat_" + anchor + "_" + viewer;
        // Taking the seat must publish the viewer's own stream, named after its uid, in the room.
        assertTrue("no own stream", ZegoExpressEngine.streamsForTest("audio_chat_" + anchor).contains(ownStream));

        // the own seat's actions: leave the mic
        grid.performItemClick(null, 2, 2);
        // A second tap on the own seat opens popupView with the seat's actions instead of sitting
        // again; here the action reads Leave the mic.
        TextView leave = seats.popupView.findViewById(R.id.action_text_view);
        assertEquals("Leave the mic", leave.getText().toString());
        Clicks.tap(leave);
        // Leaving empties the seat (member uid 0), removes key 3 on the server and stops the own
        // stream.
        assertTrue("still on the seat", waitFor(() -> seats.seatList.get(2).getMemberUid() == 0));
        assertFalse(seatsOnServer(anchor).has("3"));
        assertFalse(ZegoExpressEngine.streamsForTest("audio_chat_" + anchor).contains(ownStream));
    }

    @Test
    public void aSeatedViewerOpensTheMicQueueFromTheSeatAndSeesWhoAsked() throws Exception {
        int anchor = voiceRoom("VoiceHost");
        Accounts asking = Accounts.create("Asker", 0);
        // The asker logs in before Guest signs in, so its own session can ask for a seat while the
        // app holds Guest's login.
        String askingSession = asking.login().getSessionId();
        Accounts.signIn("Guest", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        AudioSeatController seats = seats(room);
        GridView grid = room.findViewById(R.id.audio_room_manage_name);
        grid.performItemClick(null, 0, 0);
        // isShangMai marks the seat as on the mic, so the viewer is seated before the queue is
        // opened.
        assertTrue("not on the seat", waitFor(() -> seats.seatList.get(0).isShangMai()));
        // another viewer asks for a seat
        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", askingSession).put("actionType", 10));

        grid.performItemClick(null, 0, 0);
        // The own seat's popup entry id_0806 opens the mic queue.
        Clicks.tap(seats.popupView.findViewById(R.id.id_0806));
        // applyList is only set once the queue opens, so the wait checks it for null before
        // counting the one asker.
        assertTrue("nobody in the queue", waitFor(() -> seats.applyList != null && seats.applyList.getItems().size() == 1));
        assertEquals("Asking for a seat (1)", seats.applyList.titleText.getText().toString());
        assertEquals(asking.uid, ((ApplyMicroBean) seats.applyList.getItems().get(0)).getUid());

        // the queue's button: off the seat, then asking for one, which the queue counts
        Clicks.tap(seats.applyList.confirmButton);
        // The queue's button first takes the seated viewer off the mic after a confirm dialog;
        // micStatus 0 then means off the seat.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue("still on the seat", waitFor(() -> seats.micStatus == 0));
        // Pressed again while off the seat, the same button asks for one, so the title count goes
        // from 1 to 2.
        Clicks.tap(seats.applyList.confirmButton);
        assertTrue("not counted", waitFor(() -> "Asking for a seat (2)".contentEquals(seats.applyList.titleText.getText())));
    }

    @Test
    public void theAnchorLetsAQueuedGuestUpFromTheMicQueue() throws Exception {
        Accounts guest = Accounts.create("Asker", 0);
        // The guest's session is taken before the anchor signs in, so the queue request below acts
        // for the guest.
        String guestSession = guest.login().getSessionId();
        int anchor = Accounts.signIn("VoiceHost", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = startAudioShow(anchor);
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        AudioSeatController seats = seats(room);
        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", guestSession).put("actionType", 10));

        // the anchor takes no seat of its own show: an empty seat offers it the mic queue
        ((GridView) room.findViewById(R.id.audio_room_manage_name)).performItemClick(null, 0, 0);
        // On an empty seat the anchor's popup offers the queue entry id_0806.
        Clicks.tap(seats.popupView.findViewById(R.id.id_0806));
        // the guest's row, not the list's footer, which may be laid out first
        assertTrue("nobody in the queue", waitFor(() -> seats.applyList != null
                && seats.applyList.listView.findViewById(R.id.get_tag_btn) != null));
        // get_tag_btn is the let-up button in the guest's row; the guest must land on seat number
        // 1 and drop out of the queue.
        Clicks.tap(seats.applyList.listView.findViewById(R.id.get_tag_btn));
        assertTrue("the guest was not let up", waitFor(() -> roomOnServer(anchor).optJSONObject("seats").optInt("1") == guest.uid));
        assertTrue("still in the queue", waitFor(() -> seats.applyList.getItems().isEmpty()));
    }

    @Test
    public void aSeatTakenMeanwhileIsRefused() throws Exception {
        int anchor = voiceRoom("VoiceHost");
        // voiceRoom left the anchor signed in, so the current login still holds the anchor's
        // session; it is saved before Guest signs in.
        String anchorSession = AppUtils.getLoginInfo().getSessionId();
        int viewer = Accounts.signIn("Guest", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));

        // the owner sits down on seat 3 while the viewer's grid still shows it free
        Accounts.post(server.baseUrl() + "yrooms/audio/" + anchor + "/seat/action", new JSONObject()
                .put("sessionid", anchorSession).put("actionType", 1).put("seatNumber", 3));
        GridView grid = room.findViewById(R.id.audio_room_manage_name);
        // Position 2 is seat number 3, which the server already gave the anchor, while the
        // viewer's grid was loaded before that post.
        grid.performItemClick(null, 2, 2);
        // The refusal shows as a toast, and the server keeps the anchor on seat 3, with the
        // viewer's uid nowhere in the seats.
        assertTrue("no refusal shown", waitFor(() -> "the seat is taken".equals(toast())));
        assertEquals(anchor, seatsOnServer(anchor).getInt("3"));
        assertFalse(seatsOnServer(anchor).toString().contains(String.valueOf(viewer)));
        // After the refusal the grid must catch up and show the anchor at index 2.
        assertTrue("the seat still looks free", waitFor(() -> seats(room).seatList.get(2).getMemberUid() == anchor));
    }

    @Test
    public void leavingOnTheMicLeavesTheSeatAndASeatInTheNextVoiceRoomIsHeardThere() throws Exception {
        int first = voiceRoom("AmberHost");
        int second = voiceRoom("BasilHost");
        int viewer = Accounts.signIn("Guest", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The screen is built from RoomNavigator's room intent so that the same intent can rebuild
        // it after it is destroyed below.
        ActivityController<TelraFenActivity> screen = Robolectric.buildActivity(TelraFenActivity.class,
                RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), first, 1, "", 0)).setup();
        TelraFenActivity room = screen.get();
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        ((GridView) room.findViewById(R.id.audio_room_manage_name)).performItemClick(null, 2, 2);
        String firstStream = "audio_chat_" + first + "_" + viewer;
        assertTrue("not heard", waitFor(() -> ZegoExpressEngine.streamsForTest("audio_chat_" + first).contains(firstStream)));
        String guestStream = "audio_chat_" + first + "_99";
        ZegoExpressEngine.publishRemoteStreamForTest("audio_chat_" + first, new ZegoUser("99"), guestStream);
        // The list is captured once, and the checks in the next room read this same list object.
        List<?> played = (List<?>) ZegoRoomManager.getInstance().billing.playingStreams;
        assertTrue("the guest is not heard", waitFor(() -> played.contains(guestStream)));

        // turning the phone destroys the screen without finishing it (the app then starts again), and
        // the user comes back to the room: still on the seat and the mic
        screen.pause().stop().destroy();
        // A new screen on the same intent must find the viewer still on the mic, and the server
        // must still have seat 3 taken.
        ActivityController<TelraFenActivity> again = Robolectric.buildActivity(TelraFenActivity.class,
                RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), first, 1, "", 0)).setup();
        TelraFenActivity back = again.get();
        assertTrue("off the mic", waitFor(back::isOnMic));
        assertTrue(roomOnServer(first).optJSONObject("seats").has("3"));

        // a swipe to the next voice room (the room page's call), on the mic: off the seat, out of the
        // voice room and no longer heard there; the next room shows its seats before this screen is
        // destroyed, and hears its own guest
        RoomNavigator.navigate(back, second, 2, "", 403);
        // navigate takes the viewer off the first room's mic and out of its voice room before
        // returning: the own stream is gone, ZegoConfig is logged out and the first room's guest
        // is no longer played.
        assertFalse("still heard in the room left", ZegoExpressEngine.streamsForTest("audio_chat_" + first).contains(firstStream));
        assertFalse("still in the voice room", ZegoConfig.INSTANCE.getLoggedIn() || played.contains(guestStream));
        // nextStarted gives the intent that navigate started, and the next screen is built from it
        // while the old one still exists.
        TelraFenActivity next = Robolectric.buildActivity(TelraFenActivity.class, nextStarted(back)).setup().get();
        assertTrue("no seats shown", waitFor(() -> seats(next) != null && seats(next).seatList.size() == 8));
        // The old screen is destroyed only after the next one shows its seats, and the wait that
        // follows expects seat 3 of the first room to be free by then.
        again.pause().stop().destroy();
        assertTrue("still on the seat", waitFor(() -> !roomOnServer(first).optJSONObject("seats").has("3")));
        String nextGuest = "audio_chat_" + second + "_98";
        ZegoExpressEngine.publishRemoteStreamForTest("audio_chat_" + second, new ZegoUser("98"), nextGuest);
        assertTrue("the next room's guest is not heard", waitFor(() -> played.contains(nextGuest)));
        ((GridView) next.findViewById(R.id.audio_room_manage_name)).performItemClick(null, 1, 1);
        // Position 1 is seatList index 1 and seat number 2; sitting there must publish
        // audio_chat_<second>_<viewer uid>.
        assertTrue("not on the seat", waitFor(() -> seats(next).seatList.get(1).getMemberUid() == viewer));
        assertTrue("not heard in the next room", waitFor(() -> ZegoExpressEngine.streamsForTest("audio_chat_" + second)
                .contains("audio_chat_" + second + "_" + viewer)));
    }

    @Test
    public void aSeatedViewersGiftPanelSeatIconsOpenTheCardMuteItAndAskBeforeLeavingTheMic() throws Exception {
        int anchor = voiceRoom("VoiceHost");
        int viewer = Accounts.signIn("Guest", 0).uid;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TelraFenActivity room = enterRoom(anchor);
        assertTrue("no seats shown", waitFor(() -> seats(room) != null && seats(room).seatList.size() == 8));
        ((GridView) room.findViewById(R.id.audio_room_manage_name)).performItemClick(null, 2, 2);
        assertTrue("not on the seat", waitFor(() -> seats(room).seatList.get(2).getMemberUid() == viewer));
        GiftPanel panel = giftPanelSeat(room, 1); // the anchor's seat comes first, then the viewer's
        // The target label names the chosen seat's member, the viewer signed in as Guest.
        assertEquals("To: Guest", panel.targetLabel.getText().toString());
        assertTrue("no card icon", panel.micInviteIcon.isShown());
        Clicks.tap(panel.micInviteIcon);
        // The card counts as shown when any text in the newest dialog reads ID: followed by the
        // viewer's uid.
        assertTrue("no card", waitFor(() -> anyText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                t -> ("ID:" + viewer).contentEquals(t.getText()))));
        Clicks.tap(panel.micVoiceOnIcon);
        // Muting the own seat from the panel sets the capture volume to 0, as it does for the
        // anchor.
        assertEquals("not muted", 0, ZegoExpressEngine.getEngine().captureVolumeForTest());
        Clicks.tap(panel.micMuteIcon);
        // The mute icon on the own seat only asks first: seat 3 is still taken on the server until
        // the confirm button is tapped.
        assertTrue("left without asking", roomOnServer(anchor).optJSONObject("seats").has("3"));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        assertTrue("still on the seat", waitFor(() -> !roomOnServer(anchor).optJSONObject("seats").has("3")));
        // None of the seat icons spends coins: the signed-in viewer's balance stays 0.
        assertEquals("no coins spent", 0, Accounts.money(AppUtils.getLoginInfo()));
    }

    /** The room's gift panel, opened from the gift button, with the seat at this place of its seat row chosen. */
    private static GiftPanel giftPanelSeat(TelraFenActivity room, int place) throws Exception {
        // id_081d is the gift button in the show fragment's root view.
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_081d));
        GiftPanel panel = room.giftPanel;
        // The wait covers both the seat row's creation and the layout of the holder at the given
        // place, since findViewHolderForAdapterPosition returns null for positions that are not
        // laid out.
        assertTrue("no seat row", waitFor(() -> panel.micRecyclerView != null
                && panel.micRecyclerView.findViewHolderForAdapterPosition(place) != null));
        // Tapping the avatar makes that seat the panel's target.
        Clicks.tap(((app.seat.SeatViewHolder) panel.micRecyclerView.findViewHolderForAdapterPosition(place)).avatarView);
        return panel;
    }

    /** The anchor's own room, started as an audio show from the start panel's second tab. */
    public static TelraFenActivity startAudioShow(int anchor) throws Exception {
        // pushOrpull true, together with the anchor's own room id, opens the room as its anchor.
        TelraFenActivity room = Robolectric.buildActivity(TelraFenActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TelraFenActivity.class).putExtra("roomid", anchor).putExtra("pushOrpull", true)).setup().get();
        // isLeaving turning true is taken as the sign that the start panel is up.
        assertTrue("no start panel", waitFor(() -> room.isLeaving));
        // The sliding tab's first child holds the tabs, and its child 1 is the second tab, the
        // audio show.
        Clicks.tap(((ViewGroup) room.clickHandler.slidingTab.getChildAt(0)).getChildAt(1));
        // id_00d7 starts the show from the start panel.
        Clicks.tap(room.findViewById(R.id.id_00d7));
        return room;
    }

    /** A live room that its anchor's app started as an audio show (show type 1, the voice room); returns its id. */
    static int voiceRoom(String nickname) throws Exception {
        int anchor = Accounts.signIn(nickname, 0).uid;
        // A statuscode of 0 is required for the room to count as opened; any other code fails the
        // calling test here.
        assertEquals(0, HolaApiClient.enterRoom(anchor, 1, "hello", anchor, true, 0, RuntimeEnvironment.getApplication(), 1).get("statuscode"));
        return anchor;
    }

    static AudioSeatController seats(TelraFenActivity room) {
        // The controller is the show fragment's voiceRoomHolder; callers wait for it to be
        // non-null before reading its seats.
        return room.liveShowFragment.voiceRoomHolder;
    }

    static JSONObject seatsOnServer(int room) throws Exception {
        // getJSONObject throws a JSONException when the room has no seats object, so callers fail
        // rather than read an empty seat map.
        return roomOnServer(room).getJSONObject("seats");
    }
}
