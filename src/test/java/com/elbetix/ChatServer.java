package com.elbetix;

import static org.junit.Assert.assertEquals;

import com.elbetix.ui.activity.ShowselfService;
import com.elbetix.utils.XmppManager;

import java.io.File;
import java.net.ServerSocket;
import java.util.Map;

/**
 * The chat server of the tests that need one: prosody with stubs/xmpp, started by stubs/xmpp/run
 * on free ports and pointed at the in-process API server, which hands its address to the app.
 */
public final class ChatServer {

    private static final File DIR = new File("target/xmpp-test");
    static int port;

    private ChatServer() {
    }

    /**
     * Starts it unless it runs; its c2s port. The app starts with no chat connection, whatever
     * earlier tests left.
     */
    public static int start() throws Exception {
        disconnectApp();
        if (port != 0) {
            return port;
        }
        int c2s = freePort();
        int http = freePort();
        run("start", c2s, http);
        port = c2s;
        System.setProperty("apiserver.xmpp.port", String.valueOf(c2s));
        System.setProperty("apiserver.push.url", "http://127.0.0.1:" + http + "/push");
        return port;
    }

    public static void stop() throws Exception {
        System.clearProperty("apiserver.xmpp.port");
        System.clearProperty("apiserver.push.url");
        if (port != 0) {
            run("stop", 0, 0);
            port = 0;
        }
    }

    /** Closes the app's chat connection and forgets its service, as a fresh start of the app has none. */
    public static void disconnectApp() {
        if (XmppManager.connection != null) {
            XmppManager.connection.disconnect();
        }
        XmppManager.connection = null;
        XmppManager.instance = null;
        ShowselfService.instance = null;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void run(String command, int c2s, int http) throws Exception {
        ProcessBuilder builder = new ProcessBuilder("stubs/xmpp/run", command).inheritIO();
        Map<String, String> env = builder.environment();
        env.put("APP_XMPP_DIR", DIR.getAbsolutePath());
        env.put("APP_XMPP_API", AppTest.server.baseUrl().replaceAll("/$", ""));
        env.put("APP_XMPP_PORT", String.valueOf(c2s));
        env.put("APP_XMPP_HTTP_PORT", String.valueOf(http));
        assertEquals("stubs/xmpp/run " + command, 0, builder.start().waitFor());
    }
}
