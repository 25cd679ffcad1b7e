package com.elbetix.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.ui.activity.HomeActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Preloading: on Wi-Fi, the home screen starts the download service, which fetches the user's
 * resources (here the vehicle the user bought) into the cache and counts the day's traffic.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends AppTest {

    @Test
    public void theHomeScreenPreloadsTheUsersVehicle() throws Exception {
        Accounts driver = Accounts.signIn("preloader", 1000);
        HashMap<String, Object> bought = HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication());
        assertEquals("purchase failed: " + bought, 0, bought.get("statuscode"));
        driver.storeAsPhoneLogin();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        Intent started;
        do {
            started = shadowOf(home).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(DownloadService.class.getName()));
        assertTrue("the home screen started no preloading", started != null);
        Robolectric.buildService(DownloadService.class, started).create();

        File file = new File(app.getCacheDir(), "preload/101.png");
        assertTrue("the vehicle was not preloaded", waitFor(() -> file.length() > 0));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(waitFor(() -> app.getSharedPreferences("daily_downloads", 0).getLong(today, 0) == file.length()));
    }
}
