/*
 * Handles each incoming XMPP packet for the messaging service. It first refreshes the service's
 * login info when missing. For chat-type messages it parses the body into MessageDataInfo and
 * dispatches on its type. Depending on the type it confirms delivery of sent messages, clears
 * unread counts, sets red-point flags, stores news handling data, posts EventBus events, or saves
 * a received chat message in the service's MessageStore. Several branches answer the sender with a
 * JSON receipt holding the message id, and unread totals go to the shared NotificationNumber and
 * to ordered broadcasts. Any exception is swallowed, so a bad packet is simply dropped.
 */
package app.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import app.config.FoxDatabase;
import app.dialog.MessageStore;
import app.events.NoticeEvent;
import app.misc.helpers.VariantHolder;
import org.greenrobot.eventbus.EventBus;
import com.galvavik.core.util.JsonUtil;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageDataInfo;
import com.elbetix.domain.MessageInfo;
import com.elbetix.domain.MessageUserInfo;
import com.elbetix.domain.NotificationNumber;
import com.elbetix.event.InviteUserEvent;
import com.elbetix.event.NewsHandleEvent;
import com.elbetix.event.NewsHandleInfo;
import com.elbetix.event.NewsRefreshEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.MultiTaskHandler;
import com.elbetix.utils.XmppManager;
import com.showself.utils.Utils;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessagePacketListener implements PacketListener {
    public final ShowselfService service;

    public MessagePacketListener(ShowselfService showselfService) {
        this.service = showselfService;
    }

    @Override
    public final void processPacket(Packet packet) {
        try {
            Message message = (Message) packet;
            // Receipt time in whole seconds. It becomes the time on the saved MessageUserInfo,
            // while the MessageInfo keeps the sender's dateline.
            long timeInterval = System.currentTimeMillis() / 1000L;
            String body = message.getBody();
            LoginResultInfo currentLogin = this.service.loginInfo;
            // The login info is reloaded first because every branch below reads its user id for
            // storage keys, counts or flags.
            if (currentLogin == null || currentLogin.getUserId() == 0) {
                ShowselfService showselfService = this.service;
                showselfService.getApplicationContext();
                showselfService.loginInfo = AppUtils.getLoginInfo();
            }
            // Packets of any other XMPP message type are ignored without a reply.
            if (message.getType() == Message.Type.chat) {
                ShowselfService currentService = this.service;
                // The store is created lazily on the first chat packet and reused for all later
                // ones.
                if (currentService.messageStore == null)
                    currentService.messageStore = new MessageStore();

                MessageDataInfo messageDataInfo = MessageDataInfo.jsonToMessageDataInfo(body);
                messageDataInfo.getType();
                Toast typeToast = Utils.toast;
                int type = messageDataInfo.getType();
                // Types not listed below fall to default and are dropped without a receipt.
                switch (type) {
                    case 0: {
                        // Delivery receipt for a message sent from this device
                        String messageId = messageDataInfo.getId();
                        // An empty id cannot match a pending send, so the packet is ignored.
                        if (TextUtils.isEmpty(messageId)) {
                            return;
                        }
                        // The holder's first value is used as a Handler and its second as a map
                        // from sent message id to a Runnable posted on it. Removing the id's entry
                        // and cancelling that Runnable stops the pending action for this message.
                        // The lock is taken on the holder instance.
                        VariantHolder messageExec = VariantHolder.getInstance(this.service.getApplicationContext());
                        // A non-numeric id throws here, and the outer catch drops the packet
                        // before the store update and broadcast.
                        Long sentId = Long.parseLong(messageDataInfo.getId());
                        synchronized (messageExec) {
                            Map map = (Map) messageExec.second;
                            if (map != null && map.size() > 0) {
                                Handler handler1 = (Handler) messageExec.first;
                                handler1.removeCallbacks((Runnable) ((Map) messageExec.second).remove(sentId));
                            }
                        }

                        MessageStore messageHandler7 = this.service.messageStore;
                        // After the store update for this id, an ordered broadcast carries the
                        // same id so listeners can tell which sent message succeeded.
                        messageHandler7.markMessageRead(messageDataInfo.getId());
                        ShowselfService presetService = this.service;
                        Intent sendIntent = new Intent("com.showself.send_openfiremsg_success");
                        Intent msprivateIntent = sendIntent.putExtra("info_id", messageDataInfo.getId());
                        presetService.sendOrderedBroadcast(msprivateIntent, null);
                        return;
                    }
                    case 4: {
                        // Type 4 uses the stripped sender id both for clearing unread state in the
                        // store and as the receipt target.
                        String fromId = paramFromId(packet.getFrom());
                        MessageStore messageHandler6 = this.service.messageStore;
                        messageHandler6.clearUnreadFrom(Integer.parseInt(fromId), this.service.loginInfo.getUserId());

                        NotificationNumber notiNumber2 = NotificationNumber.getShareNotificationNum();
                        ShowselfService countService = this.service;
                        // The chat badge is recomputed from the store rather than adjusted by one,
                        // so it reflects the stored state after the clear.
                        int unread = countService.messageStore.countUnread(countService.loginInfo.getUserId());
                        notiNumber2.setChatNum(unread);

                        Intent intent = new Intent();
                        intent.setAction("com.showself.receive_openfiremsg");

                        // Receivers get the sender id and message type to tell which conversation
                        // changed.
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("from", fromId);
                        bundle1.putInt("type", messageDataInfo.getType());

                        intent.putExtras(bundle1);
                        this.service.sendOrderedBroadcast(intent, null);

                        String messageId1 = messageDataInfo.getId();
                        if (!TextUtils.isEmpty(messageId1)) {
                            try {
                                JSONObject json1 = new JSONObject();
                                // The id is prefixed with "" so it is always stored as a string.
                                // The receipt goes to the stripped id, whereas type 1003 replies
                                // to the raw local part.
                                json1.put("_res", "" + messageDataInfo.getId());
                                XmppManager xmppManager = XmppManager.getInstance();
                                String reply = json1.toString();
                                this.service.getApplicationContext();
                                xmppManager.sendMessage2(fromId, reply);
                                return;
                            } catch (JSONException e) {
                                e.getMessage();
                                Toast localToast = Utils.toast;
                                return;
                            }
                        }
                        return;
                    }
                    case 9: {
                        // Type 9 reads the lower-case key "subtype". Only value 1 stores the
                        // invite red-point flag for the current user and broadcasts it; other
                        // values do nothing.
                        if (new JSONObject(body).optInt("subtype") == 1) {
                            AppUtils.saveInviteRedPoint(this.service.loginInfo.getUserId(), true);
                            this.service.sendBroadcast(new Intent("SHOW_INVITE_CODE_RED_POINT"));
                        }
                        return;
                    }
                    case 1002: {
                        // Type 1002 needs no body field: it stores the mall red-point flag for the
                        // current user and broadcasts it.
                        AppUtils.saveMallShow(this.service.loginInfo.getUserId(), true);
                        this.service.sendBroadcast(new Intent("SHOW_MALL_RED_POINT"));
                        return;
                    }
                    case 1003: {
                        // fromParts keeps the sender's local part unchanged, including any "im"
                        // text, and this is the receipt target for type 1003.
                        String[] fromParts = packet.getFrom().trim().split("@");
                        JSONObject json = new JSONObject(body);
                        // A "refresh" method posts the whole JSON as a NewsRefreshEvent. Otherwise
                        // the body is read as NewsHandleInfo and stored in the saved map under a
                        // key derived from its h5url. A missing h5url returns before any receipt
                        // is sent.
                        if ("refresh".equals(json.optString("method"))) {
                            EventBus.getDefault().post(new NewsRefreshEvent(json));
                        } else {
                            NewsHandleInfo handleInfo = JsonUtil.fromJson(body, NewsHandleInfo.class);
                            if (TextUtils.isEmpty(handleInfo.getH5url())) {
                                return;
                            }
                            String newsKey = AppUtils.getNewsKey(handleInfo.getH5url());
                            String savedJson = AppUtils.getNewsHandleJson();
                            AbstractMap map;
                            if (!TextUtils.isEmpty(savedJson)) {
                                // For example, a saved map {"a": X} plus new key "b" gives {"a":
                                // X, "b": Y}. A repeated key "a" overwrites X in place, because
                                // LinkedHashMap keeps the original insertion position on re-put.
                                map = JsonUtil.fromJson(savedJson, LinkedHashMap.class);
                                map.put(newsKey, handleInfo);
                            } else {
                                map = new LinkedHashMap<>();
                                map.put(newsKey, handleInfo);
                            }
                            AppUtils.saveNewsHandleJson(JsonUtil.toJson(map));
                            EventBus.getDefault().post(new NewsHandleEvent());
                        }
                        // The receipt is sent for both the refresh and the stored-handling paths,
                        // after the event is posted.
                        JSONObject json1 = new JSONObject();
                        json1.put("_res", messageDataInfo.getId());
                        XmppManager xmppManager = XmppManager.getInstance();
                        String receiver = fromParts[0];
                        String reply = json1.toString();
                        this.service.getApplicationContext();
                        xmppManager.sendMessage2(receiver, reply);
                        return;
                    }
                    case 1010: {
                        // Type 1010 forwards the parsed invite as an EventBus event only when it
                        // carries a nonzero room id; no receipt is sent.
                        InviteUserEvent event = JsonUtil.fromJson(body, InviteUserEvent.class);
                        if (event != null && event.getRoomid() != 0) {
                            EventBus.getDefault().post(event);
                        }
                        return;
                    }
                    case 1011: {
                        // Type 1011 reads the key "subType". Only value 1 posts NoticeEvent and
                        // acknowledges through ShowselfService.sendReceipt; other values get
                        // neither.
                        if (new JSONObject(body).optInt("subType") == 1) {
                            NoticeEvent noticeEvent = new NoticeEvent();
                            EventBus.getDefault().post(noticeEvent);
                            ShowselfService.sendReceipt(this.service, packet, messageDataInfo);
                        }
                        return;
                    }
                    case 1:
                    case 2:
                    case 3:
                    case 7:
                    case 8:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25: {
                        // Regular chat message: store it, update counters and acknowledge it
                        String[] arrayOfString = packet.getFrom().trim().split("@");
                        // Both ids take the part before "@" and drop every "im" or "IM"; for
                        // example "im1234@host" gives "1234". A remaining non-numeric id makes
                        // parseInt throw, which drops the packet.
                        String toId = packet.getTo().trim().split("@")[0].replace("im", "").replace("IM", "");
                        String fromId = arrayOfString[0].replace("im", "").replace("IM", "");
                        MessageInfo messageInfo = new MessageInfo(Integer.parseInt(fromId), Integer.parseInt(toId), messageDataInfo.getMessage(), messageDataInfo.getType(), 3, messageDataInfo.getDateline(), Integer.parseInt(toId), messageDataInfo.getUrl(), messageDataInfo.getLatitudue(), messageDataInfo.getLongitude(), messageDataInfo.getAvatar(), messageDataInfo.getGender(), messageDataInfo.getDuration(), messageDataInfo.getThumburl(), messageDataInfo.getGiftNote(), messageDataInfo.getSysdateline());
                        messageInfo.setExpiretime(messageDataInfo.getExpiretime());
                        messageInfo.setIspopup(messageDataInfo.getIspopup());
                        messageInfo.setImage(messageDataInfo.getImage());
                        messageInfo.setHeight(messageDataInfo.getHeight());
                        messageInfo.setId(messageDataInfo.getId());
                        MessageUserInfo messageUserInfo = new MessageUserInfo(Integer.parseInt(fromId), Integer.parseInt(toId), messageDataInfo.getMessage(), messageDataInfo.getType(), 3, timeInterval, Integer.parseInt(toId), messageDataInfo.getAvatar(), messageDataInfo.getGender(), messageDataInfo.getUsername(), messageDataInfo.getRelation(), Integer.parseInt(fromId));
                        messageUserInfo.setIsOfficial(messageDataInfo.getIsOfficial());
                        ShowselfService service3 = this.service;
                        // When the service has no helper yet, it takes FoxDatabase.settings and
                        // keeps it for later packets.
                        if (service3.taskHelper == null)
                            service3.taskHelper = FoxDatabase.settings;

                        int j1 = service3.loginInfo.getUserId();
                        int j2 = Integer.parseInt(fromId);
                        // The check uses the current user, the sender and the key "5". On failure
                        // the message is given state 6; on success markAllRead runs for the
                        // current user. In both cases a new message is still stored below.
                        boolean allowed = service3.taskHelper.checkVipQuota(j1, j2, "5");

                        if (!allowed) {
                            messageInfo.setState(6);
                        } else {
                            ShowselfService service5 = this.service;
                            MessageStore messageHandler = service5.messageStore;
                            int k1 = service5.loginInfo.getUserId();
                            messageHandler.markAllRead(k1);
                        }
                        MessageStore messageHandler1 = this.service.messageStore;
                        // Duplicates are caught here: a message already in the store is not saved
                        // or counted again. It is still acknowledged below, so a resent message
                        // gets another receipt.
                        boolean known = messageHandler1.hasMessage(messageInfo);

                        if (!known) {
                            try {
                                int k2 = Integer.parseInt(fromId);
                                // When isWithinRange accepts the sender id, it is stored in a
                                // preferences file named per user; for example user 42 uses
                                // "customerServiceUid42". Any failure here is ignored, so storing
                                // the message still goes ahead.
                                if (MultiTaskHandler.isWithinRange(k2)) {
                                    int loginUid = this.service.loginInfo.getUserId();
                                    SharedPreferences msPreference = ShowSelfApp.getInstance()
                                            .getSharedPreferences("customerServiceUid" + loginUid, Context.MODE_PRIVATE);
                                    SharedPreferences.Editor msPreferenceEditor = msPreference.edit();
                                    msPreferenceEditor.putInt("customerServiceUid", k2);
                                    msPreferenceEditor.apply();
                                }
                            } catch (Exception e) {}

                            MessageStore messageHandler2 = this.service.messageStore;
                            // The order matters: the sender's conversation entry is saved before
                            // the message, and clearUnreadFrom and the recount run only after the
                            // insert, so the badge is computed from the updated store.
                            messageHandler2.saveUser(messageUserInfo, false);

                            MessageStore messageHandler5 = this.service.messageStore;
                            messageHandler5.insertMessage(messageInfo);

                            MessageStore messageHandler3 = this.service.messageStore;
                            messageHandler3.clearUnreadFrom(messageInfo.getFrom(), this.service.loginInfo.getUserId());

                            NotificationNumber notiNumber = NotificationNumber.getShareNotificationNum();
                            ShowselfService service10 = this.service;
                            int unreadCount = service10.messageStore.countUnread(service10.loginInfo.getUserId());

                            notiNumber.setChatNum(unreadCount);

                            Intent intent = new Intent();
                            intent.setAction("com.showself.receive_openfiremsg");

                            Bundle bundle1 = new Bundle();
                            bundle1.putString("from", fromId);
                            bundle1.putInt("type", messageDataInfo.getType());

                            intent.putExtras(bundle1);
                            this.service.sendOrderedBroadcast(intent, null);
                        }

                        // The acknowledgement goes to the stripped sender id whenever the message
                        // has an id, whether or not it was new.
                        String messageId = messageDataInfo.getId();
                        if (!TextUtils.isEmpty(messageId)) {
                            try {
                                JSONObject json1 = new JSONObject();
                                json1.put("_res", messageDataInfo.getId());
                                XmppManager xmppManager = XmppManager.getInstance();
                                String reply = json1.toString();
                                this.service.getApplicationContext();
                                xmppManager.sendMessage2(fromId, reply);
                            } catch (JSONException e) {
                                e.getMessage();
                                Toast localToast = Utils.toast;
                            }
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        } catch (Exception e) {
            // Failures from parsing, number conversion or a missing login user end the work for
            // this one packet and are not rethrown to Smack.
            e.getMessage();
            Toast localToast = Utils.toast;
        }
    }

    // Sender id without the domain part and the "im" prefix
    private static String paramFromId(String from) {
        // replace removes every occurrence, not only a prefix; for example "IM77@x" gives "77".
        return from.trim().split("@")[0].replace("im", "").replace("IM", "");
    }
}
