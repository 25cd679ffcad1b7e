/*
 * Keeps a background XMPP push connection for the stored user, driven by the action strings the
 * receiver forwards to onStartCommand. Each connect runs on a new ServiceThread that reads stored
 * credentials, logs in through the shared RobatXMPPUtil instance, and registers a listener that
 * hands every message with a non-empty subject to the native bridge. The fields mServiceThread,
 * mRobatXMPP and mIsExistConnect record whether a live connection exists, so awaken and default
 * starts skip reconnecting; closeConnect resets the last two. A HandlerThread-backed
 * ServiceHandler processes announcements, where "shutdown" wipes the credentials and stops the
 * service.
 */
package com.galvavik.poker.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.galvavik.poker.PokerJavaCppBridge;
import com.galvavik.poker.PokerSharedPreferences;
import com.galvavik.poker.bean.ShowluckAnnouncement;
import com.galvavik.poker.util.RobatXMPPUtil;

import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;

public class ShowLuckService extends Service {
	private static final String TAG = "ShowLuckService";
	private static final int NOTIFICATION_ID = 1314;
	private static final String SHUTDOWN = "shutdown";
	
	/**
	 * True only when both the stored username and password are non-empty; initUserInfo sets it and
	 * ServiceThread reads it right after, on the same thread.
	 */
	private boolean mIsExistUser = false;

	/**
	 * Taken from isLogin after each login and cleared by closeConnect; together with the null
	 * checks it decides whether an awaken or default start opens a new connection.
	 */
	private boolean mIsExistConnect = false;

	private PacketFilter mFilter;
	private PacketListener mListener;
	/**
	 * Written on ServiceThread and read or cleared on the main thread in onStartCommand, hence
	 * volatile.
	 */
	private volatile RobatXMPPUtil mRobatXMPP;

	private Notification mNotification;
	private NotificationManager mNotificationManager;

	private ServiceHandler mHandler;
	private HandlerThread mHandlerThread;
	private ServiceThread mServiceThread;

	/** 进程是否在后台运行 **/
	private boolean appIsBackgoundRun() {
		Log.v(TAG, "------service-------->appIsBackgoundRun()"
				+ getPackageName());
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Only the top task is requested. Background means its top activity belongs to another
		// package; an empty list returns false, so ACTION_CHECK then leaves the connection alone.
		List<RunningTaskInfo> list = am.getRunningTasks(1);

		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			return !getPackageName().equals(cpn.getPackageName());
		}
		return false;
	}

	private boolean appIsTopRun() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// True only when the top task's activity is from this package; an empty list returns
		// false, so the default start would connect.
		List<RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0
				&& getPackageName().equals(list.get(0).topActivity.getPackageName())) {
			Log.v("xmppdebug","->getPackageName()-->" + getPackageName());
			return true;
		}
		return false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(TAG, "------>onBind()");
		return null;
	}

	@Override
	public void onCreate() {
		// Messages for ServiceHandler run on this dedicated thread instead of the main thread;
		// onDestroy quits it after closing the connection.
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();
		mHandler = new ServiceHandler(mHandlerThread.getLooper());
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.v(TAG, "--->closeConnect");
		closeConnect();
		mHandlerThread.quit();
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		/*
		 * 此处的action有以下几类值：1.开启服务2.关闭连接3.清除消息栏
		 * 
		 */
		String action = null;
		if (intent != null) {
			action = intent.getAction();
		}
		Log.v("xmppdebug", "" + action);
		// Dormancy drops the connection and forgets the thread while the service keeps running, so
		// the next awaken or default start reconnects.
		if (ShowLuckReceiver.ACTION_DORMANCY.equals(action)) { // 关闭连接
			closeConnect();
			mServiceThread = null;
			return START_STICKY;
		} else if (ShowLuckReceiver.ACTION_STOP.equals(action)) {
			closeConnect();
			stopSelf();
			return START_STICKY;
		} else if (ShowLuckReceiver.CLEAR_NOTIFICATION.equals(action)) {
			clearNotification();
			return START_STICKY;
		} else if (ShowLuckReceiver.ACTION_AWAKEN.equals(action)) {// 开始服务
			// Example: after a dormancy, mServiceThread is null, so a new thread starts; with a
			// thread, a held instance and a successful login, nothing happens.
			if (mServiceThread == null || mRobatXMPP == null || !mIsExistConnect) {
				startThread();
			}
		} else if (ShowLuckReceiver.ACTION_CHECK.equals(action)) {
			// A check reconnects only while another app is on top; with the game in front the
			// existing connection is left as it is.
			if (appIsBackgoundRun()) {
				Log.v(TAG, "restart service xmpp!");
				closeConnect();
				startThread();
			} else {
				Log.v(TAG, "The game is running, don't start the xmpp");
			}
		} else if (ShowLuckReceiver.ACTION_RESTART.equals(action)) {
			// Restart always drops the connection and logs in again, whatever is in front.
			closeConnect();
			startThread();
		} else {// 当前没有连接并且应用不在前台的时候才开启连接
			// A null intent, as the system may pass when recreating a START_STICKY service, has no
			// action and lands here too.
			if (mServiceThread == null || mRobatXMPP == null || !mIsExistConnect) {
				boolean istop = appIsTopRun();
				if (!istop) {
					startThread();
				}
			}
		}

		return START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	public final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Case 11 expects a ShowluckAnnouncement in obj; other what values are ignored.
			case 11:
				ShowluckAnnouncement announcement = (ShowluckAnnouncement) msg.obj;
				if (SHUTDOWN.equals(announcement.getContent())) {
					// Content equal to "shutdown" ends the push session for good: stopService
					// clears the stored credentials as well as the connection.
					stopService();
				} else {
					sendNotification(announcement);
				}
				break;
			}
		}
	}

	public class ServiceThread extends Thread {
		@Override
		public void run() {
			super.run();
			initUserInfo(); // 初始化数据
			// Without stored credentials the service stops itself instead of trying to log in.
			if (!mIsExistUser) { // 不存在用户直接返回
				stopSelf();
				return;
			}
			RobatXMPPUtil xmpp = RobatXMPPUtil.getInstance();
			// Stored before login so that closeConnect on the main thread can reach this instance
			// to remove the listener and disconnect it.
			mRobatXMPP = xmpp;
			xmpp.setUserInfo(PokerSharedPreferences.getInstance()
					.getUserName(), PokerSharedPreferences.getInstance()
					.getPassword());
			xmpp.login();
			// The state comes from isLogin rather than from login's return value, because
			// connectOpenfire returns false when already logged in as the same user, while isLogin
			// is still true.
			mIsExistConnect = xmpp.isLogin();
			mFilter = new PacketTypeFilter(org.jivesoftware.smack.packet.Message.class);
			if (mListener != null) {
				// The previous thread's listener is removed first, so a restart does not register
				// a second listener that handles each message twice.
				xmpp.removePacketListener(mListener);
			}
			Log.v("xmppdebug", "启动连接");
			mListener = new PacketListener() {

				@Override
				public void processPacket(Packet packet) {
					Log.v(TAG, "packet.toXML():" + packet.toXML());
					Log.v(TAG, "getSubject():" + ((org.jivesoftware.smack.packet.Message) packet).getSubject());
					Log.v(TAG, "getFrom():" + packet.getFrom());

					String subject = ((org.jivesoftware.smack.packet.Message) packet).getSubject();
					Log.v(TAG, "收消息");
					// Messages without a subject are dropped; otherwise body and subject go to the
					// native bridge.
					if (TextUtils.isEmpty(subject)) {
						return;
					}

					org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
					PokerJavaCppBridge.getInstance().didReceiveXmppMessage(
							message.getBody(), message.getSubject());
				}
			};
			// mRobatXMPP may have been cleared by closeConnect while login ran; then no listener
			// is registered.
			if (mRobatXMPP != null && mListener != null && mFilter != null) {
				Log.v("xmppdebug", "->启动连接");
				xmpp.initRobatListener(mListener, mFilter);
			}

		}
	}

	private void initUserInfo() {
		String userName = PokerSharedPreferences.getInstance().getUserName();
		String password = PokerSharedPreferences.getInstance().getPassword();
		Log.d(TAG, "------------------username=" + userName);
		Log.d(TAG, "------------------password=" + (TextUtils.isEmpty(password) ? "" : "******"));
		// A null or empty value in either field counts as no user.
		if (TextUtils.isEmpty(password) || TextUtils.isEmpty(userName)) {
			mIsExistUser = false;
			return;
		}
		mIsExistUser = true;
	}

	private void sendNotification(ShowluckAnnouncement announcement) {
	}

	private void startThread() {
		mServiceThread = new ServiceThread();
		mServiceThread.start();
	}

	/**
	 * 清除消息
	 */
	private void clearNotification() {
		// Does nothing until mNotification has been set.
		if (mNotification != null) {
			mNotification.number = 0;
			mNotificationManager.cancel(NOTIFICATION_ID);
		}
	}

	private void stopService() {
		// With the credentials emptied, any later ServiceThread finds no user and stops the
		// service.
		PokerSharedPreferences.getInstance().setUserName("");
		PokerSharedPreferences.getInstance().setPassword("");
		closeConnect();
		stopSelf();

	}

	private void closeConnect() {
		// Clearing mRobatXMPP and mIsExistConnect makes the next awaken or default start
		// reconnect; the singleton itself survives and is only disconnected.
		if (mRobatXMPP != null) {
			mIsExistConnect = false;
			mRobatXMPP.removePacketListener(mListener);
			mRobatXMPP.closeConnect();
			mRobatXMPP = null;
		}

	}

}
