package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.mycard.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In-app web pages: the page loads after the app renews the login token; app links open screens. */
@RunWith(RobolectricTestRunner.class)
public class HtmlDisplayActivityTest extends AppTest {

    @Test
    public void pageLoadsWithTokenAndAppLinkOpensUserCard() throws Exception {
        int uid = Accounts.signIn("webuser", 0).uid;
        String page = server.baseUrl() + "h5/help.html";
        Intent start = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HtmlDisplayActivity.class)
                .putExtra("title", "Help").putExtra("url", page);
        HtmlDisplayActivity activity = Robolectric.buildActivity(HtmlDisplayActivity.class, start).setup().get();

        assertTrue("the page was never loaded",
                waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null));
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?idCheckData="));

        // A link in the page to the app's user card opens that user's profile.
        activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "showself://usercard/" + uid + "/1");
        Intent next = nextStarted(activity);
        assertNotNull("the app link opened nothing", next);
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(uid, next.getIntExtra("uid", 0));
        assertEquals(1, next.getIntExtra("tab", 0));
    }
}
