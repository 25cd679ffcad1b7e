package com.elbetix.mycard.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import app.api.HolaApiClient;
import app.profile.ProfileFragment;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me page's level row: once my grades have come, it opens the level pages, which load after the
 * web login token comes back, with my star grade and the check data; the wealth page shows my own
 * level and score.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLevelActivityTest extends AppTest {

    @Test
    public void levelRowOfTheMePageOpensBothLevelPages() throws Exception {
        Accounts.signIn("level42", 1000);
        HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication()); // 300 coins spent: wealth level 1
        startApp();
        ProfileFragment page = openMePage();
        assertTrue("my grades never came", waitFor(() -> page.levelImageName != null && !page.levelImageName.isEmpty()));
        UserLevelActivity activity = openFromMePage(page, R.id.ly_account, UserLevelActivity.class);
        assertTrue("the level pages never opened", waitFor(() -> activity.pageViews.size() == 2));
        boolean starLoaded = false;
        String wealthPage = "";
        for (WebView view : activity.pageViews) {
            String url = shadowOf(view).getLastLoadedUrl();
            starLoaded |= url != null && url.contains("/level/anchor?level=0&") && url.contains("&startLve=0")
                    && url.contains("idCheckData=");
            if (url != null && url.contains("/level/rich?")) {
                try (InputStream in = new URL(url).openStream()) {
                    wealthPage = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        assertTrue("the star page was not loaded", starLoaded);
        // the server's page shows my own level and score
        assertTrue(wealthPage, wealthPage.contains("Level 1") && wealthPage.contains("Score 300"));
    }
}
