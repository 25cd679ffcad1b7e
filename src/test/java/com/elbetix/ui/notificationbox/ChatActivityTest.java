/*
 * Exercises the chat screen against the test server with no chat server running. chatWith builds
 * the intent naming the partner, and each test creates the partner, signs in as the user, builds
 * the activity and waits for its views and adapter to exist. The tests type and send, reopen a
 * second instance to read back what the local store kept, and advance the main looper's clock to
 * drive the resends. They also use the menu's block dialog and feed the adapter messages directly
 * to check row reuse.
 */
package com.elbetix.ui.notificationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.domain.MessageInfo;
import com.showself.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Private chat without the chat server: a sent message is listed and kept in the local store, so
 * the conversation shows it again when reopened; unanswered, it ends failed; the menu blocks the
 * partner.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest extends AppTest {

    /**
     * Only fuid depends on the partner; the other extras are fixed values every test shares.
     */
    private Intent chatWith(Accounts other) {
        return new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("fuid", other.uid).putExtra("favatar", "").putExtra("relation", 0)
                .putExtra("fnickname", "Koala").putExtra("f_gender", 2).putExtra("skip_type", 1);
    }

    @Test
    public void sentMessageIsListedAndKeptInTheLocalStore() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts.signIn("Wombat", 1000);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        // sendButton and chatAdapter are polled because they are only set some time after setup.
        assertTrue("the chat screen never got ready", waitFor(() -> chat.sendButton != null && chat.chatAdapter != null));

        chat.inputEdit.setText("hello koala");
        Clicks.tap(chat.sendButton);
        assertTrue("the message was not listed", waitFor(() -> chat.chatAdapter.getCount() == 1));
        // Sending must clear the input.
        assertEquals("", chat.inputEdit.getText().toString());
        // Row 0 is the user's own message, so the partner's bubble must be GONE while still
        // holding its body view.
        ViewGroup partnerBubble = chat.chatAdapter.getView(0, null, chat.messageList).findViewById(R.id.chat_msg_bubble);
        assertTrue("the partner's text is not hidden with the partner's bubble on one's own message",
                partnerBubble.getVisibility() == View.GONE && partnerBubble.findViewById(R.id.chat_msg_body) != null);

        // A second instance only sees the message through the local store; a size of 1 also rules
        // out a stored duplicate.
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        assertTrue("the local store lost the message",
                waitFor(() -> again.chatAdapter != null && again.messageManager.messages.size() == 1));
        assertEquals("hello koala", again.messageManager.messages.get(0).getMessage());
    }

    @Test
    public void theEmojiPanelHoldsEveryEmojiOnceAfterTheKeyboardWasUsed() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts.signIn("Wombat", 1000);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        assertTrue(waitFor(() -> chat.addImage != null && chat.chatAdapter != null));
        // The taps go panel, panel, keyboard, panel, so the emoji panel is reopened after the
        // keyboard was used.
        Clicks.tap(chat.addImage); // a fresh screen's first tap shows the keyboard
        Clicks.tap(chat.addImage);
        Clicks.tap(chat.inputEdit);
        Clicks.tap(chat.addImage);
        // Exactly one child means reopening the panel added no second pager.
        assertEquals("the emoji pagers piled up", 1, chat.moreLayout.getChildCount());
        // The count must equal the emoji list's size, so no emoji is missing.
        assertEquals("an emoji is missing", Utils.getEmojiList().size(),
                emojisIn(chat.moreLayout.findViewById(R.id.view_pager_00f0)));
    }

    @Test
    public void withoutTheChatServerTheMessageEndsFailed() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts.signIn("Wombat", 1000);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        assertTrue(waitFor(() -> chat.sendButton != null && chat.chatAdapter != null));
        chat.inputEdit.setText("anyone there");
        Clicks.tap(chat.sendButton);
        assertTrue(waitFor(() -> chat.messageManager.messages.size() == 1));
        // 2 is the sending state right after the tap.
        assertEquals("sending", 2, chat.messageManager.messages.get(0).getState());

        // no chat server in the tests: the resends every 10 s give up after a minute
        // (they run on the app's own sender thread, given a moment after each step of the clock)
        for (int i = 0; i < 40 && chat.messageManager.messages.get(0).getState() == 2; i++) {
            // Each pass moves the clock 5 s, so the 40 passes cover up to 200 s, well past the
            // minute of resends. The loop ends early once the state leaves 2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // The real sleep gives the app's sender thread time to act on the moved clock.
            Thread.sleep(100);
        }
        // 4 is the failed state the resends must end in.
        assertEquals("the message was never marked failed", 4, chat.messageManager.messages.get(0).getState());
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        assertTrue(waitFor(() -> again.messageManager.messages.size() == 1));
        // The failed state must also be what the store kept.
        assertEquals("stored as failed", 4, again.messageManager.messages.get(0).getState());
    }

    private static final int MENU = R.id.button2;
    private static final int BLOCK = R.id.id_078b;

    @Test
    public void partnerBlockedFromTheMenuIsBlockedOnTheServer() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts me = Accounts.signIn("Wombat", 1000);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        assertTrue("the chat screen never got ready", waitFor(() -> chat.sendButton != null && chat.chatAdapter != null));

        Clicks.tap(chat.findViewById(MENU));
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(BLOCK));
        // The block takes a second, confirming dialog after the menu entry.
        Clicks.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn));
        // The server's block list for the user must come to name the partner's uid.
        assertTrue("the partner is not blocked",
                waitFor(() -> listOnServer("blocks", me.uid).toString().contains(String.valueOf(other.uid))));
    }

    /** A partner's message refused by the VIP quota shows greyed; the next one, in its row, not. */
    @Test
    public void aMessageShownInTheRowOfARefusedOneIsNotGreyed() throws Exception {
        Accounts other = Accounts.create("Koala", 1000);
        Accounts me = Accounts.signIn("Wombat", 1000);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(other)).setup().get();
        assertTrue(waitFor(() -> chat.chatAdapter != null));
        List messages = new ArrayList();
        // Row 0 gets state 6, the refused message, and row 1 gets state 3, a plain one.
        for (int state : new int[] {6, 3}) {
            messages.add(new MessageInfo(other.uid, me.uid, "hi", 1, state, 0, other.uid, "", 0, 0, "", 2, 0, "", "", 0));
        }
        chat.chatAdapter.setMessages(messages);
        // Row 1, built fresh, gives the plain text colour to compare against.
        int plain = ((TextView) chat.chatAdapter.getView(1, null, chat.messageList).findViewById(R.id.chat_msg_body)).getCurrentTextColor();
        View row = chat.chatAdapter.getView(0, null, chat.messageList);
        TextView body = row.findViewById(R.id.chat_msg_body);
        assertTrue(plain != body.getCurrentTextColor());
        // Row 1 is rebound into row 0's view, so the same body view must take the new text and
        // lose the grey.
        chat.chatAdapter.getView(1, row, chat.messageList);
        assertEquals("hi", body.getText().toString());
        assertEquals(plain, body.getCurrentTextColor());
    }
}
