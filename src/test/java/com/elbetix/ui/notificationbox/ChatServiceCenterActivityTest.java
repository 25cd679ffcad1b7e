package com.elbetix.ui.notificationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import app.base.ServiceCenterJsInterface;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.ui.activity.ServiceCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat with customer service: a typed message is sent and shows in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceCenterActivityTest extends AppTest {

    @Test
    public void typedMessageShowsInTheConversation() throws Exception {
        int service = Accounts.create("service38", 1000).uid;
        Accounts.signIn("customer38", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatServiceCenterActivity.class)
                .putExtra("customerUserId", service).putExtra("customerNickName", "service38");
        ChatServiceCenterActivity activity = Robolectric.buildActivity(ChatServiceCenterActivity.class, intent).setup().get();
        assertTrue("the chat views were never set up", waitFor(() -> activity.sendButton != null));
        activity.inputText.setText("my order is missing");
        activity.sendButton.performClick();
        assertTrue("the message is not shown", waitFor(() -> activity.chatManager.messages.stream()
                .anyMatch(m -> m.getMessage() != null && m.getMessage().contains("my order is missing"))));
    }

    @Test
    public void servicePageContactButtonOpensTheChat() throws Exception {
        Accounts.signIn("customer38b", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceCenterActivity.class)
                .putExtra("title", "Help").putExtra("url", server.baseUrl() + "static/help.html");
        ServiceCenterActivity page = Robolectric.buildActivity(ServiceCenterActivity.class, intent).setup().get();
        ServiceCenterJsInterface js = (ServiceCenterJsInterface) shadowOf(page.webView).getJavascriptInterface("android");
        SystemClock.sleep(600_000); // no tap just before (the page drops fast repeats)
        js.startQQ("");
        Intent next = nextStarted(page);
        assertEquals(ChatServiceCenterActivity.class.getName(), next.getComponent().getClassName());
    }
}
