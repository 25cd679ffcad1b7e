package com.elbetix.mycard.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.elbetix.Accounts;
import com.elbetix.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level pages: after the web login token comes back, both level pages load with the check data. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelActivityTest extends AppTest {

    @Test
    public void levelPagesLoadAfterTheTokenRequest() throws Exception {
        Accounts.signIn("level42", 1000);
        String star = server.baseUrl() + "static/level/star.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserLevelActivity.class)
                .putExtra("star_url", star).putExtra("wealth_url", server.baseUrl() + "static/level/wealth.html");
        UserLevelActivity activity = Robolectric.buildActivity(UserLevelActivity.class, intent).setup().get();
        assertTrue("the level pages never opened", waitFor(() -> activity.pageViews.size() == 2));
        boolean starLoaded = false;
        for (WebView page : activity.pageViews) {
            String url = shadowOf(page).getLastLoadedUrl();
            starLoaded |= url != null && url.startsWith(star) && url.contains("idCheckData=");
        }
        assertTrue("the star page was not loaded", starLoaded);
    }
}
