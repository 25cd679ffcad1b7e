/*
 * Robolectric tests that drive a live room's member card from start to finish against the test
 * server. Each test puts viewers into a room through the API client, logs the acting account in
 * last, opens the room, then taps views and checks both the widgets and what the server recorded.
 * The helpers chain together: openMemberMenu calls openCard, which waits for avatarOf to find the
 * member's avatar in the side member row, taps it, and waits until the card's nickname shows the
 * expected name. lineOf and holdName find a line in the room's chat and long-press its sender's
 * name.
 */
package app.telrafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;
import app.chat.holder.PublicMsgHolder;

import com.elbetix.Accounts;
import com.elbetix.ChatAppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.RoomMemberInfo;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.jalmeza.view.PublicMsgView;
import com.showself.ui.show.TelraFenActivity;

import cylara.ui.AudioSeatControllerTest;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A room member's card, opened from the room's member row or a name in the room's chat: its buttons, and what the anchor does with them. */
@RunWith(RobolectricTestRunner.class)
public class UserCardHolderTest extends ChatAppTest {

    @Test
    public void theAnchorRemovesAViewerThroughTheViewersCard() throws Exception {
        Accounts host = Accounts.create("Host23", 0);
        Accounts loud = Accounts.create("Loud23", 0);
        // Order matters here: the viewer logs in before its enterRoom call, and the host logs in
        // only afterwards, just before its own room is opened.
        loud.login();
        HolaApiClient.enterRoom(host.uid, 0, "", loud.uid, true, 0, RuntimeEnvironment.getApplication()); // the viewer is in
        host.login();
        TelraFenActivity room = openOwnRoom(host.uid);

        // the card's member menu: its remove entry (action 5, which goes to yrooms/{id}/kickoff)
        Clicks.tap(openMemberMenu(room, loud.uid, "Loud23").findViewById(R.id.membermanager_mute));
        // The removal reaches the server asynchronously, so waitFor polls the room's kicked list
        // until the viewer's uid appears in its text.
        assertTrue("the viewer was not removed", waitFor(() -> roomOnServer(host.uid).optJSONArray("kicked").toString()
                .contains(String.valueOf(loud.uid))));
        // indexOf of -1 means the viewer's uid appears nowhere in the text of the server's member
        // list.
        assertEquals(-1, roomOnServer(host.uid).getJSONArray("members").toString().indexOf(String.valueOf(loud.uid)));
    }

    @Test
    public void theAnchorBlocksAViewerOnlyWithTheConfirmsOk() throws Exception {
        Accounts host = Accounts.create("Boss23", 0);
        Accounts spam = Accounts.create("Spam23", 0);
        spam.login();
        HolaApiClient.enterRoom(host.uid, 0, "", spam.uid, true, 0, RuntimeEnvironment.getApplication());
        host.login();
        TelraFenActivity room = openOwnRoom(host.uid);

        // The menu is kept so its Block entry can be tapped a second time after the first confirm
        // is cancelled.
        Dialog menu = openMemberMenu(room, spam.uid, "Spam23");
        Clicks.tap(menu.findViewById(R.id.membermanager_moveout)); // Block
        // The confirm dialog opened by Block is the newest shown dialog, so it is read from
        // ShadowDialog rather than from the menu.
        Button cancel = ShadowDialog.getLatestDialog().findViewById(R.id.dismiss_btn);
        assertEquals("Cancel", cancel.getText().toString());
        Clicks.tap(cancel);
        Clicks.tap(menu.findViewById(R.id.membermanager_moveout));
        Button ok = ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn);
        assertEquals("OK", ok.getText().toString());
        // Zero blocks at this point shows that neither the first Block tap nor its Cancel sent
        // anything to the server.
        assertEquals(0, listOnServer("blocks", host.uid).length());
        Clicks.tap(ok);
        assertTrue("the viewer was not blocked", waitFor(() -> listOnServer("blocks", host.uid).length() == 1));
        // The server's block list for the host holds exactly the blocked viewer's uid as its first
        // entry.
        assertEquals(spam.uid, listOnServer("blocks", host.uid).getInt(0));
    }

    @Test
    public void aViewerBlocksAndReportsTheAnchorFromTheRoomsMoreDialog() throws Exception {
        int anchor = Accounts.liveAnchor("Rude23");
        // The witness is the account the app runs as, so its server-side block list is the one
        // checked afterwards.
        int witness = Accounts.signIn("Witness23", 0).uid;
        startApp(); // syncs the resources, which hold the room's boxes
        TelraFenActivity room = enterRoom(anchor);

        tapRoomBox(room, "More");
        Clicks.tap(room.moreDialog.contentView.findViewById(R.id.third_button)); // Block
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn)); // its OK: task 10059
        // The block's result arrives asynchronously and is announced only by a toast.
        assertTrue("the block was not said", waitFor(() -> "Blocked".equals(toast())));
        assertEquals(anchor, listOnServer("blocks", witness).getInt(0));
        tapRoomBox(room, "More");
        Clicks.tap(room.moreDialog.contentView.findViewById(R.id.first_button)); // Report
        // Report starts an activity rather than opening a dialog, so its intent is taken from the
        // room's started activities.
        android.content.Intent report = nextStarted(room);
        assertEquals(com.elbetix.ui.activity.ReportActivity.class.getName(), report.getComponent().getClassName());
        // The reported user travels in the fuid extra as the anchor's uid.
        assertEquals(anchor, report.getIntExtra("fuid", 0));
        assertTrue(!room.moreDialog.isShowing());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the default one leaves the chat list no height
    public void aViewerChatsFromAnotherViewersCardOpensItsProfileAndEditsItsOwn() throws Exception {
        int anchor = Accounts.liveAnchor("Star32");
        Accounts other = Accounts.create("Other32", 0);
        other.login();
        HolaApiClient.enterRoom(anchor, 0, "", other.uid, true, 0, RuntimeEnvironment.getApplication());
        Accounts fanUser = Accounts.signIn("Fan32", 0);
        fanUser.storeAsPhoneLogin(); // (the room's chat logs in with the stored login)
        int fan = fanUser.uid;
        startApp();
        TelraFenActivity room = enterRoom(anchor);

        Dialog card = openCard(room, other.uid, "Other32");
        // The decor view is scanned for a TextView that reads Follow, is shown and has nonzero
        // width, which proves the word is laid out on screen and not merely set.
        assertTrue("the follow control has no word", anyText(card.getWindow().getDecorView(),
                t -> "Follow".contentEquals(t.getText()) && t.isShown() && t.getWidth() > 0));
        // its tap follows, and the open card says so; the next unfollows
        TextView followWord = card.findViewById(R.id.card_follow_word);
        Clicks.tap(card.findViewById(R.id.member_info_dialog_relation_img));
        assertTrue("the card does not show the follow", waitFor(() -> "Following".contentEquals(followWord.getText())));
        // The follow is checked on the server too: the fan's follows list begins with the other
        // viewer's uid.
        assertEquals(other.uid, listOnServer("follows", fan).getInt(0));
        Clicks.tap(card.findViewById(R.id.member_info_dialog_relation_img));
        assertTrue("the card does not show the unfollow", waitFor(() -> "Follow".contentEquals(followWord.getText())));
        assertFalse(card.findViewById(R.id.member_info_chat_chat).isShown()); // only an audio show's anchor invites
        assertTrue(card.findViewById(R.id.member_info_chat_btn).isShown());
        // The chat button leaves the room for a ChatActivity, so the card is opened again before
        // its avatar is tapped.
        Clicks.tap(card.findViewById(R.id.member_info_chat_btn));
        assertEquals(ChatActivity.class.getName(), nextStarted(room).getComponent().getClassName());
        Clicks.tap(openCard(room, other.uid, "Other32").findViewById(R.id.visiting_card_iv));
        // Half a second of main-looper time lets the profile's delayed start run before its intent
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(other.uid, nextStarted(room).getIntExtra("uid", 0));

        // one's own card, from one's name in one's line of the room's chat, a finger held on it
        assertTrue("the room's chat was not joined", waitFor(() -> room.mainTimer != null));
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_00d2)); // the chat button
        room.giftPanel.messageInput.setText("hello all");
        // Tapping countView sends the typed text as a chat line.
        Clicks.tap(room.giftPanel.countView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the send waits 200 ms
        // The one-element array lets the waitFor lambda hand back the line it found.
        PublicMsgView[] line = new PublicMsgView[1];
        assertTrue("the line is not in the room's chat", waitFor(() -> (line[0] = lineOf(room, "Fan32: hello all")) != null));
        holdName(line[0]);
        // A long press on one's own name opens one's own card as the newest dialog.
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.card_nickname);
        assertTrue("the card did not load", waitFor(() -> "Fan32".contentEquals(name.getText())));
        View edit = name.getRootView().findViewById(R.id.member_info_dialog_bottom_edit_text);
        assertTrue(edit.isShown()); // while the other buttons' row is hidden
        Clicks.tap(edit);
        // The edit opens the profile editor for a result, so it is read with
        // getNextStartedActivityForResult and not getNextStartedActivity.
        ShadowActivity.IntentForResult editing = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(UserProfileActivity.class.getName(), editing.intent.getComponent().getClassName());
        assertEquals(fan, editing.intent.getIntExtra("uid", 0));
    }

    @Test
    public void theAnchorOfAnAudioShowInvitesAViewerToTalkFromItsCard() throws Exception {
        // Two viewers, the guest and another, enter the host's room before the host logs in and
        // starts the audio show.
        Accounts guest = Accounts.create("Guest27", 0);
        guest.login();
        Accounts host = Accounts.create("Voice27", 0);
        HolaApiClient.enterRoom(host.uid, 0, "", guest.uid, true, 0, RuntimeEnvironment.getApplication());
        Accounts other = Accounts.create("Other27", 0);
        other.login();
        HolaApiClient.enterRoom(host.uid, 0, "", other.uid, true, 0, RuntimeEnvironment.getApplication());
        host.login();
        TelraFenActivity room = AudioSeatControllerTest.startAudioShow(host.uid);
        // The room's info and fragment are filled asynchronously after the start, and the member
        // row and card need both.
        assertTrue("the room was not entered", waitFor(() -> room.baseRoomInfo != null && room.liveShowFragment != null));

        View invite = openCard(room, guest.uid, "Guest27").findViewById(R.id.member_info_chat_chat);
        // The invite control must be shown and enabled on a viewer's card in an audio show, unlike
        // on the video room's card.
        assertTrue(invite.isShown() && invite.isEnabled());
        Clicks.tap(invite);
        // the room sends it as task 2000689: the server records it for the guest's accept, the
        // card shows it sent, and a refusal's message is shown
        assertTrue("no invitation recorded", waitFor(() -> serverState().optJSONArray("ledger").toString()
                .contains("\"kind\":\"invite\",\"from\":" + host.uid + ",\"to\":" + guest.uid)));
        // A disabled invite button is how the open card shows that the invitation was sent.
        assertTrue("the invitation is not shown as sent", waitFor(() -> !invite.isEnabled()));
        // Posting an INVITE_CHAT_EVENT with uid 987654 stands for a refusal about a user the room
        // does not know, and the room answers with a toast naming that uid.
        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.INVITE_CHAT_EVENT, "", 987654));
        assertTrue("the refusal was not said", waitFor(() -> "unknown user 987654".equals(toast())));

        // another invitation, then the guest's card opened before the server answers: the reply
        // marks the user invited, not the card then open
        Clicks.tap(openCard(room, other.uid, "Other27").findViewById(R.id.member_info_chat_chat));
        // The guest's card is opened straight after the second invite, before the server replies,
        // to check that the reply is not applied to whichever card is open.
        Clicks.tap(avatarOf(room.liveShowFragment.sideListView, guest.uid));
        // Invited uids are kept in the uid preferences file under the uid key as comma-joined
        // text, so ending with a comma and the other viewer's uid means the newest mark went to
        // that viewer and not to the guest.
        SharedPreferences marks = RuntimeEnvironment.getApplication().getSharedPreferences("uid", 0);
        assertTrue("the mark went to the open card", waitFor(() -> marks.getString("uid", "").endsWith("," + other.uid)));
        // Reopening the other viewer's card reads that mark back, so its invite button starts
        // disabled.
        assertFalse(openCard(room, other.uid, "Other27").findViewById(R.id.member_info_chat_chat).isEnabled());
    }

    /** The message view of the room's chat line that reads text; null while none does. */
    private static PublicMsgView lineOf(TelraFenActivity room, String text) {
        // Only rows currently attached to the RecyclerView are searched, so a line scrolled out of
        // view is not found.
        RecyclerView list = room.liveShowFragment.publicMsgManager.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            // contentEquals compares the view's CharSequence, which may be styled text, against
            // the plain text.
            if (row instanceof PublicMsgHolder && text.contentEquals(((PublicMsgHolder) row).msgView.getText())) {
                return ((PublicMsgHolder) row).msgView;
            }
        }
        return null;
    }

    /** A finger held a second on the line's first word, the sender's name, then lifted. */
    private static void holdName(PublicMsgView line) {
        assertTrue(line.isShown());
        Layout layout = line.getLayout();
        // x is taken at the horizontal offset of character index 1, inside the first word, with
        // the left padding added because layout coordinates start at the text area.
        float x = line.getTotalPaddingLeft() + layout.getPrimaryHorizontal(1);
        // y is the middle of the first line, from the average of its top and bottom, plus the top
        // padding.
        float y = line.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        // Both events share one down time, so the view treats them as a single gesture.
        long down = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // A second of looper time passes the long-press timeout, so the long press fires before
        // the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        line.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps a member's avatar in the room's member row, then its card's more button; returns the menu. */
    private static Dialog openMemberMenu(TelraFenActivity room, int uid, String nickname) throws Exception {
        Clicks.tap(openCard(room, uid, nickname).findViewById(R.id.miniprofile_btn_more));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a member's avatar in the room's member row; returns its card, loaded. */
    private static Dialog openCard(TelraFenActivity room, int uid, String nickname) throws Exception {
        RecyclerView members = room.liveShowFragment.sideListView;
        // The member row binds asynchronously, so the avatar may not exist yet when the room
        // opens.
        assertTrue("the viewer is not in the member row", waitFor(() -> avatarOf(members, uid) != null));
        Clicks.tap(avatarOf(members, uid));
        TextView name = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_nickname);
        // The card is filled in after it opens; waiting for the nickname makes sure the buttons
        // the tests tap belong to a loaded card.
        assertTrue("the card did not load", waitFor(() -> nickname.contentEquals(name.getText())));
        return ShadowDialog.getLatestDialog();
    }

    private static View avatarOf(RecyclerView members, int uid) {
        for (int i = 0; i < members.getChildCount(); i++) {
            View icon = members.getChildAt(i).findViewById(R.id.icon);
            // Each avatar carries its RoomMemberInfo as a tag keyed by R.id.chat_room_name; rows
            // without that tag are skipped.
            RoomMemberInfo member = (RoomMemberInfo) icon.getTag(R.id.chat_room_name);
            if (member != null && member.getUid() == uid) {
                return icon;
            }
        }
        // null is returned while no bound row belongs to the uid, which is what the waits in
        // openCard poll on.
        return null;
    }
}
