/*
 * Drives two screens through real taps and checks where each tap leads, using the test server
 * (server) and the chat server at ChatServer.port that the tests rely on. The first test signs in,
 * opens the wallet from the Me page, picks a region from the recharge tab's popup list, and
 * follows the service-chat link to the chat it starts. The second connects a second account to the
 * chat server with Smack. It opens a private chat to that account from its profile card, has it
 * send a picture, and taps that picture in the list. Every tap goes through Clicks.tap, which
 * first clears the app's record of earlier taps.
 */
package com.elbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.photo.PhotoZoomFragment;
import app.profile.ProfileFragment;
import app.profile.RechargeFragment;
import app.resource.ResourceLookup;

import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.mycard.activity.WalletActivity;
import com.elbetix.ui.activity.GooglePayActivityTest;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.utils.XmppManager;

import java.time.Duration;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Views whose handlers tell them apart by id: the recharge page's region and service-chat links
 * (PayClickListener) and a picture in the private chat (MessageInfoClickListener).
 */
@RunWith(RobolectricTestRunner.class)
public class TapTargetsTest extends ChatAppTest {

    @Test
    public void rechargePagePicksARegionAndOpensTheRechargeAgentsChat() throws Exception {
        Accounts.createSigned("Rhea Region", 30).login();
        startApp();
        ProfileFragment me = openMePage();
        assertTrue("the sign status never came", waitFor(() -> "1".equals(me.signStatus)));
        WalletActivity wallet = openFromMePage(me, R.id.charmLayout, WalletActivity.class);
        RechargeFragment tab = GooglePayActivityTest.openRechargeTab(wallet);
        TextView region = tab.getView().findViewById(R.id.txtLanguage);
        Clicks.tap(region);
        // The popup must be showing and list more than one region, or picking position 1 below
        // would have nothing to pick.
        assertTrue("no region list", tab.popup != null && tab.popup.isShowing() && tab.languageListView.getCount() > 1);
        // Position 1 is expected to be the United Arab Emirates entry, whose name the region text
        // then shows.
        shadowOf(tab.languageListView).performItemClick(1);
        assertEquals("United Arab Emirates", region.getText().toString());

        Clicks.tap(tab.getView().findViewById(R.id.txt_chat_with_service));
        // nextStarted gives the intent the wallet started last; the chat is checked by that intent
        // rather than by launching it.
        Intent chat = nextStarted(wallet);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat must be with the customer-service uid from ResourceLookup, passed as "fuid"; 0
        // is returned when the extra is absent, so a missing extra fails too.
        assertEquals(ResourceLookup.getCustomerServiceUid(), chat.getIntExtra("fuid", 0));
    }

    @Test
    public void pictureReceivedInThePrivateChatOpensLarge() throws Exception {
        Accounts koala = Accounts.signIn("Koala", 1000);
        // Security is turned off, so the peer connects without TLS to the loopback address at
        // ChatServer.port.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", ChatServer.port);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection peer = new XMPPConnection(config);
        peer.connect();
        // The peer logs in under the other account's chat name with the password
        // XmppManager.fetchPassword gives, so the app receives the picture as sent by that
        // account.
        peer.login("IM" + koala.uid, XmppManager.fetchPassword(), "test");
        try {
            Accounts wombat = Accounts.signIn("Wombat", 1000);
            wombat.storeAsPhoneLogin();
            startApp();
            Robolectric.setupService(ShowselfService.class); // as the home screen starts it
            assertTrue("never logged in to the chat server", waitFor(() -> XmppManager.getInstance().isLoggedIn()));
            // The chat is opened from the other account's profile card, and its paper-plane button
            // is tapped only once pageInfo has loaded.
            UserProfileActivity card = Robolectric.buildActivity(UserProfileActivity.class,
                    new Intent().putExtra("uid", koala.uid)).setup().get();
            assertTrue("the card never loaded", waitFor(() -> card.pageInfo != null));
            Clicks.tap(card.findViewById(R.id.ib_paper_plane));
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, nextStarted(card)).setup().get();
            assertTrue(waitFor(() -> chat.sendButton != null && chat.chatAdapter != null));

            // Koala sends a picture (type 2), as the app's sender writes one
            String picture = server.baseUrl() + "static/service.png";
            Message message = new Message("im" + wombat.uid + "@" + peer.getServiceName(), Message.Type.chat);
            // The body gives type 2, empty text, the same URL as picture and thumbnail, a _seq
            // from nanoTime so each run's message differs, and a dateline in seconds, hence the
            // division by 1000.
            message.setBody(new JSONObject().put("type", 2).put("message", "").put("url", picture).put("thumburl", picture)
                    .put("_seq", String.valueOf(System.nanoTime())).put("dateline", System.currentTimeMillis() / 1000).toString());
            peer.sendPacket(message);
            // Exactly one message must be listed, so row 0 below is the picture.
            assertTrue("the picture was not listed", waitFor(() -> chat.messageManager.messages.size() == 1));
            // Runs the main-looper tasks due within the next half second before the row is built
            // and tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // getView builds row 0 afresh from the adapter, with no view to reuse, and the tap
            // goes to its picture view.
            Clicks.tap(chat.chatAdapter.getView(0, null, chat.messageList).findViewById(R.id.chat_msg_upload_image));
            // The zoomed picture is looked up by its "dialog" tag in the chat's fragment manager.
            assertTrue("the picture did not open", waitFor(() -> chat.getSupportFragmentManager()
                    .findFragmentByTag("dialog") instanceof PhotoZoomFragment));
        } finally {
            // Disconnecting in finally keeps the peer's connection from outliving a failed
            // assertion.
            peer.disconnect();
        }
    }
}
