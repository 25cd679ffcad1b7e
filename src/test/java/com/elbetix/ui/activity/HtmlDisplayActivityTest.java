package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.mycard.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In-app web pages, opened from the Me page: the page loads after the app renews the login token; app links open screens. */
@RunWith(RobolectricTestRunner.class)
public class HtmlDisplayActivityTest extends AppTest {

    @Test
    public void pageLoadsWithTokenAndAppLinkOpensUserCard() throws Exception {
        Accounts me = Accounts.signIn("webuser", 0);
        me.storeAsPhoneLogin();
        startApp(); // the server's settings name the web pages' address
        HtmlDisplayActivity activity = openFromMePage(openMePage(), R.id.evaluationLinearLayout, HtmlDisplayActivity.class);
        String page = server.baseUrl() + "static/h5/userInfo/tongji";

        assertTrue("the page was never loaded",
                waitFor(() -> shadowOf(activity.webView).getLastLoadedUrl() != null));
        String loaded = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(page + "?idCheckData="));

        // A link in the page to the app's user card opens that user's profile.
        activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "showself://usercard/" + me.uid + "/1");
        Intent next = nextStarted(activity);
        assertNotNull("the app link opened nothing", next);
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(me.uid, next.getIntExtra("uid", 0));
        assertEquals(1, next.getIntExtra("tab", 0));
    }

    @Test
    public void pageWithoutAddressStillOpens() throws Exception {
        Accounts.signIn("webuser", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlDisplayActivity.class).putExtra("title", "Notice");
        HtmlDisplayActivity activity = Robolectric.buildActivity(HtmlDisplayActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }
}
