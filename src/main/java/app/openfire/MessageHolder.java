package app.openfire;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.live.tasks.MessageDispatcher;
import app.live.tasks.PacketDispatcher;

import com.elbetix.utils.OpenfireConnectionListener;
import com.showself.ui.show.TelraFenActivity;

import network.JsonResponseCallback;

import java.util.ArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * The live room's connection to its chat server (shall_serv_ip:shall_serv_port). Logins,
 * requests and the teardown run in order on a work thread through MessageDispatcher kind 1
 * (what 0 login, 1 request, 2 disconnect, 3 release); room broadcasts go to the room screen.
 */
public final class MessageHolder {
    public static final int MSG_LOGIN = 0;
    public static final int MSG_REQUEST = 1;
    public static final int MSG_DISCONNECT = 2;
    public static final int MSG_RELEASE = 3;

    public final String host;
    public final int port;
    public final String serviceName;
    /** The XMPP resource the user logs in with. */
    public final String context;
    public XMPPConnection connection;
    public OpenfireConnectionListener listener;
    public ArrayList pendingRequests = new ArrayList();
    public boolean retrying;
    public HandlerThread workThread;
    public Handler workHandler;
    public Handler handler;
    /** The room screen that gets the room's broadcasts. */
    public TelraFenActivity packetActivity;

    public MessageHolder(String host, int port, String serviceName) {
        this.host = host;
        this.port = port;
        this.serviceName = serviceName;
        this.context = "room_A_" + System.currentTimeMillis();
        this.workThread = new HandlerThread("room-xmpp");
        this.workThread.start();
        this.workHandler = new MessageDispatcher(this, this.workThread.getLooper(), 1);
        this.handler = this.workHandler;
    }

    /**
     * A connection without TLS to the room's chat server; its messages go to the room screen.
     */
    public final void createConnection() {
        ConnectionConfiguration config = new ConnectionConfiguration(host, port,
                serviceName == null || serviceName.length() == 0 ? host : serviceName);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        config.setReconnectionAllowed(true);
        config.setSendPresence(true);
        connection = new XMPPConnection(config);
        if (packetActivity != null) {
            connection.addPacketListener(new PacketDispatcher(packetActivity, 1),
                    new PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
        }
    }

    /**
     * Queues the login as uid with the room's XMPP password.
     */
    public final void login(int uid, String xmppPwd) {
        Handler h = workHandler;
        if (h == null) {
            return;
        }
        Message message = h.obtainMessage(MSG_LOGIN);
        Bundle data = new Bundle();
        data.putInt("uid", uid);
        data.putString("xmppPwd", xmppPwd);
        message.setData(data);
        h.sendMessage(message);
    }

    /**
     * Queues a request (its JSON text is the callback's requestId); the callback gets the reply.
     */
    public final void handleResponse(JsonResponseCallback callback) {
        Handler h = workHandler;
        if (h == null || callback == null) {
            return;
        }
        synchronized (pendingRequests) {
            pendingRequests.add(callback);
        }
        h.sendMessage(h.obtainMessage(MSG_REQUEST, callback));
    }

    public final void disconnect() {
        Handler h = workHandler;
        if (h != null) {
            h.sendEmptyMessage(MSG_DISCONNECT);
        }
    }

    /**
     * Drops the connection and ends the work thread (after what is queued).
     */
    public final void release() {
        Handler h = workHandler;
        if (h != null) {
            h.sendEmptyMessage(MSG_RELEASE);
        }
    }

    private static void removePending(MessageHolder holder, String body) {
        ArrayList pending = holder.pendingRequests;
        if (pending == null) {
            return;
        }
        synchronized (pending) {
            for (int i = 0; i < pending.size(); i++) {
                JsonResponseCallback callback = (JsonResponseCallback) pending.get(i);
                if (callback.requestId == null ? body == null : callback.requestId.equals(body)) {
                    pending.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Sends one request and waits for its reply (up to Smack's reply timeout); null when none.
     */
    public static MessageResult sendRequest(MessageHolder holder, String body) {
        XMPPConnection conn = holder.connection;
        if (conn == null || !conn.isConnected()) {
            return null;
        }
        int roomId = holder.packetActivity == null ? 0 : holder.packetActivity.roomId;
        MessageResult request = new MessageResult(body, roomId);
        request.setType(IQ.Type.GET);
        request.setTo(holder.serviceName == null || holder.serviceName.length() == 0 ? holder.host : holder.serviceName);
        PacketCollector collector = conn.createPacketCollector(new PacketIDFilter(request.getPacketID()));
        try {
            conn.sendPacket(request);
            Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            removePending(holder, body);
            return reply instanceof MessageResult ? (MessageResult) reply : null;
        } finally {
            collector.cancel();
        }
    }
}
