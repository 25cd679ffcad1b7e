/*
 * Gives static access to device and app details and to XMPP setup and sending, and declares a
 * native callback for incoming XMPP messages. connectXmpp first has checkUserInfo validate the
 * credentials and store them in PokerSharedPreferences. It then posts a RESTART broadcast through
 * the application's main handler. State is kept in a single shared instance and in the preferences
 * singleton.
 */
package com.galvavik.poker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.galvavik.poker.util.RobatXMPPUtil;
import com.elbetix.domain.SystemInfo;
import com.elbetix.ui.activity.ShowSelfApp;

public class PokerJavaCppBridge {

	private static final String TAG = PokerJavaCppBridge.class.getSimpleName();
	/**
	 * Holds the last constructed instance. The public constructor overwrites it, so the newest
	 * object wins even if getInstance already created one.
	 */
	private static PokerJavaCppBridge sInstance = null;
	
	public PokerJavaCppBridge(){
		sInstance = this;
	}
	
	/**
	 * Returns false only when a field is empty or the port is not positive. Otherwise it returns
	 * true whether or not anything changed. Differing values are written through the four setters,
	 * and each setter commits only its own key when that value changed.
	 */
	private boolean checkUserInfo(String userName, String password, String xmppUrl, int xmppSpot){
		if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || TextUtils.isEmpty(xmppUrl) || xmppSpot <= 0){
			Log.e(TAG, "check userinfo fail!");
			return false;
		}
		
		PokerSharedPreferences pref = PokerSharedPreferences.getInstance();
		if(userName.equals(pref.getUserName()) && password.equals(pref.getPassword()) && xmppUrl.equals(pref.getXmppUrl()) && xmppSpot == pref.getXmppSpot()){
			return true;
		}
		
		pref.setPassword(password);
		pref.setUserName(userName);
		pref.setXmppSpot(xmppSpot);
		pref.setXmppUrl(xmppUrl);
		
		return true;
	}
	
	public static void connectXmpp(String userName, String password, String xmppUrl, int xmppSpot){
		PokerJavaCppBridge pokerBridge = getInstance();
		// The RESTART broadcast is sent on every valid call, even when the stored details already
		// matched.
		if(pokerBridge.checkUserInfo(userName, password, xmppUrl, xmppSpot)){
			
			Log.d(TAG, "xxxxxxxxx");

			// Posted to the app's main handler, so the broadcast is sent from that handler's
			// thread rather than the caller's.
			ShowSelfApp.getInstance().mainHandler.post(new Runnable(){
				@Override
				public void run() {
					ShowSelfApp.getInstance().sendBroadcast(new Intent("com.galvavik.poker.action.RESTART"));
				}
				
			});
			
		}
	}
	
	public static String getAppVersion(){
		return SystemInfo.getShareSystem().getA_appver();
	}
	
	/**
	 * Reads the default display's metrics into a fresh DisplayMetrics and returns its density
	 * scale factor.
	 */
	public static float getDensity(){
		DisplayMetrics metrics = new DisplayMetrics();
	    WindowManager wm = (WindowManager) ShowSelfApp.getInstance().getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(metrics);
	    return metrics.density;
	}
	
	public static String getDeviceModel(){
		return Build.DEVICE;
	}
	
	/**
	 * Creates the instance lazily on the first call; the constructor itself stores it in
	 * sInstance.
	 */
	public static PokerJavaCppBridge getInstance(){
		if(sInstance == null)
			sInstance = new PokerJavaCppBridge();
		return sInstance;
	}
	
	public static String getSystemVersion(){
		return Build.VERSION.RELEASE;
	}
	
	public static void sendMassage(String topicId, String message){
	
		// Only the topic id is logged, not the message body.
		RobatXMPPUtil.getInstance().sendIQMessage(topicId, message);
		Log.d(TAG, "msg: " + topicId);
		
	}
	
	
	/**
	 * Implemented in native code; callers pass the sender and the message text.
	 */
	public native void didReceiveXmppMessage(String from, String message);
	
}
