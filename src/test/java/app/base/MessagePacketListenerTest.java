/*
 * Feeds hand-built chat packets straight to the service's chatManager.processPacket, without a
 * chat server. It then checks the service's message store, the shared unread counter and the
 * broadcasts recorded on the application shadow. A body with "type" 1 is stored as a chat from the
 * uid in the sender address, counted as unread and announced. A body with "type" 0 is announced as
 * a delivery whose "_seq" comes back as "info_id". The first test also sends the same packet twice
 * to check the unread count.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.ui.activity.ShowselfService;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messages from the chat server (the server itself isn't started here): a chat packet handed to
 * the service's listener is stored, counted as unread and announced to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePacketListenerTest extends AppTest {

    @Test
    public void chatMessageIsStoredCountedAndAnnounced() throws Exception {
        int me = Accounts.signIn("listener", 0).uid;
        // No account is created for 4321. It exists only in the sender address, and the stored
        // chat must report it as its int sender.
        int other = 4321;
        // create() runs the service's onCreate, which is where chatManager and messageStore come
        // from for the calls below.
        ShowselfService service = Robolectric.buildService(ShowselfService.class).create().get();

        Message packet = new Message("im" + me + "@chat.local", Message.Type.chat);
        packet.setFrom("im" + other + "@chat.local/app");
        // The second processPacket below sends this same body again, with "_seq" 77 unchanged.
        packet.setBody("{\"type\":1,\"message\":\"hello there\",\"_seq\":\"77\",\"name\":\"Pal\",\"dateline\":1700000000}");
        service.chatManager.processPacket(packet);

        // queryUserList(me, 0, 20) reads the first 20 conversations of this user. A single sender
        // gives exactly one entry.
        ArrayList<MessageUserInfo> chats = service.messageStore.queryUserList(me, 0, 20);
        assertNotNull(chats);
        assertEquals(1, chats.size());
        assertEquals(other, chats.get(0).getFrom());
        assertEquals("hello there", chats.get(0).getMessage());
        assertEquals(1, chats.get(0).getNotReadNum());
        // The shared notification counter is a process-wide object, so its chat count of 1
        // reflects only this packet.
        assertEquals(1, NotificationNumber.getShareNotificationNum().getChatNum());

        Intent announced = null;
        // The loop keeps the last matching broadcast, not the first, so a later announcement
        // overrides an earlier one.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.showself.receive_openfiremsg".equals(i.getAction())) {
                announced = i;
            }
        }
        assertNotNull("the new message was not announced", announced);
        assertEquals(String.valueOf(other), announced.getStringExtra("from"));

        // The same message again (a resend) is not stored twice.
        service.chatManager.processPacket(packet);
        assertEquals(1, ((MessageUserInfo) service.messageStore.queryUserList(me, 0, 20).get(0)).getNotReadNum());
    }

    @Test
    public void receiptForASentMessageIsAnnounced() throws Exception {
        int me = Accounts.signIn("sender", 0).uid;
        ShowselfService service = Robolectric.buildService(ShowselfService.class).create().get();

        Message receipt = new Message("im" + me + "@chat.local", Message.Type.chat);
        receipt.setFrom("im4321@chat.local/app");
        // A receipt carries only its type and "_seq", with no text or sender name.
        receipt.setBody("{\"type\":0,\"_seq\":\"1700000000123\"}");
        service.chatManager.processPacket(receipt);

        Intent delivered = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.showself.send_openfiremsg_success".equals(i.getAction())) {
                delivered = i;
            }
        }
        assertNotNull("the delivery was not announced", delivered);
        // The "_seq" string must come back unchanged as the broadcast's "info_id".
        assertEquals("1700000000123", delivered.getStringExtra("info_id"));
    }
}
