/*
 * Robolectric tests of PK between live anchors: this anchor's room runs in the app, while other
 * anchors act only through direct server calls in their own sessions, and PK records are read back
 * from the server's state. Room pushes the server would hand to the chat server are caught by a
 * local HTTP server started before the class and named in the apiserver.push.url system property.
 * nextPush takes the matching push out of the shared list, and the test passes it to
 * TelraFenActivity.handleJson, so each push reaches the room only when the test chooses. The
 * streaming engine's test hooks show what is played, published and mixed.
 */
package app.valdania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.InviteCountdownDialog;
import app.dialog.PkConfigDialog;
import app.dialog.PkRankDialog;
import app.dialog.ValdaNiaDialog2;
import app.dialog.ValdaNiaTeamInviteDialog;
import app.dialog.ValdaNiaDialog5;
import app.landavia.PlayerGridManager;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.RoomValdaNiaBean;
import com.dorsara.SJBeautyEngine;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.utils.AppUtils;
import com.showself.ui.show.TelraFenActivity;

import com.sun.net.httpserver.HttpServer;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoMixerTask;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** PK between two live anchors, from the room's PK button (gamew/pk/invited/display). */
@RunWith(RobolectricTestRunner.class)
public class PkInviteTest extends AppTest {

    @Test
    public void anchorInvitesAnotherAnchorFromThePkDialog() throws Exception {
        // The fan's session is kept so gifts can be sent later through direct server calls.
        String fan = Accounts.signIn("PkFan", 1000).login().getSessionId();
        int rival = Accounts.liveAnchor("PkRival");
        // The session is read right after liveAnchor, so it is the rival's; the anchor created
        // last, me, is the one the app runs as.
        String rivalSession = AppUtils.getLoginInfo().getSessionId();
        int me = Accounts.liveAnchor("PkHost");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        // id_00d4 is the bottom bar's PK button, the same view pkButtonImage reads.
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no PK dialog", waitFor(() -> pkDialog() != null));
        ValdaNiaDialog2 dialog = pkDialog();

        // the slots are on the multi-PK tab, which hides the 1 v 1 tab's rows
        Clicks.tap(dialog.tabTwoText);
        assertTrue(dialog.inviteSlot0Layout.isShown() && !dialog.amountRow.isShown());
        // Tapping the first slot opens the anchor picker as the dialog's inviteListDialog.
        Clicks.tap(dialog.inviteSlot0Layout);
        PkConfigDialog picker = dialog.inviteListDialog;
        // The picker's anchor list loads from the server, so the wait ends only once the rival's
        // room has a position in it.
        assertTrue("the rival is not listed", waitFor(() -> position(picker, rival) >= 0));
        RecyclerView list = picker.findViewById(R.id.rv_pk_anchors);
        // earlier tests leave other live anchors listed: bring the rival's row into view
        list.scrollToPosition(position(picker, rival));
        // scrollToPosition takes effect only at the next layout, so measuring and laying out by
        // hand at 1080 by 1920 binds the rival's row and lets findViewHolderForAdapterPosition
        // return it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Clicks.tap(list.findViewHolderForAdapterPosition(position(picker, rival)).itemView.findViewById(R.id.btn_invite));

        // After the invite the picker closes and slot 0 holds the invited room's bean.
        assertTrue("the slot holds no invite", waitFor(() -> !picker.isShowing() && dialog.invites.get(0) != null));
        assertEquals(rival, ((RoomValdaNiaBean) dialog.invites.get(0)).roomId);
        JSONObject pk = pk(me, rival);
        assertNotNull("the server has no invitation", pk);
        // Status 0 is a sent invitation that has not yet been answered; the tests later read 5
        // once it is answered, 1 while the PK runs and 3 once it has ended.
        assertEquals(0, pk.getInt("status"));

        // the rival accepts; the dialog's button starts the PK; the rival ends it, and the room is
        // told who did
        call(rivalSession, "gamew/pk/invited/operate", new JSONObject().put("operateCode", 2));
        Clicks.tap(dialog.inviteButton);
        assertTrue("the PK did not start", waitFor(() -> status(me, rival) == 1));
        // The room learns the PK started only from the 105 push that the test passes in.
        TelraFenActivity.handleJson(room, nextPush(me, "status", 105));
        // The rival's stream is identified by its uid as text.
        assertTrue("the rival is not played", waitFor(() -> ZegoExpressEngine.getEngine().playingForTest(String.valueOf(rival))));
        assertEquals(R.drawable.live_show_pk_busy, pkButtonImage(room));
        // the anchor's own stream goes on in the PK's room, and comes back in its own after the PK
        assertTrue("the anchor publishes nothing in the PK", ZegoExpressEngine.streamsForTest("beelive_pk_" + pk.getLong("pkId")).contains(String.valueOf(me)));
        // once that push is up the screen splits, the rival's player beside the anchor
        PlayerGridManager grid = room.liveFragment.playback.streamController.gamePlayer;
        assertTrue("the screen is not split", waitFor(() -> grid.rightContainer.isShown() && grid.rightContainer.getChildAt(0).isShown()));
        // and the PK's mix, named by the push address (the one the viewers follow), lays both anchors' streams out to it
        String viewed = "zego://liveroom_" + me + "/stream-" + me;
        assertTrue("no PK mix", waitFor(() -> ZegoExpressEngine.getEngine().mixerTaskForTest(viewed) != null));
        ZegoMixerTask mix = ZegoExpressEngine.getEngine().mixerTaskForTest(viewed);
        // The mix's inputs are expected in the order this anchor first and the rival second.
        assertEquals(List.of(String.valueOf(me), String.valueOf(rival)), mix.inputList.stream().map(input -> input.streamID).collect(Collectors.toList()));
        assertEquals(viewed, mix.outputList.get(0).target);
        // a fan's gift to the rival (10 coins): both rooms' scores show
        call(fan, "yrooms/" + rival + "/sendGift", new JSONObject().put("giftId", 2));
        // The gift reaches this room as a 107 push.
        TelraFenActivity.handleJson(room, nextPush(me, "status", 107));
        ValdaNiaPanel panel = room.liveShowFragment.pkMessageHandler.pkInfoController;
        // The third money text shows this room's score and the fourth the rival's: the rival's 10
        // coins move only the fourth.
        assertTrue(panel.views.thirdMoneyText.isShown() && panel.views.fourthMoneyText.isShown());
        assertEquals("0", panel.views.thirdMoneyText.getText().toString());
        assertEquals("10", panel.views.fourthMoneyText.getText().toString());
        call(rivalSession, "gamew/pk/" + pk.getLong("pkId") + "/close/pk", new JSONObject());
        // The 108 push ends the PK and carries who closed it, which the toast names.
        TelraFenActivity.handleJson(room, nextPush(me, "status", 108));
        assertTrue("no word of the end", waitFor(() -> toast() != null && toast().contains("PkRival")));
        assertFalse("the rival is still played", ZegoExpressEngine.getEngine().playingForTest(String.valueOf(rival)));
        assertEquals(R.drawable.live_show_pk_idle, pkButtonImage(room));
        // After the PK the anchor publishes again as stream-{uid} in liveroom_{uid}.
        assertTrue("the single publish did not come back", waitFor(() -> ZegoExpressEngine.streamsForTest("liveroom_" + me).contains("stream-" + me)));
    }

    @Test
    public void invitedAnchorAcceptsThenSeesThePkStartAndEnd() throws Exception {
        int host = Accounts.liveAnchor("PkInviter");
        String hostSession = AppUtils.getLoginInfo().getSessionId();
        int me = Accounts.liveAnchor("PkGuest");
        // The inviter's invitation, made before this anchor's room opens, is operateCode 9 naming
        // this room as toRoomId, type 3, 5 minutes long; with it pending, the PK button shows the
        // countdown invitation instead of the PK dialog.
        call(hostSession, "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 9).put("toRoomId", me).put("pkTypeCode", 3).put("time", 5));

        TelraFenActivity room = startThenOpenOwnRoom(me);
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no invitation shown", waitFor(() -> ShadowDialog.getLatestDialog() instanceof InviteCountdownDialog));
        InviteCountdownDialog invitation = (InviteCountdownDialog) ShadowDialog.getLatestDialog();
        assertEquals("PkInviter", ((TextView) invitation.findViewById(R.id.nickname)).getText().toString());
        Clicks.tap(invitation.findViewById(R.id.tvConfirmButton));
        // Status 5 for the inviter-to-guest record shows the confirm reached the server.
        assertTrue("the answer did not reach the server", waitFor(() -> status(host, me) == 5));

        // The inviter starts the PK; the room hears it as a PK message (from the chat server).
        JSONObject started = call(hostSession, "gamew/pk/invited/operate", new JSONObject().put("operateCode", 5));
        YJLiveShowFragment fragment = room.liveShowFragment;
        View strip = fragment.pkMessageHandler.pkInfoController.panelView;
        // The start call's own reply is turned into the PK message by adding the PK type, status
        // 105 and operator 2.
        TelraFenActivity.handleJson(room, started.put("type", YJLiveShowFragment.PK_MESSAGE_TYPE).put("status", 105).put("operator", 2));
        assertEquals(View.VISIBLE, strip.getVisibility());

        JSONObject ended = call(hostSession, "gamew/pk/" + started.getLong("pkId") + "/close/pk", new JSONObject());
        TelraFenActivity.handleJson(room, ended.put("type", YJLiveShowFragment.PK_MESSAGE_TYPE).put("status", 108).put("operator", 2));
        // The 108 end message hides the PK strip.
        assertEquals(View.GONE, strip.getVisibility());
        assertTrue("no word of the end", waitFor(() -> toast() != null && toast().contains("PkInviter")));
        assertEquals(3, status(host, me));
    }

    @Test
    public void anchorInATimedPkEndsItAndAsksForAnotherFromItsListDialog() throws Exception {
        String fan = Accounts.signIn("ListFan", 1000).login().getSessionId();
        int rival = Accounts.liveAnchor("ListRival");
        String rivalSession = AppUtils.getLoginInfo().getSessionId();
        int me = Accounts.liveAnchor("ListHost");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        // Type 3 is the timed PK whose running PK button lists its anchors.
        startInvitedPk(rivalSession, me, 3);
        // the timed PK's start told as 109 (105 without the multi-PK's event) shows the PK button busy
        TelraFenActivity.handleJson(room, nextPush(me, "status", 105).put("status", 109));
        assertEquals(R.drawable.live_show_pk_busy, pkButtonImage(room));

        // the PK button in a running timed PK lists its anchors; the PK's next message shows the buttons
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no list dialog", waitFor(() -> ShadowDialog.getLatestDialog() instanceof ValdaNiaDialog5));
        ValdaNiaDialog5 dialog = (ValdaNiaDialog5) ShadowDialog.getLatestDialog();
        // The list dialog's button stays hidden until the PK sends its next message.
        assertFalse(dialog.firstButton.isShown());
        call(fan, "yrooms/" + me + "/sendGift", new JSONObject().put("giftId", 2));
        // The fan's gift to this room produces that next message, a 107 push.
        TelraFenActivity.handleJson(room, nextPush(me, "status", 107));
        Clicks.tap(dialog.firstButton);
        // Asking for another PK makes a new record from this room to the rival at status 0, while
        // the old record from the rival to this room has ended at 3.
        assertTrue("no new invitation", waitFor(() -> status(me, rival) == 0));
        assertEquals(3, status(rival, me));
        assertTrue("the dialog stayed open", waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void anchorInASlotPkEndsItFromItsTeamDialog() throws Exception {
        String fan = Accounts.signIn("TeamFan", 1000).login().getSessionId();
        int rival = Accounts.liveAnchor("TeamRival");
        String rivalSession = AppUtils.getLoginInfo().getSessionId();
        int me = Accounts.liveAnchor("TeamHost");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        // Type 4 is the slot PK whose running PK button shows its team dialog.
        startInvitedPk(rivalSession, me, 4);

        // the PK button in a running slot PK shows its teams; the PK's next message shows the buttons
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no team dialog", waitFor(() -> ShadowDialog.getLatestDialog() instanceof ValdaNiaTeamInviteDialog));
        ValdaNiaTeamInviteDialog dialog = (ValdaNiaTeamInviteDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.binding.primaryButton.isShown());
        // two anchors: the first and the invitee slots show, the other slots' names are hidden with them
        assertTrue(dialog.binding.inviteeName.isShown() && !dialog.binding.secondName.isShown());
        call(fan, "yrooms/" + me + "/sendGift", new JSONObject().put("giftId", 2));
        TelraFenActivity.handleJson(room, nextPush(me, "status", 107));
        // Once the 107 push arrives, the primary button appears and reads End PK.
        assertTrue(dialog.binding.primaryButton.isShown());
        assertEquals("End PK", dialog.binding.primaryButton.getText().toString());
        Clicks.tap(dialog.binding.primaryButton);
        // The end is seen on the server as the rival-to-this-room record reaching status 3.
        assertTrue("the PK did not end", waitFor(() -> status(rival, me) == 3));
        assertTrue("the dialog stayed open", waitFor(() -> !dialog.isShowing()));
    }

    @Test
    public void anchorLookingForARandomMatchIsPairedWithOneAlreadyLooking() throws Exception {
        int seeker = Accounts.liveAnchor("PkSeeker");
        // The seeker asks for a random match first (operateCode 1, type 1, 5 minutes), so it is
        // already waiting when this anchor looks.
        call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5));
        int me = Accounts.liveAnchor("PkMatcher");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no PK dialog", waitFor(() -> pkDialog() != null));
        ValdaNiaDialog2 dialog = pkDialog();

        // The amount row opens the countdown dialog that shows the match's length and sends the
        // match request.
        Clicks.tap(dialog.amountRow);
        // the match's length, from the server's PK reply (winTimes): shown, and sent on the tap
        assertEquals("Duration: 5 min", dialog.countdownDialog.countText.getText().toString());
        Clicks.tap(dialog.countdownDialog.inputView);
        // Pairing creates a record from the seeker to this anchor at status 1.
        assertTrue("not paired", waitFor(() -> status(seeker, me) == 1));
        // The room's pkId on the server matches that record's pkId.
        assertEquals(pk(seeker, me).getLong("pkId"), roomOnServer(me).getLong("pkId"));
    }

    @Test
    public void anchorWhoClosesTheShowDuringAPkPublishesNothingOnceTheRoomIsGone() throws Exception {
        // Another anchor waits for a random match so this anchor's own request is paired at once.
        Accounts.liveAnchor("PkLeftOn");
        call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5));
        int me = Accounts.liveAnchor("PkCloser");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        // This anchor's own match request returns the new PK's id, which names the PK's publish
        // room.
        long pkId = call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5)).getLong("pkId");
        // The subtype 4 push starts the matched PK, and with it this anchor's publish into the PK
        // room.
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 4));
        assertTrue("the anchor publishes nothing in the PK", waitFor(() -> ZegoExpressEngine.streamsForTest("beelive_pk_" + pkId).contains(String.valueOf(me))));

        Clicks.tap(room.findViewById(R.id.telra_fen_close));
        // Confirming the close dialog ends the show.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The lifecycle is driven by hand through pause, stop and destroy so that the room's
        // teardown runs.
        android.app.Instrumentation screen = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        screen.callActivityOnPause(room);
        screen.callActivityOnStop(room);
        screen.callActivityOnDestroy(room);
        // Idling the main looper runs any work the teardown posted before the streams are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After teardown nothing is published, either in the PK room or in the anchor's own room.
        assertTrue("the PK's stream goes on", ZegoExpressEngine.streamsForTest("beelive_pk_" + pkId).isEmpty());
        assertTrue("the ended show publishes again", ZegoExpressEngine.streamsForTest("liveroom_" + me).isEmpty());
    }

    @Test
    public void pkUserButtonOpensThePkPage() throws Exception {
        int me = Accounts.liveAnchor("PkPageHost");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        Clicks.tap(room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4));
        assertTrue("no PK dialog", waitFor(() -> pkDialog() != null));
        ValdaNiaDialog2 dialog = pkDialog();
        // The PK user button opens a PK page dialog that is held in pkUserDialog.
        Clicks.tap(dialog.pkUserButton);
        assertTrue("no PK page", dialog.pkUserDialog.isShowing());
    }

    @Test
    public void randomMatchShowsTheSinglePkPanelAndGiftsMoveItsScoreBar() throws Exception {
        Accounts.signIn("SingleFan", 100000);
        // The session is read right after signIn, so it is the fan's.
        String fan = AppUtils.getLoginInfo().getSessionId();
        // A name with an apostrophe checks that the opponent's name is shown unchanged.
        Accounts.liveAnchor("Single O'Seeker");
        call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5));
        int me = Accounts.liveAnchor("SingleMatched");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5));

        PkController panel = room.liveShowFragment.pkMessageHandler.pkPanel;
        // The subtype 4 push shows the single-PK panel with the opponent's name.
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 4));
        assertEquals(View.VISIBLE, panel.pkInfoLayout.getVisibility());
        assertEquals("Single O'Seeker", panel.opponentNameText.getText().toString());
        // At 0 to 0 the score bar is half of barMaxWidth.
        assertEquals(panel.barMaxWidth / 2, panel.barLayoutParams.width);

        call(fan, "yrooms/" + me + "/sendGift", new JSONObject().put("giftId", 2));
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 7));
        assertEquals("10", panel.selfScoreText.getText().toString());
        // After this side's 10 coins the bar takes five sixths of barMaxWidth; with a 600 px
        // maximum that is 500.
        assertEquals((int) (5 * panel.barMaxWidth / 6f), panel.barLayoutParams.width);

        // a tap on this side's givers opens its contribution rank, which lists the fan
        RecyclerView givers = room.findViewById(R.id.single_pk_self_contributes);
        // The givers list is laid out by hand at 1080 by 200 so its first row is bound and can be
        // tapped.
        givers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        givers.layout(0, 0, 1080, 200);
        Clicks.tap(givers.findViewHolderForAdapterPosition(0).itemView);
        assertTrue("no contribution rank", waitFor(() -> ShadowDialog.getLatestDialog() instanceof PkRankDialog));
        RecyclerView rank = ShadowDialog.getLatestDialog().findViewById(R.id.rv_rank);
        // The rank loads asynchronously; one item means the fan is the only giver.
        assertTrue("the fan is not ranked", waitFor(() -> rank.getAdapter().getItemCount() == 1));
        // its "send gift" opens the gift panel
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_send_gift));
        assertTrue("no gift panel", waitFor(() -> room.giftPanel != null && room.giftPanel.dialogHelper.isShowing()));
    }

    @Test
    public void afterASinglePkTheOtherAnchorAsksForAnotherAndThisOneAccepts() throws Exception {
        int rival = Accounts.liveAnchor("AgainAsker");
        String rivalSession = AppUtils.getLoginInfo().getSessionId();
        call(rivalSession, "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5));
        int me = Accounts.liveAnchor("AgainAsked");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        // The first PK's id is kept for the rival's close and for its later ask for another.
        long first = call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 5)).getLong("pkId");
        PkController panel = room.liveShowFragment.pkMessageHandler.pkPanel;
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 4));
        String rivalStream = String.valueOf(rival);
        assertTrue("the rival is not played", waitFor(() -> ZegoExpressEngine.getEngine().playingForTest(rivalStream)));
        assertEquals(R.drawable.live_show_pk_busy, pkButtonImage(room));
        call(rivalSession, "gamew/pk/" + first + "/close/pk", new JSONObject());
        // The subtype 6 push ends the PK and hides the panel.
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 6));
        assertEquals(View.GONE, panel.pkInfoLayout.getVisibility());
        // the PK's stream mode ends with it: the rival is no longer played, and the PK button is idle
        assertFalse("the rival is still played", ZegoExpressEngine.getEngine().playingForTest(rivalStream));
        assertEquals(R.drawable.live_show_pk_idle, pkButtonImage(room));

        // The rival asks for another PK on the ended one's id, and this room hears it as subtype
        // 13.
        call(rivalSession, "gamew/pk/" + first + "/apply/other/pk", new JSONObject());
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 13));
        // The question is a newly shown dialog whose confirm button reads Accept.
        assertTrue("no question shown", waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn) != null));
        assertEquals("Accept", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn)).getText().toString());
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // pk returns the last matching record, so status 1 here is the second PK's.
        assertTrue("no second PK", waitFor(() -> status(rival, me) == 1));
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 4));
        assertEquals(View.VISIBLE, panel.pkInfoLayout.getVisibility());
        // The panel takes the second PK's id from its start message.
        assertEquals(pk(rival, me).getLong("pkId"), panel.pkId);
        assertTrue("the second PK's stream did not start", waitFor(() -> ZegoExpressEngine.getEngine().playingForTest(rivalStream)));
    }

    /** The image the bottom bar's PK button shows. */
    private static int pkButtonImage(TelraFenActivity room) {
        ImageView button = room.liveShowFragment.bottomBarLayout.findViewById(R.id.id_00d4);
        // getCreatedFromResId gives the drawable resource the image was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anchorAsksForAnotherPkInTheResultPhaseAndIsRefused() throws Exception {
        int rival = Accounts.liveAnchor("RefuseRival");
        String rivalSession = AppUtils.getLoginInfo().getSessionId();
        // a PK of no minutes: its result phase begins at once
        call(rivalSession, "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 0));
        int me = Accounts.liveAnchor("RefuseAsker");
        TelraFenActivity room = startThenOpenOwnRoom(me);
        long pkId = call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 1).put("pkTypeCode", 1).put("time", 0)).getLong("pkId");
        PkController panel = room.liveShowFragment.pkMessageHandler.pkPanel;
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 4));
        // The PK has no minutes, so the server already records it as ended, at status 3.
        assertEquals(3, pk(rival, me).getInt("status"));
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 10));
        // Eleven seconds of looper time pass in the result phase before the soon icon is expected
        // to be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, panel.soonIcon.getVisibility());

        // Tapping the soon icon asks the rival for another PK, and the icon then hides.
        Clicks.tap(panel.soonIcon);
        assertTrue("the ask was not taken", waitFor(() -> panel.soonIcon.getVisibility() == View.GONE));
        call(rivalSession, "gamew/pk/" + pkId + "/refuse/other/pk", new JSONObject());
        // The rival's refusal arrives as a subtype 3 push, and the room shows the pkinvitestatus2
        // text as a toast.
        TelraFenActivity.handleJson(room, nextPush(me, "subtype", 3));
        assertEquals(room.getString(R.string.pkinvitestatus2), toast());
    }

    /** The server's room pushes (what the chat server hands a room), caught here in its place. */
    private static final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
    private static HttpServer pushTarget;

    @BeforeClass
    public static void catchPushes() throws Exception {
        // Port 0 binds a free port, which is then read back for the property.
        pushTarget = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pushTarget.createContext("/push", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                pushes.add(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            } catch (org.json.JSONException e) {
                // A JSONException is wrapped because the handler may throw only an IOException.
                throw new java.io.IOException(e);
            }
            // A length of -1 sends the 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        pushTarget.start();
        System.setProperty("apiserver.push.url", "http://127.0.0.1:" + pushTarget.getAddress().getPort() + "/push");
    }

    @AfterClass
    public static void stopCatchingPushes() {
        // The property is cleared and the server stopped so later test classes see neither.
        System.clearProperty("apiserver.push.url");
        pushTarget.stop(0);
    }

    /** Waits for the room's next PK message whose key (status or subtype) has the value. */
    private static JSONObject nextPush(int roomId, String key, int value) throws Exception {
        // The one-element array lets the waitFor lambda hand back the matched body.
        JSONObject[] found = new JSONObject[1];
        assertTrue("no PK message " + key + " " + value + " to room " + roomId, waitFor(() -> {
            for (JSONObject p : pushes) {
                JSONObject body = p.optJSONObject("body");
                // A push matches on its roomid, a body of the PK message type, and the key holding
                // the value; a missing key reads as -1.
                if (p.optInt("roomid") == roomId && body != null && body.optInt("type") == YJLiveShowFragment.PK_MESSAGE_TYPE
                        && body.optInt(key, -1) == value && pushes.remove(p)) {
                    found[0] = body;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /**
     * The app's start (which syncs the resources document, where the PK setting is), its home (which
     * starts the camera's effect engine), then the anchor's room.
     */
    private static TelraFenActivity startThenOpenOwnRoom(int uid) throws Exception {
        // startApp supplies the launch for HomeActivity, whose setup starts the effect engine; the
        // wait below polls for that engine.
        Robolectric.buildActivity(HomeActivity.class, startApp()).setup();
        assertTrue("no effect engine", waitFor(() -> SJBeautyEngine.getInstance().getApplication() != null));
        return openOwnRoom(uid);
    }

    private static int position(PkConfigDialog picker, int roomId) {
        // A linear scan of the picker's loaded anchors; -1 while the room is not listed.
        for (int i = 0; i < picker.anchors.size(); i++) {
            if (((RoomValdaNiaBean) picker.anchors.get(i)).roomId == roomId) {
                return i;
            }
        }
        return -1;
    }

    /** The server's newest PK record from one room to the other. */
    private static JSONObject pk(int from, int to) throws Exception {
        // The server keeps PK records in an object keyed by id.
        JSONObject pks = serverState().getJSONObject("pks");
        JSONObject found = null;
        JSONArray ids = pks.names();
        // names() is null when there are no records, and the loop guards against it.
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject pk = pks.getJSONObject(ids.getString(i));
            if (pk.getInt("fromRoom") == from && pk.getInt("toRoom") == to) {
                // Each later match replaces the earlier one, so the last match in iteration order
                // is returned.
                found = pk;
            }
        }
        return found;
    }

    private static int status(int from, int to) {
        try {
            JSONObject pk = pk(from, to);
            // -1 stands for no record, and for any failure below, so the method can be called
            // inside waitFor lambdas that cannot throw checked exceptions.
            return pk == null ? -1 : pk.getInt("status");
        } catch (Exception e) {
            return -1;
        }
    }

    /** The rival invites this anchor (the logged-in one) to a PK of 5 minutes of that type, which is accepted and started. */
    private static void startInvitedPk(String rivalSession, int me, int pkTypeCode) throws Exception {
        // Three calls in order: the rival's operateCode 9 names this room as invitee, this
        // anchor's 2 accepts, and the rival's 5 starts the PK.
        call(rivalSession, "gamew/pk/invited/operate",
                new JSONObject().put("operateCode", 9).put("toRoomId", me).put("pkTypeCode", pkTypeCode).put("time", 5));
        call(AppUtils.getLoginInfo().getSessionId(), "gamew/pk/invited/operate", new JSONObject().put("operateCode", 2));
        call(rivalSession, "gamew/pk/invited/operate", new JSONObject().put("operateCode", 5));
    }

    /** A call to the server in another anchor's session (that anchor's own screens aren't open here). */
    private static JSONObject call(String session, String path, JSONObject body) throws Exception {
        // The session goes in the accessToken query parameter, and the path sits under v2/ on the
        // test server's base URL.
        return Accounts.post(server.baseUrl() + "v2/" + path + "?accessToken=" + session, body);
    }

    /** The PK dialog last shown, found among the shown dialogs (a pop-up may come after it). */
    private static ValdaNiaDialog2 pkDialog() {
        ValdaNiaDialog2 found = null;
        // Shown dialogs are scanned in order and the last one still showing is kept, so a pop-up
        // opened after the PK dialog does not hide it; null when none shows.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ValdaNiaDialog2 && d.isShowing()) {
                found = (ValdaNiaDialog2) d;
            }
        }
        return found;
    }
}
