/*
 * Downloads an app update as a started service and shows its progress in a custom notification.
 * onStartCommand reads the app name and URL from intent extras, prepares a cache directory and an
 * .apk file through static ImageFileUtils fields, builds the notification (with a channel on
 * Android O and later), posts it at 0% and starts a WithdrawBaseLevel built with the service. If
 * the file cannot be created the service stops itself. downloadFile streams a URL into a path and
 * redraws that notification as bytes arrive, so it relies on notificationManager, notification and
 * remoteViews having been set by onStartCommand first.
 */
package com.elbetix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.telrafen.member.TypedHandler;

import com.elbetix.R;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.CachePaths;
import com.elbetix.utils.ImageFileUtils;
import com.showself.utils.Utils;

import app.chat.WithdrawBaseLevel;

import app.compat.ChannelHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import retrofit2.ApiLevelHelper;

public class UpdateService extends Service {
    /**
     * Static, so the URL is readable without a service instance; every non-null start intent
     * overwrites it.
     */
    public static String downloadUrl;
    /**
     * Set in onStartCommand; downloadFile uses the manager, notification and views to redraw and
     * cancel the progress display, so it must not run before that setup.
     */
    public NotificationManager notificationManager;
    public Notification            notification;
    public RemoteViews remoteViews;
    public String appName;
    /**
     * Built from appName plus a fixed suffix, e.g. "Foo" gives "FooChannelId", so each app name
     * gets its own channel.
     */
    public String channelId;
    public String channelName;
    public Notification.Builder builder;
    public final TypedHandler updateTask = new TypedHandler(this, 12);

    /**
     * Returns the number of bytes written to savePath, or 0 when the connection cannot be opened,
     * the server answers 404, the network stops being usable or any exception occurs; an empty
     * body also returns 0. https URLs get an SSLContext socket factory and the default hostname
     * verifier, other URLs a plain connection.
     */
    public final long downloadFile(String fileUrl, String savePath) {
        HttpURLConnection httpURLConnection;
        // A null or empty URL falls to the plain branch, where new URL throws
        // MalformedURLException and the connection stays null.
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.startsWith("https")) {
            TrustManager[] trustManagers = null;
            try {
                SSLContext instance = SSLContext.getInstance("SSL");
                // Passing null trust managers makes SSLContext.init fall back to the platform's
                // default trust managers.
                instance.init(null, trustManagers, new SecureRandom());
                SSLSocketFactory socketFactory = instance.getSocketFactory();
                try {
                    URL url = new URL(fileUrl);
                    try {
                        httpURLConnection = (HttpsURLConnection) url.openConnection();
                        ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                        ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(socketFactory);
                    } catch (IOException e) {
                        httpURLConnection = null;
                        e.getMessage();
                    }
                } catch (MalformedURLException e) {
                    e.getMessage();
                    httpURLConnection = null;
                }
            } catch (NoSuchAlgorithmException e) {
                httpURLConnection = null;
                e.getMessage();
            } catch (KeyManagementException e) {
                httpURLConnection = null;
                e.getMessage();
            }
        } else {
            try {
                URL url = new URL(fileUrl);
                try {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                } catch (IOException e) {
                    e.getMessage();
                    httpURLConnection = null;
                }
            } catch (MalformedURLException e) {
                e.getMessage();
                httpURLConnection = null;
            }
        }
        // Every failure while opening leaves the connection null, so this single check covers them
        // all.
        if (httpURLConnection == null) {
            return 0;
        }
        // Timeouts are set before getContentLength, the first call that connects, so they apply to
        // that connect.
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(10000);
        // Is -1 when the server sends no length; percent then stays 0 below.
        long contentLength = httpURLConnection.getContentLength();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        long downloaded = 0;
        try {
            // Throwing sends control to the catch, which returns 0, while the finally block closes
            // whatever streams are open.
            if (httpURLConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            inputStream = httpURLConnection.getInputStream();
            // false opens the file for overwrite rather than append, so any earlier contents are
            // replaced.
            outputStream = new FileOutputStream(savePath, false);
            byte[] buffer = new byte[1024];
            int progress = 0;
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    httpURLConnection.disconnect();
                    break;
                } else if (httpURLConnection.getResponseCode() == 404) {
                    notificationManager.cancel(R.layout.update_progress);
                    inputStream.close();
                    outputStream.close();
                    throw new Exception("fail!");
                } else if (Utils.isNetworkUsable(ShowSelfApp.getInstance(), Utils.getNetworkState(ShowSelfApp.getInstance()))) {
                    outputStream.write(buffer, 0, read);
                    downloaded += read;
                    // Integer percent of the bytes so far, e.g. 307200 of 1024000 bytes gives 30;
                    // multiplying before dividing keeps the integer division from truncating to 0.
                    long percent = contentLength > 0 ? (100 * downloaded) / contentLength : 0;
                    // the notification is refreshed in steps of 4 percent
                    if (progress == 0 || percent >= progress) {
                        progress += 4;
                        // Keeps the bar from being set past 100 once the threshold runs beyond it.
                        if (progress <= 100) {
                            remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
                            remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
                            notification.contentView = remoteViews;
                            // The layout id doubles as the notification id, so each notify
                            // replaces the earlier progress display instead of adding a new one.
                            notificationManager.notify(R.layout.update_progress, notification);
                        }
                    }
                } else {
                    // network no longer usable: abort the download
                    notificationManager.cancel(R.layout.update_progress);
                    httpURLConnection.disconnect();
                    inputStream.close();
                    outputStream.close();
                    // 0 reports the abort to the caller, the same value as any other failure.
                    return 0;
                }
            }
            // Reached only at end of stream, after the loop has already disconnected.
            return downloaded;
        } catch (Exception e) {
            e.getMessage();
            return 0;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves every field untouched and only delegates to super.
        if (intent != null) {
            appName = intent.getStringExtra("Key_App_Name");
            downloadUrl = intent.getStringExtra("Key_Down_Url");
            channelId = appName + "ChannelId";
            channelName = appName + "ChannelName";
            // initialized starts true and is cleared only when the .apk file cannot be created; it
            // then decides between showing the notification and stopping.
            ImageFileUtils.initialized = true;
            String dirPath = CachePaths.cacheRoot + "hxUpdateApplication/";
            ImageFileUtils.cacheFile = new File(dirPath);
            // File drops a trailing slash when printed, hence the added "/"; appName "Foo" gives
            // the path of Foo.apk inside hxUpdateApplication under the cache root.
            String apkPath = ImageFileUtils.cacheFile + "/" + appName + ".apk";
            ImageFileUtils.tempFile = new File(apkPath);
            if (!ImageFileUtils.cacheFile.exists()) {
                ImageFileUtils.cacheFile.mkdirs();
            }
            if (!ImageFileUtils.tempFile.exists()) {
                try {
                    ImageFileUtils.tempFile.createNewFile();
                } catch (IOException e) {
                    ImageFileUtils.initialized = false;
                    e.getMessage();
                }
            }
            if (ImageFileUtils.initialized) {
                // "notification" is the value of Context.NOTIFICATION_SERVICE.
                notificationManager = (NotificationManager) getSystemService("notification");
                // From Android O a notification must name a channel, so one is created for this
                // app name and the builder is tied to it; older versions use the channel-less
                // builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = ChannelHelper.createChannel(this.channelName, channelId);
                    ChannelHelper.configureLights(channel);
                    channel.setVibrationPattern(new long[]{(long) 0});
                    ChannelHelper.configureVibration(channel);
                    ChannelHelper.configureSound(channel);
                    NotificationManager manager = this.notificationManager;
                    if (manager != null) {
                        manager.createNotificationChannel(channel);
                    }
                    builder = ApiLevelHelper.newNotificationBuilder(getApplicationContext(), channelId);
                } else {
                    builder = new Notification.Builder(getApplicationContext());
                }
                builder.setDefaults(8);
                builder.setVibrate(new long[]{(long) 0});
                builder.setSound(null);
                // setOnlyAlertOnce keeps each re-posted progress update from sounding or vibrating
                // again.
                builder.setOnlyAlertOnce(true);
                builder.setSmallIcon(R.drawable.ic_launcher);
                notification = builder.build();
                notification.icon = R.drawable.ic_launcher;
                String packageName = getPackageName();
                // The custom layout supplies the whole notification content, and its id is reused
                // as the notification id here and in downloadFile.
                remoteViews = new RemoteViews(packageName, R.layout.update_progress);
                // Devices whose Build.BRAND contains "HUAWEI" get both text views recoloured from
                // a colour resource.
                if (Build.BRAND.contains("HUAWEI")) {
                    remoteViews.setTextColor(R.id.tv_appName, getResources().getColor(R.color.dongbufang_text_change));
                    remoteViews.setTextColor(R.id.tv_progress, getResources().getColor(R.color.dongbufang_text_change));
                }
                remoteViews.setTextViewText(R.id.tv_appName, appName + " " + getResources().getString(R.string.progress_bar_status));
                remoteViews.setTextViewText(R.id.tv_progress, "0%");
                remoteViews.setProgressBar(R.id.pb_progress, 100, 0, false);
                notification.contentView = remoteViews;
                notificationManager.notify(R.layout.update_progress, notification);
                // Started only once the file exists and the notification is posted; when setup
                // fails the service stops instead.
                new WithdrawBaseLevel(this, 2).start();
            } else {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
