/*
 * Drives the web page screen through Robolectric shadows. The first test reaches the screen from
 * the Me page after a phone login and reads the URL the web view loaded. It then feeds an app link
 * to the WebViewClient and inspects the next started intent. The other two tests start the screen
 * directly with only a title extra. They check that it stays open, and how its WebViewClient
 * answers a certificate error after the dialog's positive button is tapped.
 */
package com.elbetix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;
import com.elbetix.mycard.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** In-app web pages, opened from the Me page: the page loads after the app renews the login token; app links open screens. */
@RunWith(RobolectricTestRunner.class)
public class HtmlDisplayActivityTest extends AppTest {

    @Test
    public void pageLoadsWithTokenAndAppLinkOpensUserCard() throws Exception {
        Accounts me = Accounts.signIn("webuser", 0);
        me.storeAsPhoneLogin();
        startApp(); // the server's settings name the web pages' address
        // Opens the screen the way a user does, from the Me page row with this id.
        HtmlDisplayActivity activity = openFromMePage(openMePage(), R.id.evaluationLinearLayout, HtmlDisplayActivity.class);
        // The assertion below requires this address to be followed directly by an idCheckData
        // query parameter, so a URL with any other parameter first fails.
        String page = server.baseUrl() + "static/h5/userInfo/tongji";

        // Loading follows an asynchronous step, so the test polls until the shadow web view
        // records any loaded URL.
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
        // No url extra is given, only a title, so the screen must cope with a missing address
        // without finishing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlDisplayActivity.class).putExtra("title", "Notice");
        HtmlDisplayActivity activity = Robolectric.buildActivity(HtmlDisplayActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pageWithUntrustedCertificateIsNotLoadedOnContinue() throws Exception {
        Accounts.signIn("webuser", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlDisplayActivity.class).putExtra("title", "Notice");
        HtmlDisplayActivity activity = Robolectric.buildActivity(HtmlDisplayActivity.class, intent).setup().get();
        // Records each call the WebViewClient makes on the handler, in order.
        List<String> answers = new ArrayList<>();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        // the web view finds the page's certificate untrusted; the user taps Continue in the dialog
        activity.webView.getWebViewClient().onReceivedSslError(activity.webView, handler, new SslError(
                SslError.SSL_UNTRUSTED, new SslCertificate("h5.example", "unknown", "", ""), "https://h5.example/"));
        // Taps Continue, the positive button, on the newest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !answers.isEmpty());
        // Exactly one answer, cancel, must have been given; a proceed after Continue, or a second
        // call, fails the test.
        assertEquals(List.of("cancel"), answers);
    }
}
