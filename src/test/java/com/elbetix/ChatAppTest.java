package com.elbetix;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;

/**
 * Base of the tests that run the app with the chat server (ChatServer): it is started before each
 * test, with the app unconnected; the app's chat connection is closed after each test, and the
 * server stopped after the class.
 */
public abstract class ChatAppTest extends AppTest {

    @Before
    public void startChatServer() throws Exception {
        ChatServer.start();
    }

    @After
    public void closeChat() {
        ChatServer.disconnectApp();
    }

    @AfterClass
    public static void stopChatServer() throws Exception {
        ChatServer.stop();
    }
}
