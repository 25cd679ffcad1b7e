/*
 * Runs the preload path end to end under Robolectric, then checks one failure case directly. The
 * first test prepares a signed-in account that owns vehicle 101 and sets a connected Wi-Fi
 * network. It builds the home screen, picks the DownloadService intent out of the services that
 * screen started, and creates that service by hand. It then checks the cached file and the byte
 * count stored for the day. The second test calls a PreloadTask's progress and failure callbacks
 * in turn, with no network involved, and looks for the resource's URL in both places a version
 * could be kept.
 */
package com.elbetix.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.api.HolaApiClient;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.download.bean.PreLoadResourceInfo;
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

import preload.GameResources;
import preload.PreloadManager;
import preload.PreloadTask;

/**
 * Preloading: on Wi-Fi, the home screen starts the download service, which fetches the user's
 * resources (here the vehicle the user bought) into the cache and counts the day's traffic.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends AppTest {

    @Test
    public void theHomeScreenPreloadsTheUsersVehicle() throws Exception {
        Accounts driver = Accounts.signIn("preloader", 1000);
        // The purchase must succeed (status code 0) before the home screen opens, because the
        // preloaded file is later looked up under this vehicle's number.
        HashMap<String, Object> bought = HolaApiClient.buyVehicle(101, RuntimeEnvironment.getApplication());
        assertEquals("purchase failed: " + bought, 0, bought.get("statuscode"));
        driver.storeAsPhoneLogin();
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set before the activity is built, so the home screen already sees
        // a connected Wi-Fi network when it sets up.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, startApp()).setup().get();
        Intent started;
        // Robolectric records started services in order and each call takes the next one, so other
        // services are skipped until DownloadService's intent turns up or the queue runs out and
        // null comes back.
        do {
            started = shadowOf(home).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(DownloadService.class.getName()));
        assertTrue("the home screen started no preloading", started != null);
        // Robolectric does not run a started service on its own, so the service is created here
        // with the captured intent and its extras.
        Robolectric.buildService(DownloadService.class, started).create();

        File file = new File(app.getCacheDir(), "preload/101.png");
        assertTrue("the vehicle was not preloaded", waitFor(() -> file.length() > 0));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The counter is stored under today's date in yyyy-MM-dd form and must equal the file's
        // size exactly, so a download counted twice or only in part fails this check.
        assertTrue(waitFor(() -> app.getSharedPreferences("daily_downloads", 0).getLong(today, 0) == file.length()));
    }

    /** A preload broken off after its first bytes leaves no version recorded for the resource. */
    @Test
    public void aBrokenOffPreloadRecordsNoVersion() {
        PreLoadResourceInfo info = new PreLoadResourceInfo();
        info.setUrl(server.baseUrl() + "static/prop/101.png");
        info.setCode("vehicle101");
        info.setVersion(2);
        PreloadTask download = new PreloadTask(PreloadManager.instance, info, 1);
        // 8192 bytes are reported as received before the failure, so the failure arrives in the
        // middle of a download rather than before any data.
        download.onProgress(8192);
        download.onFailure(new java.net.ProtocolException("unexpected end of stream"));
        // The URL is the key checked both in the in-memory version map and in the
        // Cocos2dxPrefsFile preferences, and version 2 set above must appear in neither.
        assertFalse(GameResources.cache.versions.containsKey(info.getUrl()));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0).contains(info.getUrl()));
    }
}
