package com.elbetix.ui.notificationbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.base.ServiceCenterJsInterface;
import app.resource.ResourceLookup;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.Clicks;
import com.elbetix.R;
import com.elbetix.ui.activity.ServiceCenterActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Customer service's help page (the chat with its agents is in ChatServerTest): the Me page's
 * service row opens the page the server names, whose button opens the chat with the service account.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceCenterActivityTest extends AppTest {

    @Test
    public void helpPageFromTheMePageOpensTheServiceChat() throws Exception {
        Accounts.signIn("customer38b", 1000);
        startApp(); // syncs the server's constants
        ServiceCenterActivity page = openFromMePage(openMePage(), R.id.newTutorialLayout, ServiceCenterActivity.class);
        String url = page.getIntent().getStringExtra("url");
        assertEquals(server.baseUrl() + "static/help.html", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("android.startQQ("));
        }

        // the page's button calls the page's "android" interface
        ServiceCenterJsInterface js = (ServiceCenterJsInterface) shadowOf(page.webView).getJavascriptInterface("android");
        Clicks.forgetTaps();
        js.startQQ("");
        Intent next = nextStarted(page);
        assertEquals(ChatServiceCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ResourceLookup.getCustomerServiceUid(), next.getIntExtra("fuid", 0));
        assertTrue("no service account", next.getIntExtra("fuid", 0) > 0);
    }
}
