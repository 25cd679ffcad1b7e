/*
 * Keeps one process-wide Smack XMPPConnection in static fields, along with the manager instance,
 * the connection listener and the last forced reconnect time. initConnection builds the connection
 * from the server and port in the login info. login picks the user name and password, and connect
 * brings the connection to a connected, authenticated state as that user, announces presence,
 * attaches listeners and broadcasts success. isLoggedIn and ensureConnected check and repair that
 * state, and sendMessage2 sends a chat message once logged in.
 */
package com.elbetix.utils;

import android.content.Intent;
import android.text.TextUtils;

import app.account.AppSession;
import app.api.HolaApiClient;
import app.base.MessagePacketListener;
import app.http.gzip.ApiRequest;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.SystemInfo;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.ui.activity.ShowselfService;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONObject;

public final class XmppManager {
    public static final String userPrefix = "elbetix_A_" + SystemInfo.getShareSystem().getA_appver();
    /**
     * Computed once per process at class load, so every login from this process uses the same
     * resource and a new process gets a new one.
     */
    public static final String resource =
            new StringBuilder().append("showspace_A_").append(SystemInfo.getShareSystem().getA_appver()).append("_2_").append(System.currentTimeMillis()).toString();
    public static XmppManager instance;

    public static synchronized XmppManager getInstance() {
        if (instance == null) {
            instance = new XmppManager();
        }
        // Called on every access, so the connection appears once the login info carries a server;
        // it does nothing while a connection exists.
        initConnection();
        return instance;
    }

    /**
     * Time of the last forced reconnect in ensureConnected; it starts at 0, so the first mode 3
     * call always reconnects.
     */
    public static long lastReconnectTime;
    public static XMPPConnection connection = null;
    /**
     * Kept so connect can remove the previous listener before adding a new one, leaving one
     * attached.
     */
    private static OpenfireConnectionListener connectionListener = null;

    // Loads ReconnectionManager early, so that its static part registers it for every new connection.
    static {
        try {
            Class.forName(ReconnectionManager.class.getName());
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public final synchronized void login(int a_userId) {
        ShowSelfApp.getInstance().getApplicationContext();
        LoginResultInfo loginResultInfo = AppUtils.getLoginInfo();
        String userName = null;
        String password = null;
        // Login type 8 uses the stored user id and its own password; other sessions fetch the
        // password from the server on each call.
        if (loginResultInfo.getLoginType() == 8) {
            userName = loginResultInfo.getUserId() + "";
            password = loginResultInfo.getCustomerOFPswd();
        } else {
            password = fetchPassword();
            AppSession.getDefaultInstance();
            // Only login types 0, 4, 5 and 7 give a user name; any other leaves it null, and the
            // method returns without connecting.
            switch (AppSession.getLoginType()) {
                case 0:
                    userName = a_userId + "";
                    break;
                case 4:
                    userName = a_userId + "";
                    break;
                case 5:
                    userName = a_userId + "";
                    break;
                case 7:
                    userName = a_userId + "";
                    break;
                default:
                    break;
            }
        }
        // An empty or null password, which fetchPassword returns on failure, also stops here.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return;
        }
        connect(userName, password);
    }


    public static boolean connect(String username, String password) {
        boolean success = false;
        try {
            // With no connection it is built first; if the login info has no server it stays null,
            // the next call throws, and the catch returns false.
            if (connection == null) {
                initConnection();
                connection.connect();
                connection.login(
                        android.support.v4.media.session.AppOutlineHelper.join("IM", username),
                        password,
                        resource);
                Presence presence = new Presence(Presence.Type.available);
                connection.sendPacket(presence);
                success = true;
            } else if (!connection.isConnected()) {
                connection.connect();
                if (!connection.isAuthenticated()) {
                    connection.login(
                            android.support.v4.media.session.AppOutlineHelper.join("IM", username),
                            password,
                            resource);
                }

                Presence presence = new Presence(Presence.Type.available);
                connection.sendPacket(presence);
                success = true;
            } else if (!connection.isAuthenticated()) {
                connection.connect();
                connection.login(
                        android.support.v4.media.session.AppOutlineHelper.join("IM", username),
                        password,
                        resource);
                Presence presence = new Presence(Presence.Type.available);
                connection.sendPacket(presence);
                success = true;
            } else if (!connection.getUser().split("@")[0].equalsIgnoreCase(android.support.v4.media.session.AppOutlineHelper.join("IM", username))) {
                Presence presence = new Presence(Presence.Type.unavailable);
                connection.sendPacket(presence);
                connection.disconnect();
                connection.connect();
                if (!connection.isAuthenticated()) {
                    connection.login(
                            android.support.v4.media.session.AppOutlineHelper.join("IM", username),
                            password,
                            resource);
                }

                presence = new Presence(Presence.Type.available);
                connection.sendPacket(presence);
                success = true;
            }
            // When already logged in as the same user no branch above runs and success stays
            // false, so no broadcast goes out, though the listeners are still rebound.
            if (connection.isConnected()) {
                // binds the listeners for openfire connections
                if (connectionListener != null) {
                    connection.removeConnectionListener(connectionListener);
                }
                // Type 0 makes the listener report through broadcasts.
                connectionListener = new OpenfireConnectionListener(0);
                connection.addConnectionListener(connectionListener);
            }
            bindPacketListener();
            // An exception thrown before success is set returns false and skips the broadcast.
            if (success) {
                ShowSelfApp.getInstance().sendBroadcast(new Intent("com.showself.action_openfire_login_success"));
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
        return success;
    }

    public static void bindPacketListener() {
        ShowselfService showSelfService = ShowselfService.instance;
        if (showSelfService != null) {
            if (showSelfService.chatManager == null) {
                // Created once per service instance and reused by later calls.
                showSelfService.chatManager = new MessagePacketListener(showSelfService);
            }

            // the listeners are kept in a map by listener: adding the same one again replaces it
            if (connection != null) {
                connection.addPacketListener(showSelfService.chatManager, new PacketTypeFilter(Message.class));
            }
        }

    }

    public final synchronized void sendMessage2(String toUserId, String messageBody) {
        // The recipient address is IM plus the id, then @ and the connection's service name, so id
        // 42 gives IM42@ followed by that name.
        String userJid = "IM" + toUserId;
        if (isLoggedIn()) {
            // Null or empty bodies and a missing login make the call do nothing; send failures are
            // dropped.
            if (messageBody != null && !messageBody.equals("")) {
                try {
                    Chat chat = connection.getChatManager().createChat(userJid.trim() + "@" + connection.getServiceName(), null);
                    chat.sendMessage(messageBody);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        }
    }

    // Mode 3 also forces a fresh connection, at most once a minute.
    public final synchronized void ensureConnected(int mode) {
        // login runs synchronously under this lock, including the password fetch for sessions
        // other than type 8.
        if (!isLoggedIn()) {
            ShowSelfApp.getInstance();
            login(AppUtils.getLoginInfo().getUserId());
        }

        if (mode == 3) {
            long currentTimeMillis = System.currentTimeMillis();
            // After a reconnect, calls 30 seconds later do nothing more, while one 61 seconds
            // later disconnects and logs in again.
            if (currentTimeMillis - lastReconnectTime > 60000L) {
                lastReconnectTime = currentTimeMillis;
                // disconnect also clears instance, so isLoggedIn stays false after this until
                // getInstance runs again, even though login reconnects.
                disconnect();
                initConnection();
                ShowSelfApp.getInstance();
                login(AppUtils.getLoginInfo().getUserId());
            }
        }

    }

    public static String fetchPassword() {
        HolaApiClient.getInstance();
        String httpResponse = ApiRequest.getJsonOnce(
                HolaApiClient.buildApiUrl("yrooms/impwd")
        );

        String password = null;

        try {
            JSONObject jsonObject = new JSONObject(httpResponse);
            JSONObject status = jsonObject.optJSONObject("status");
            if (status != null) {
                // Expects status.statuscode to be 0; a missing or non-numeric code throws and is
                // caught, leaving password null.
                if (Integer.parseInt(status.optString("statuscode")) == 0) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data != null) {
                        // A missing str gives an empty string, which login treats as no password.
                        password = data.optString("str");
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }

        return password;
    }

    public static void initConnection() {
        if (connection == null) {
            ShowSelfApp.getInstance().getApplicationContext();
            LoginResultInfo loginInfo = AppUtils.getLoginInfo();
            // Without a server in the login info nothing is built and connection stays null.
            if (!TextUtils.isEmpty(loginInfo.getXmppServer())) {
                ConnectionConfiguration configuration = new ConnectionConfiguration(loginInfo.getXmppServer(), loginInfo.getXmppPort());
                loginInfo.getXmppServer();
                loginInfo.getXmppPort();
                configuration.setReconnectionAllowed(true);
                configuration.setSendPresence(true);
                configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
                connection = new XMPPConnection(configuration);
                // Binding here lets an already running service receive messages on the new
                // connection.
                bindPacketListener();
            }
        }
    }


    public final synchronized void disconnect() {
        Connection current = connection;
        if (current != null) {
            current.disconnect();
            // Both statics are cleared so the next getInstance builds a new manager and
            // connection.
            connection = null;
            instance = null;
        }

    }

    public final synchronized boolean isLoggedIn() {
        boolean loggedIn = false;
        if (connection != null && instance != null) {
            // Each check also rebinds the message listener, replacing any earlier registration of
            // the same listener.
            bindPacketListener();
            if (connection.isConnected()) {
                if (connection.isAuthenticated()) {
                    loggedIn = true;
                }
            }
        }

        return loggedIn;
    }
}
