/*
 * Runs in the background for the logged-in session. On creation it loads the saved login info,
 * listens to the gyroscope when the login info allows it, and registers a receiver for the app's
 * background, foreground and launch actions and for connectivity changes. It then creates a packet
 * listener and starts a login sync thread. Each gyroscope reading is scaled, rounded and joined
 * into one delimited string on the shared SystemInfo object. onDestroy undoes both registrations
 * and starts a deferred task on a new thread. sendReceipt answers a packet's sender with the id of
 * the message it carried.
 */
package com.elbetix.ui.activity;

import app.dialog.MessageStore;
import app.dialog.MultiTaskHelper;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.appcompat.app.ScreenBroadcastReceiver;

import app.base.LoginSyncThread;
import app.base.MessagePacketListener;
import net.RefreshCallback;
import app.tasks.DeferredTask;

import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.MessageDataInfo;
import com.elbetix.domain.SystemInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.XmppManager;
import com.showself.utils.Utils;

import java.util.List;

import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowselfService extends Service implements RefreshCallback, SensorEventListener {
    public static boolean isStarted;
    /**
     * Static handle to the running service, assigned in both onCreate and onStart.
     */
    public static ShowselfService instance;

    /**
     * Loaded in onCreate and loaded again in onStartCommand when it is missing or has user id 0.
     */
    public LoginResultInfo loginInfo;
    ScreenBroadcastReceiver actionReceiver;
    private SensorManager sensorManager;
    private Sensor gyroscope;
    public static long lastActiveTime;
    public MessagePacketListener chatManager;
    public MultiTaskHelper taskHelper;
    public MessageStore messageStore;

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not offered, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loginInfo = AppUtils.getLoginInfo();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // loginInfo must be non-null here, because getGbswitch is called without a check; only a
        // value of 1 turns on gyroscope updates.
        if(loginInfo.getGbswitch() ==1)
             sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_UI);

        instance = this;
        // Gets the actions added to the filter below; onDestroy unregisters it.
        actionReceiver = new ScreenBroadcastReceiver(this, 12);
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.showself.action_enter_background");
        intentFilter.addAction("com.showself.action_enter_foreground");
        intentFilter.addAction("com.showself.action_finish_launch");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Utils.registerReceiverCompat(this, actionReceiver, intentFilter);

        chatManager = new MessagePacketListener(this);
        new LoginSyncThread(this, 0).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // The closing work runs on its own thread so onDestroy does not block the main thread.
        new Thread(new DeferredTask(13)).start();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        instance = this;
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        // The intent can be null when the system restarts the service, and then action stays null.
        if (intent != null) {
            action = intent.getAction();
        }
        if (action != null && action.equals("com.showself.ui.mid_notification")) {
            // A user id of 0 is handled like a missing login, so the stored login info is read
            // again.
            if (loginInfo == null || loginInfo.getUserId() == 0) {
                loginInfo = AppUtils.getLoginInfo();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String appPackageName = getPackageName();

        // Only the most recent task is asked for; the result is false when no task is reported or
        // its top activity is null.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        return appProcesses.size() > 0 && appProcesses.get(0) != null && appProcesses.get(0).topActivity != null && appPackageName.equals(appProcesses.get(0).topActivity.getPackageName());
    }

    @Override
    public void refresh(Object... params) {

    }

    /**
     * Keeps the part of the sender before '@' as the recipient, so "abc@xyz/r" goes to "abc", and
     * sends {"_res": id}. Nothing is sent when the message id is null or empty.
     */
    public static void sendReceipt(ShowselfService context, Packet packet, MessageDataInfo mdi) {
        String from = packet.getFrom().trim();
        String[] split = from.split("@");
        if (!TextUtils.isEmpty(mdi.getId())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("_res", mdi.getId());
                XmppManager.getInstance().sendMessage2(split[0], jsonObject.toString());
            } catch (JSONException e) {
                // the receipt is skipped when its JSON cannot be built
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void onSensorChanged(SensorEvent event) {

        if(event.sensor.getType() == Sensor.TYPE_GYROSCOPE){
            // The value is multiplied by 100 and rounded to four decimals: 0.0123456 becomes
            // 1.23456, then 12345.6, rounds to 12346 and ends as 1.2346.
            float sx = Math.round(event.values[0] * 100 * 10000)/10000f;
            float sy = Math.round(event.values[1] * 100 * 10000)/10000f;
            float sz = Math.round(event.values[2] * 100 * 10000)/10000f;
            SystemInfo systemInfo = SystemInfo.getShareSystem();
            // The string is x, y, z joined by Utils.getDelimiter(), and each reading replaces the
            // previous one.
            systemInfo.setSensor(sx+ Utils.getDelimiter()+sy+Utils.getDelimiter()+sz);
        }
    }

}
