/*
 * Forwards each broadcast it receives to ShowLuckService by copying the intent and retargeting it
 * at that service, so the service alone decides what each action means. The one exception is a
 * device reboot or shutdown: that case only flags the next launch as a first start in shared
 * preferences and starts nothing.
 */
package com.galvavik.poker.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvavik.poker.PokerSharedPreferences;

public class ShowLuckReceiver extends BroadcastReceiver {
	private static final String TAG = "ShowLuckReceiver";

	public static final String ACTION_AWAKEN = "com.galvavik.poker.action.AWAKEN"; // 唤醒Service
																					// 后执行的动作

	public static final String ACTION_DORMANCY = "com.galvavik.poker.action.DORMANCY"; // 使Service
																						// 进入休眠的
																						// Action

	public static final String ACTION_STOP = "com.galvavik.poker.action.STOP"; // 终止Service

	public static final String CLEAR_NOTIFICATION = "com.galvavik.poker.action.CLEAR"; // 清除notification

	public static final String ACTION_CHECK = "com.galvavik.poker.action.CHECK"; // 检查后重新启动xmpp

	public static final String ACTION_RESTART = "com.galvavik.poker.action.RESTART"; // 重新启动xmpp

	private static long INTERVAL_MILLIS = 60 * 60 * 1000L; // 间隔时间(一个小时)

	private static long TRIGGER_AT_MILLIS = 10 * 1000L; // 触发时间(10秒)

	private void startService(Context context, Intent intent) {
		// Copying the intent keeps its action and extras, so ShowLuckService.onStartCommand can
		// branch on the same action string; setClass turns it into an explicit start of that
		// service.
		Intent newIntent = new Intent(intent);
		newIntent.setClass(context, ShowLuckService.class);
		context.startService(newIntent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(TAG, "------>onReceive()");
		String action = intent.getAction();
		if (ACTION_AWAKEN.equals(action)) {
			startService(context, intent);
		} else if (ACTION_DORMANCY.equals(action)) {
			startService(context, intent);
		} else if (Intent.ACTION_REBOOT.equals(action)
				|| Intent.ACTION_SHUTDOWN.equals(action)) {
			// Reboot and shutdown never start the service; they only set the first-start flag in
			// preferences.
			PokerSharedPreferences.getInstance().setFirstStart(true);
		} else if (ACTION_STOP.equals(action)) {
			startService(context, intent);
		} else if (CLEAR_NOTIFICATION.equals(action)) {
			startService(context, intent);
		} else if (ACTION_RESTART.equals(action)) {
			startService(context, intent);
		} else {
			// Any other action, including null, still reaches the service, which treats unknown
			// actions as a plain start: connect only if not already connected and the app is not
			// in front.
			startService(context, intent);
		}

	}

}
