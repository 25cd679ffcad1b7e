package app.live.tasks;

import android.os.Handler;
import android.os.HandlerThread;

import app.telrafen.handler.MessageSendTask;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.RoomInfo;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;

/**
 * The room game layer's own chat connection: it logs in as the user with a token from
 * users/pcoftoken/{uid} (PropTaskRunnable, RoomTokenCallback, TokenTask), passes the room's
 * broadcasts to the game (DispatchTask kind 29) and tells the game whether it is connected.
 */
public final class TelraFenState {
    public static final int MAX_RETRIES = 5;

    public final TelraFenActivity activity;
    public final Cocos2dxActivity cocosActivity;
    public LoginResultInfo loginInfo;
    public Connection connection;
    public PacketListener packetListener;
    public ConnectionEventListener connectionListener;
    public boolean connected;
    public boolean requesting;
    public int retryCount;
    /** The last type-400 broadcast, kept for the game. */
    public String pendingJson;
    private HandlerThread workThread;
    private Handler workHandler;

    public TelraFenState(TelraFenActivity activity, Cocos2dxActivity cocosActivity) {
        this.activity = activity;
        this.cocosActivity = cocosActivity;
        this.workThread = new HandlerThread("game-xmpp");
        this.workThread.start();
        this.workHandler = new Handler(workThread.getLooper());
    }

    /**
     * Runs network work of this connection, in order, off the UI thread.
     */
    public void postTask(Runnable task) {
        Handler handler = workHandler;
        if (handler != null) {
            handler.post(task);
        }
    }

    /**
     * Asks for a token and logs in with it, unless a request is already running.
     */
    public void reconnect() {
        if (requesting || activity.isActivityGone()) {
            return;
        }
        requesting = true;
        postTask(new PropTaskRunnable(this, 0));
    }

    /**
     * Logs in to the room's chat server as the user with the token; true when logged in.
     */
    public boolean authenticate(LoginResultInfo info, String token) {
        RoomInfo room = activity.roomInfo;
        if (info == null || room == null) {
            return false;
        }
        try {
            if (connection == null) {
                String domain = room.getShall_serv_domain();
                ConnectionConfiguration config = new ConnectionConfiguration(room.getShall_serv_ip(),
                        room.getShall_serv_port(), domain == null || domain.length() == 0 ? room.getShall_serv_ip() : domain);
                config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                config.setReconnectionAllowed(true);
                XMPPConnection conn = new XMPPConnection(config);
                connection = conn;
                packetListener = new PacketDispatcher(this, 0);
                conn.addPacketListener(packetListener, new PacketTypeFilter(Message.class));
                connectionListener = new ConnectionEventListener(this);
            }
            if (!connection.isConnected()) {
                connection.connect();
                connection.addConnectionListener(connectionListener);
            }
            if (!connection.isAuthenticated()) {
                connection.login(String.valueOf(info.getUserId()), token, "game_A_" + System.currentTimeMillis());
            }
            return connection.isAuthenticated();
        } catch (Exception e) {
            Utils.log("game connection failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * A login failed: count it, drop the connection, and try again until MAX_RETRIES.
     */
    public void handleFailure() {
        connected = false;
        postTask(new PropTaskRunnable(this, 1));
        activity.runOnGLThread(new MessageSendTask(activity, 0, 1));
        if (retryCount < MAX_RETRIES) {
            reconnect();
        }
    }

    /**
     * The server gave no token: the game stays offline.
     */
    public void onTokenMissing() {
        requesting = false;
        connected = false;
        activity.runOnGLThread(new MessageSendTask(activity, 0, 1));
    }

    /**
     * Drops the connection, keeping the state for a new login.
     */
    public void cleanup() {
        Connection conn = connection;
        connected = false;
        if (conn != null) {
            if (packetListener != null) {
                conn.removePacketListener(packetListener);
            }
            if (connectionListener != null) {
                conn.removeConnectionListener(connectionListener);
            }
            conn.disconnect();
            connection = null;
        }
    }

    /**
     * Ends the connection and its work thread.
     */
    public void release() {
        cleanup();
        if (workThread != null) {
            workThread.quitSafely();
            workThread = null;
            workHandler = null;
        }
    }
}
