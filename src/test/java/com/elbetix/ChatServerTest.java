package com.elbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.HolaApiClient;
import app.chat.holder.PublicMsgHolder;
import app.openfire.MessageResult;
import app.photo.PhotoZoomFragment;
import app.range.RoomNavigator;
import app.resource.ResourceLookup;
import app.show.listener.GiftPanel;
import app.show.listener.MessageListFragment;

import com.evsalix.models.album.entity.Photo;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.mycard.activity.UserProfileActivity;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.elbetix.ui.activity.HomeActivity;
import com.elbetix.ui.activity.LiveStopActivity;
import com.elbetix.ui.activity.MyPhoneRegActivity;
import com.elbetix.ui.activity.MyPhoneRegActivityTest;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.ui.notificationbox.ChatActivity;
import com.elbetix.ui.notificationbox.ChatMenuActivity;
import com.elbetix.ui.notificationbox.ChatServiceCenterActivity;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;
import com.showself.ui.show.TelraFenActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

/**
 * Private chat, the inbox, customer service and room requests through the chat server: prosody
 * with stubs/xmpp, started here by stubs/xmpp/run on free ports and pointed at the in-process API
 * server, which hands its address to the app. The peers are plain Smack 3.x clients.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServerTest extends ChatAppTest {

    private final BlockingQueue<Message> received = new LinkedBlockingQueue<>();
    private XMPPConnection peer;
    private int viewer;
    private LoginResultInfo anchorLogin;

    @After
    public void closePeer() {
        if (peer != null) {
            peer.disconnect();
        }
    }

    @Test
    public void privateChatFromTheCardGoesBothWaysInOrder() throws Exception {
        Accounts koala = Accounts.signIn("Koala", 1000);
        listenAs("IM" + koala.uid, XmppManager.fetchPassword(), null);
        Accounts wombat = signInAndConnect("Wombat");

        // Koala's card, as a search result opens it, then its paper plane
        UserProfileActivity card = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("uid", koala.uid)).setup().get();
        assertTrue("the card never loaded", waitFor(() -> card.pageInfo != null));
        Clicks.tap(card.findViewById(R.id.ib_paper_plane));
        Intent intent = nextStarted(card);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> chat.sendButton != null && chat.chatAdapter != null));
        for (String text : new String[] {"Hello Koala", "   ", "Second line"}) {
            int listed = text.isBlank() ? 1 : chat.messageManager.messages.size() + 1;
            chat.inputEdit.setText(text);
            Clicks.tap(chat.sendButton);
            assertTrue("the message was not listed", waitFor(() -> chat.messageManager.messages.size() == listed));
        }
        assertEquals("", chat.inputEdit.getText().toString());

        // the chat screen first tells the peer it is reading (type 4), then sends the texts (type 1)
        Message message = next(1);
        assertEquals("im" + wombat.uid, message.getFrom().split("@")[0]);
        JSONObject body = new JSONObject(message.getBody());
        assertEquals("Hello Koala", body.getString("message"));
        assertEquals(chat.messageManager.messages.get(0).getId(), body.getString("_seq"));
        assertEquals("Second line", new JSONObject(next(1).getBody()).getString("message"));
        assertTrue("the sender's messages were never acknowledged", waitFor(() ->
                chat.messageManager.messages.stream().allMatch(m -> m.getState() == 3)));

        // Koala answers twice, while the chat is open: the answers list below Wombat's lines
        for (String text : new String[] {"Hi Wombat", "Koala again"}) {
            int listed = chat.messageManager.messages.size();
            sendTo(wombat.uid, text);
            assertTrue("the answer was not listed", waitFor(() -> chat.messageManager.messages.size() == listed + 1));
            settle(); // (the app's read notice for it is acknowledged by the server)
        }
        assertEquals(List.of("Hello Koala", "Second line", "Hi Wombat", "Koala again"), texts(chat));
        ChatActivity again = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> again.messageManager.messages.size() == 4));
        assertEquals(texts(chat), texts(again));
    }

    @Test
    public void inboxCountsReadsAndDeletesAndItsBannerOpensTheChatList() throws Exception {
        Accounts emu = Accounts.signIn("Emu37", 1000);
        String emuPassword = XmppManager.fetchPassword();
        Accounts koala = Accounts.signIn("Koala37", 1000);
        listenAs("IM" + koala.uid, XmppManager.fetchPassword(), null);
        Accounts wombat = signInAndConnect("Wombat37");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();

        // a user Wombat doesn't follow writes twice: the home's banner shows the last, the tab counts 2
        TextView banner = home.findViewById(R.id.message_banner);
        for (String text : new String[] {"Koala first note", "Koala second note"}) {
            sendTo(wombat.uid, text);
            assertTrue("no banner", waitFor(() -> banner.getVisibility() == View.VISIBLE
                    && banner.getText().toString().equals("New message: " + text)));
            settle();
        }
        assertEquals("2", home.messageTab.getText().toString());
        // then another stranger, Emu, once
        peer.disconnect();
        listenAs("IM" + emu.uid, emuPassword, null);
        sendTo(wombat.uid, "Emu says hi");
        assertTrue("no banner", waitFor(() -> banner.getText().toString().equals("New message: Emu says hi")));
        settle();

        // the banner opens the chat list: its strangers row lists Koala and Emu, Emu's row opens Emu's chat
        Clicks.tap(banner);
        ChatMenuActivity chats = Robolectric.buildActivity(ChatMenuActivity.class, nextStarted(home)).setup().get();
        assertTrue("the chat list is empty", waitFor(() -> chats.conversations.size() == 1));
        chats.menuListView.performItemClick(null, 0, 0);
        MessageUserInfo row = (MessageUserInfo) chats.editItems.get(1);
        assertEquals(emu.uid, row.getFuid());
        chats.menuListView.performItemClick(null, 1, 0);
        Intent chat = nextStarted(chats);
        assertEquals(emu.uid, chat.getIntExtra("fuid", 0));
        assertEquals(row.getNickname(), chat.getStringExtra("fnickname")); // (not the strangers row's)

        // the message tab: the strangers row counts 3, and their list's menu marks read (the badge and
        // the banner go), then deletes
        Clicks.tap(home.findViewById(R.id.ds_message_tab));
        assertTrue(waitFor(() -> home.currentFragment instanceof MessageListFragment && home.currentFragment.isResumed()));
        MessageListFragment tab = (MessageListFragment) home.currentFragment;
        assertTrue(waitFor(() -> tab.displayList.size() == 1 && ((MessageUserInfo) tab.displayList.get(0)).getNotReadNum() == 3));
        tab.listView.performItemClick(null, 0, 0);
        assertTrue("the tabs stay over the menu", waitFor(() -> !home.findViewById(R.id.ds_home_tab).isShown()));
        assertEquals(koala.uid, ((MessageUserInfo) tab.displayList.get(0)).getFuid());
        Clicks.tap(tab.moreButton);
        TextView read = ShadowDialog.getLatestDialog().findViewById(R.id.text_view);
        assertEquals("Mark as read", read.getText().toString());
        Clicks.tap(read);
        assertEquals(0, tab.chatService.countUnread(wombat.uid));
        assertTrue("the badge or the banner stayed", waitFor(() -> home.messageTab.getVisibility() == View.GONE
                && banner.getVisibility() == View.GONE));
        Clicks.tap(tab.moreButton);
        TextView delete = ShadowDialog.getLatestDialog().findViewById(R.id.text_view2);
        assertEquals("Delete", delete.getText().toString());
        Clicks.tap(delete);
        assertEquals(0, tab.chatService.queryUserList(wombat.uid, 0, 20).size());
        screen.pause().stop().start().resume(); // away and back: the list loads again
        assertTrue("the list is not empty", waitFor(() -> tab.emptyView.getVisibility() == View.VISIBLE));
        assertEquals("No messages from strangers", tab.timeText.getText().toString());
    }

    @Test
    public void customerServiceContactedFromTheLoginScreenReachesItsAgent() throws Exception {
        MyPhoneRegActivity login = MyPhoneRegActivityTest.open(); // (the launcher synced the constants)
        int service = ResourceLookup.getCustomerServiceUid();
        listenAs("IM" + service, serverState().getJSONObject("users").getJSONObject(String.valueOf(service))
                .getString("imPassword"), null);

        // a guest account is made, the chat service starts and the service chat opens
        Clicks.tap(login.findViewById(R.id.tv_contact_cs));
        Intent toService = nextStarted(login);
        Robolectric.setupService(ShowselfService.class);
        ChatServiceCenterActivity chat = Robolectric.buildActivity(ChatServiceCenterActivity.class, toService).setup().get();
        assertEquals(service, chat.customerUserId);
        assertTrue("the service chat never got ready", waitFor(() -> chat.adapter != null
                && "Customer service".equals(chat.titleView.getText().toString())));
        int guest = AppUtils.getLoginInfo().getUserId();
        for (String text : new String[] {"My order 38 is missing", ""}) {
            chat.inputText.setText(text);
            Clicks.tap(chat.sendButton);
        }
        Message message = next(1);
        assertEquals("im" + guest, message.getFrom().split("@")[0]);
        assertEquals("My order 38 is missing", new JSONObject(message.getBody()).getString("message"));
        assertTrue("the message was never acknowledged", waitFor(() -> ((MessageInfo) chat.chatManager.messages.get(0)).getState() == 3));
        settle();

        sendTo(guest, "Order 1138 is on its way, 100 coins");
        assertTrue("the answer is not shown", waitFor(() -> chat.adapter.getCount() == 2));
        assertEquals("Order 1138 is on its way, 100 coins", ((MessageInfo) chat.chatManager.messages.get(1)).getMessage());
        // the agent's words show as written: nothing in them is coloured (the chat's flag "1" is no word)
        Spanned answer = (Spanned) ((TextView) chat.adapter.getView(1, null, chat.listView).findViewById(R.id.chat_msg_body)).getText();
        assertEquals("Order 1138 is on its way, 100 coins", answer.toString());
        assertEquals(0, answer.getSpans(0, answer.length(), ForegroundColorSpan.class).length);
        settle();

        // More -> the picker -> a photo of the phone's gallery: listed as the user's own picture once
        // uploaded, it reaches the agent with its address on the server, and a tap opens it large
        Clicks.tap(chat.findViewById(R.id.more_button));
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        Photo photo = new Photo();
        photo.path = Gallery.add(chat, "IMG_0038.png");
        photo.mimeType = "image/png";
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("keyOfEvsaLixResult", new ArrayList<>(List.of(photo))));
        assertTrue("the picture was not uploaded", waitFor(() -> chat.adapter.getCount() == 3
                && ((MessageInfo) chat.chatManager.messages.get(2)).getUrl().startsWith(server.baseUrl() + "files/")));
        MessageInfo own = (MessageInfo) chat.chatManager.messages.get(2);
        assertEquals(guest, own.getFrom());
        assertEquals(2, own.getType());
        assertEquals(own.getUrl(), new JSONObject(next(2).getBody()).getString("url"));
        Clicks.tap(chat.adapter.getView(2, null, chat.listView).findViewById(R.id.chat_gift_img));
        assertTrue("the picture did not open", waitFor(() -> chat.getSupportFragmentManager()
                .findFragmentByTag("dialog") instanceof PhotoZoomFragment));
    }

    /** The phone's gallery (the media store's pictures), which the app reads a picked photo from. */
    public static class Gallery extends ContentProvider {
        private static final List<String> PATHS = new ArrayList<>();

        /** Puts a small picture into the gallery, as the camera does; its path. */
        static String add(Context context, String name) throws IOException {
            File picture = new File(context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Robolectric.setupContentProvider(Gallery.class, "media");
            PATHS.add(picture.getPath());
            return picture.getPath();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"_id"});
            if (PATHS.contains(args[0])) {
                rows.addRow(new Object[] {PATHS.indexOf(args[0])});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(PATHS.get((int) ContentUris.parseId(uri))), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    @Test
    public void roomRequestsGetTheirReplyAndReachTheRoom() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor18", "Viewer18");
        TelraFenActivity room = screen.get();
        room.sendShareResult();
        JSONObject body = new JSONObject(next(107).getBody());
        assertEquals(viewer, body.getInt("from_uid"));
        screen.destroy(); // leaves the room and its chat connection
    }

    @Test
    public void aRoomChatPasswordTheChatServerRefusesIsFetchedAgainAndTheChatReconnects() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor18p", "Viewer18p");
        TelraFenActivity room = screen.get();
        String password = room.roomInfo.getXmppPwd();
        Timer joinTimer = room.mainTimer;
        room.timeoutMs = 2000; // (the room tries again every 2 s)
        room.roomInfo.setXmppPwd("stale");
        room.messageHolder.connection.disconnect();
        room.connectOpenfire(0);
        assertTrue("the chat did not come back", waitFor(() -> password.equals(room.roomInfo.getXmppPwd())
                && room.messageHolder.connection.isAuthenticated()));
        // the retry's answered join runs a first join's steps (its timers start again)
        assertTrue("the answered join never reached the room", waitFor(() -> room.mainTimer != joinTimer));
        // one reconnect chain, whose next tick finds the chat signed in: no failure, nothing shown
        int failed = room.gameMode;
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failed, room.gameMode);
        assertNotEquals("Chat connection failed", toast());
        screen.destroy();
    }

    @Test
    public void aViewerWhoLeavesTheRoomIsNoLongerListedAsAMember() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor17l", "Viewer17l");
        TelraFenActivity room = screen.get();
        assertTrue(isMember(room.roomId, viewer));
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_00ac)); // the room's close button
        assertTrue(room.isFinishing());
        screen.destroy(); // the finished screen goes, and its chat connection with it

        assertTrue("the viewer is still listed", waitFor(() -> !isMember(room.roomId, viewer)));
    }

    private static boolean isMember(int roomid, int uid) {
        JSONArray members = roomOnServer(roomid).optJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.optInt(i) == uid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMessageTypedInTheRoomsChatReachesTheRoom() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor18c", "Viewer18c");
        TelraFenActivity room = screen.get();
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_00d2)); // the chat button
        GiftPanel input = room.giftPanel;
        assertNotNull("the chat input did not open", input);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the keyboard comes up after 100 ms
        assertTrue("no keyboard", shadowOf((InputMethodManager) room.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        input.messageInput.setText("hello room");
        Clicks.tap(input.countView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the send waits 200 ms

        JSONObject body = new JSONObject(next(107).getBody());
        assertEquals("hello room", body.getString("text"));
        assertEquals(viewer, body.getInt("from_uid"));
        assertEquals("", input.messageInput.getText().toString());
        screen.destroy();
    }

    @Test
    public void flyScreenMessagesAreFreeWhileTheHintCountsThemThenPaidAndFlyOverTheRoom() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor18f", "Viewer18f", 500);
        startApp(); // syncs the resources (message templates)
        TelraFenActivity room = screen.get();
        // what flies over the room (each message crosses it and goes)
        List<String> flown = new ArrayList<>();
        ((ViewGroup) room.liveShowFragment.giftAnimator.container).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        flown.add(((TextView) child.findViewById(R.id.fly_title)).getText().toString());
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_00d2)); // the chat button
        GiftPanel input = room.giftPanel;
        Clicks.tap(input.rootView.findViewById(R.id.img_message_fullScreen)); // fly-screen on
        assertEquals("You can send 3 more free messages", input.messageInput.getHint().toString());
        String[] hints = {"You can send 2 more free messages", "You can send 1 more free messages", "Say hi…", "Say hi…"};
        for (int i = 0; i < hints.length; i++) {
            String text = "barrage " + i + " from Viewer18f";
            String left = hints[i];
            input.messageInput.setText(text);
            Clicks.tap(input.countView);
            assertTrue("nothing flew over the room", waitFor(() -> flown.contains(text)));
            assertTrue("the hint reads " + input.messageInput.getHint(), waitFor(() -> left.contentEquals(input.messageInput.getHint())));
        }
        assertEquals("only the fourth is paid", 400, Accounts.money(AppUtils.getLoginInfo()));
        screen.destroy();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the default one leaves the list no height
    public void aMessageAnotherMemberSendsShowsInTheRoomsPublicList() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor18m", "Viewer18m");
        startApp(); // syncs the resources (message templates)
        TelraFenActivity room = screen.get();
        // the anchor, in the room on its own client, says something (a type 107 room message)
        peer.sendPacket(new MessageResult(new JSONObject().put("type", 107).put("subtype", 1)
                .put("roomid", room.roomId).put("text", "hello viewers").toString(), room.roomId));

        RecyclerView list = room.liveShowFragment.publicMsgManager.recyclerView;
        assertTrue("the message is not in the room's public list", waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row instanceof PublicMsgHolder
                    && "Anchor18m: hello viewers".equals(((PublicMsgHolder) row).msgView.getText().toString());
        }));
        screen.destroy();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // a phone's screen: the default one leaves the list no height
    public void aGiftSentInTheRoomShowsInItsPublicList() throws Exception {
        startApp(); // syncs the resources (the gifts the room lists, the message templates)
        assertTrue("no gift tables", waitFor(() -> DefaultResourceProvider.getInstance().getResourceMap().getDataLists() != null
                && DefaultResourceProvider.getInstance().getResourceMap().getDataLists().get("gifts") != null));
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor19g", "Giver19g", 100);
        TelraFenActivity room = screen.get();
        Clicks.tap(room.liveShowFragment.rootView.findViewById(R.id.id_081d)); // the gift button
        GiftPanel panel = room.giftPanel;
        assertTrue(waitFor(() -> panel.dialogHelper != null && panel.dialogHelper.isShowing()));
        GridView page = (GridView) panel.giftPager.getChildAt(0);
        Clicks.tap(page.getAdapter().getView(0, null, page).findViewById(R.id.container)); // its first gift
        Clicks.tap(panel.sendButton);

        RecyclerView list = room.liveShowFragment.publicMsgManager.recyclerView;
        assertTrue("the gift is not in the room's public list", waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row instanceof PublicMsgHolder
                    && ((PublicMsgHolder) row).msgView.getText().toString().matches("Giver19g sent 1 x .+ to Anchor19g");
        }));
        screen.destroy();
    }

    @Test
    public void aRemovedViewerIsToldOnItsKickedPage() throws Exception {
        ActivityController<TelraFenActivity> screen = viewerInRoom("Anchor23r", "Viewer23r");
        TelraFenActivity room = screen.get();
        // the anchor removes the viewer (what its card's remove entry sends)
        LoginResultInfo viewerLogin = AppUtils.getLoginInfo();
        AppUtils.loginInfo = anchorLogin;
        HolaApiClient.instance = null;
        HashMap<String, Object> removed = HolaApiClient.roomInteract(room.roomId, viewer, 5, null, null, null, -1, 0, 0, 0,
                RuntimeEnvironment.getApplication(), 0);
        assertEquals(0, removed.get("statuscode"));
        AppUtils.loginInfo = viewerLogin;
        HolaApiClient.instance = null;

        // the room tells the viewer: its room closes for the removed viewer's page
        Intent kicked = nextStarted(room);
        assertEquals(LiveStopActivity.class.getName(), kicked.getComponent().getClassName());
        assertTrue(kicked.getBooleanExtra("isKicked", false));
        assertTrue(room.isFinishing());
        LiveStopActivity page = Robolectric.buildActivity(LiveStopActivity.class, kicked).setup().get();
        assertTrue(anyText(page.fragment.getView(), text -> "You were removed from this room".contentEquals(text.getText())));
        TextView tickets = page.fragment.getView().findViewById(R.id.tickets);
        assertTrue("the page's tickets did not load", waitFor(() -> "0".contentEquals(tickets.getText())));
        screen.destroy();
    }

    /**
     * The anchor's room, its anchor listening on the chat server as a member of the room, and a
     * viewer (uid in viewer) in it whose join got the chat server's reply.
     */
    private ActivityController<TelraFenActivity> viewerInRoom(String anchorName, String viewerName) throws Exception {
        return viewerInRoom(anchorName, viewerName, 0);
    }

    /** The same, the viewer holding the given coins. */
    private ActivityController<TelraFenActivity> viewerInRoom(String anchorName, String viewerName, int coins) throws Exception {
        int anchor = Accounts.liveAnchor(anchorName);
        Map<String, Object> password = HolaApiClient.getRoomOfpwd();
        listenAs(String.valueOf(anchor), (String) password.get("ofPwd"), "localhost");
        MessageResult join = new MessageResult("connect", anchor);
        join.setType(IQ.Type.GET);
        join.setTo("localhost");
        PacketCollector replies = peer.createPacketCollector(new PacketIDFilter(join.getPacketID()));
        peer.sendPacket(join);
        Packet joined = replies.nextResult(10000);
        assertNotNull("the room's join request got no reply", joined);
        assertEquals(IQ.Type.RESULT, ((IQ) joined).getType());

        anchorLogin = AppUtils.getLoginInfo();
        HolaApiClient.instance = null;
        AppUtils.loginInfo = null;
        Accounts viewerUser = Accounts.create(viewerName, coins);
        viewer = viewerUser.login().getUserId();
        viewerUser.storeAsPhoneLogin();
        Intent intent = RoomNavigator.createRoomIntent(RuntimeEnvironment.getApplication(), anchor, 1, "", 0);
        ActivityController<TelraFenActivity> screen = Robolectric.buildActivity(TelraFenActivity.class, intent).setup();
        TelraFenActivity room = screen.get();
        // the join's reply starts the room's timers
        assertTrue("the room's join request got no reply", waitFor(() -> room.mainTimer != null));
        assertEquals(0, room.failCount);
        return screen;
    }

    /** Signs in as a new user, as the phone login stores it, whose chat service logs in to the chat server. */
    private static Accounts signInAndConnect(String nickname) throws Exception {
        HolaApiClient.instance = null;
        AppUtils.loginInfo = null;
        Accounts user = Accounts.signIn(nickname, 1000);
        user.storeAsPhoneLogin();
        Robolectric.setupService(ShowselfService.class); // as the home screen starts it
        assertTrue("the app never logged in to the chat server", waitFor(() -> XmppManager.getInstance().isLoggedIn()));
        return user;
    }

    /** The peer sends a private text to the user, as the app's sender writes one. */
    private void sendTo(int to, String text) throws Exception {
        Message message = new Message("im" + to + "@" + peer.getServiceName(), Message.Type.chat);
        message.setBody(new JSONObject().put("type", 1).put("message", text).put("_seq", String.valueOf(System.nanoTime()))
                .put("dateline", System.currentTimeMillis() / 1000).toString());
        peer.sendPacket(message);
    }

    /**
     * Gives the app's answers to a message time to come back before the next one: Robolectric runs
     * two ordered broadcasts at once when a second comes while the first is handed on.
     */
    private static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(ChatActivity chat) {
        return chat.messageManager.messages.stream().map(MessageInfo::getMessage).collect(Collectors.toList());
    }

    /** The next chat message the peer got whose JSON body has this type. */
    private Message next(int type) throws Exception {
        for (Message message; (message = received.poll(15, TimeUnit.SECONDS)) != null; ) {
            if (new JSONObject(message.getBody()).optInt("type") == type) {
                return message;
            }
        }
        throw new AssertionError("the peer got no message of type " + type);
    }

    /** A plain Smack client logged in as node; the chat messages it gets are queued. */
    private void listenAs(String node, String password, String serviceName) throws Exception {
        ConnectionConfiguration config = serviceName == null ? new ConnectionConfiguration("127.0.0.1", ChatServer.port)
                : new ConnectionConfiguration("127.0.0.1", ChatServer.port, serviceName);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        peer = new XMPPConnection(config);
        peer.connect();
        peer.addPacketListener(packet -> {
            if (((Message) packet).getType() == Message.Type.chat) {
                received.add((Message) packet);
            }
        }, new PacketTypeFilter(Message.class));
        peer.login(node, password, "test");
    }
}
