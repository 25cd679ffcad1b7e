package com.elbetix.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util4.Code;

import com.elbetix.Accounts;
import com.elbetix.AppTest;
import com.elbetix.download.bean.PreLoadResourceInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Preloading: on Wi-Fi, when the room player reports it is idle (event code 0), the service
 * downloads its queued resources into the cache and counts the day's traffic.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends AppTest {

    @Test
    public void queuedResourceIsDownloadedWhenThePlayerIsIdle() throws Exception {
        Accounts.signIn("preloader", 0);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // let the users/setting reply (which rebuilds the queue) arrive first
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        PreLoadResourceInfo info = new PreLoadResourceInfo();
        info.setUrl(server.baseUrl() + "static/grade/3.png");
        info.setCode("grade3");
        info.setVersion(2);
        service.tasks.add(info);
        EventBus.getDefault().post(new Code(0));

        File file = new File(app.getCacheDir(), "preload/3.png");
        assertTrue("the resource was not preloaded", waitFor(() -> file.length() > 0 && service.tasks.isEmpty()));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(waitFor(() -> app.getSharedPreferences("daily_downloads", 0).getLong(today, 0) == file.length()));
    }
}
