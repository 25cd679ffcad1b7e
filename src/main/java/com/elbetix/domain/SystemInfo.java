/*
 * Gathers device, app and request settings into one shared instance, which getShareSystem creates
 * on its first call. The private constructor reads telephony IDs, supported ABIs, the OS release
 * and the app version name. It also reads a '#'-joined pair from the myLoginInfo preferences and
 * an interface MAC address, then fixes the timeout, retry count and key fields. Setters overwrite
 * any field on the shared instance. The two device-label getters query the imported Main class
 * through a Listener and store whatever the listener reports, so a value may appear only on a
 * later call.
 */
package com.elbetix.domain;

import app.account.AppSession;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.elbetix.ui.activity.ShowSelfApp;
import com.showself.utils.Utils;

import java.net.NetworkInterface;

public class SystemInfo {
	private String imei;
	private String imsi;
	private String cpuInfo;
	private String sensor;
	private String systemVersion;
	private String appVersion;
	private int terminal;
	private static SystemInfo shareSystem;
	private int defaultTimeOutSeconds;
	private int repeatRequestCount;
	private String idfa;
	private String a_appver;
	private int sKeyVersion;
	private String sKeyString;
	private String baidu_userid;
	private String baidu_channelid;
	private String mSMDeviceLabel = null;
	private String mSMDeviceId=null;
	private String macaddr;

	/**
	 * Called only from getShareSystem. It reads ShowSelfApp.getInstance(), so the application
	 * object must exist before the first call.
	 */
	private SystemInfo() {
		TelephonyManager tm = (TelephonyManager) ShowSelfApp.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		// The CPU read needs no permission. The two phone reads share one try. If getDeviceId
		// throws, imsi is not read.
		cpuInfo = getMyCpuInfo();
		try {
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (Exception e) {
			e.toString();
		}
		// A null or empty IMEI falls back to idfa. A null or empty IMSI becomes an empty string,
		// so getImsi does not hand back null.
		if(TextUtils.isEmpty(imei))
			imei = idfa;
		if(TextUtils.isEmpty(imsi))
			imsi = "";
		
		systemVersion = android.os.Build.VERSION.RELEASE;
		terminal=2;

		appVersion = "1.5.0";
		defaultTimeOutSeconds = 15;
		repeatRequestCount = 1;
		a_appver = Utils.getPackageInfo(ShowSelfApp.getInstance().getApplicationContext()).versionName;
		sKeyVersion = 61;
		sKeyString = "aaaaaaaaaaaaaaaa";
		AppSession.getDefaultInstance();
		SharedPreferences sp = ShowSelfApp.getInstance().getSharedPreferences("myLoginInfo", Context.MODE_PRIVATE);
		String bpinfo = sp.getString("bpi", null);
		// The stored value is split on '#': "u1#c9" gives userid u1 and channelid c9. With no '#',
		// neither field is set and both stay null.
		if(bpinfo != null){
			String[] infos = bpinfo.split("#");
			if(infos != null && infos.length > 1){
				baidu_userid = infos[0];
				baidu_channelid = infos[1];
			}
		}
		// default MAC address kept when no interface address can be read
		String strMacAddr = "02:00:00:00:00:00";
		StringBuffer buf = new StringBuffer();
		try {
			// eth1 is tried before wlan0. If neither exists, the default address above is kept.
			NetworkInterface  networkInterface = NetworkInterface.getByName("eth1");
			if(networkInterface == null){
				networkInterface = NetworkInterface.getByName("wlan0");
			}
			if(networkInterface != null){
				byte[] addr = networkInterface.getHardwareAddress();
				// Each byte becomes two uppercase hex digits plus a colon, so bytes 0A 1B give
				// "0A:1B:" before the trailing colon is dropped. A null address array throws
				// inside the try and leaves the default.
				for (byte b : addr) {
					buf.append(String.format("%02X:", b));
				}
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				strMacAddr = buf.toString();
			}

		} catch (Exception e) {
			e.getMessage();
		}
		macaddr = strMacAddr;
	}

	/**
	 * 单例
	 */
	public static SystemInfo getShareSystem() {
		// Builds the shared instance lazily. Passing null to setShareSystem makes the next call
		// build a new one, which rereads every device value.
		if (shareSystem == null) {
			shareSystem = new SystemInfo();
		}
		return shareSystem;
	}

	public static void setShareSystem(SystemInfo shareSystem) {
		SystemInfo.shareSystem = shareSystem;
	}

	public String getImei() {
		return imei;
	}


	public String getCpuInfo() {
		return cpuInfo;
	}

	public void setCpuInfo(String cpuInfo) {
		this.cpuInfo = cpuInfo;
	}
	
	public String getImsi() {
		return imsi;
	}

	public String getSensor() {
		return sensor;
	}

	public void setSensor(String sensor) {
		this.sensor = sensor;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}
	
	public int getTerminal() {
		return terminal;
	}

	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public int getDefaultTimeOutSeconds() {
		return defaultTimeOutSeconds;
	}

	public void setDefaultTimeOutSeconds(int defaultTimeOutSeconds) {
		this.defaultTimeOutSeconds = defaultTimeOutSeconds;
	}

	public int getRepeatRequestCount() {
		return repeatRequestCount;
	}

	public void setRepeatRequestCount(int repeatRequestCount) {
		this.repeatRequestCount = repeatRequestCount;
	}

	public String getIdfa() {
		return idfa;
	}

	/**
	 * Strips a leading "DU_", so "DU_x7" becomes "x7". Null, empty or unprefixed values come back
	 * unchanged.
	 */
	public String getIdfaClearDU() {
		String result = idfa;
		if (!TextUtils.isEmpty(result)) {
			if (idfa.startsWith("DU_")) {
				result = result.substring(3);
			}
		}
		return result;
	}
	
	public void setDeviceIdfar(String idfar) {
		this.idfa = idfar;
	}

	public String getA_appver() {
		return a_appver;
	}

	public void setA_appver(String a_appver) {
		this.a_appver = a_appver;
	}

	public int getsKeyVersion() {
		return sKeyVersion;
	}

	public void setsKeyVersion(int sKeyVersion) {
		this.sKeyVersion = sKeyVersion;
	}

	public String getsKeyString() {
		return sKeyString;
	}

	public void setsKeyString(String sKeyString) {
		this.sKeyString = sKeyString;
	}

	/**
	 * Joins Build.SUPPORTED_ABIS with commas and no trailing comma: {arm64-v8a, armeabi-v7a} gives
	 * "arm64-v8a,armeabi-v7a". A null or empty array gives an empty string.
	 */
	public String getMyCpuInfo(){
		String abis[] = android.os.Build.SUPPORTED_ABIS;
		StringBuilder sb = new StringBuilder();
		if(abis != null && abis.length > 0){
			for (int i = 0; i < abis.length; i++) {
				sb.append(abis[i]);
				if(i != abis.length - 1){
					sb.append(',');
				}
			}
		}
		return sb.toString();
	}

	public String getBaidu_userid() {
		return baidu_userid;
	}

	public void setBaidu_userid(String baidu_userid) {
		this.baidu_userid = baidu_userid;
	}

	public String getBaidu_channelid() {
		return baidu_channelid;
	}

	public void setBaidu_channelid(String baidu_channelid) {
		this.baidu_channelid = baidu_channelid;
	}

	public String getSMDeviceId(){
		// Queries only while nothing is stored. The result arrives through the listener, so if it
		// has not fired by the time getQueryID returns, this call returns null and a later call
		// returns the stored value.
		if(mSMDeviceId == null){
			try {
				cn.shuzilm.core.Main.getQueryID(ShowSelfApp.appContext, "", "", 1,new Listener() {
					@Override
					public void handler(String result){
						mSMDeviceId = result;
					}
				});
			}catch (Exception e){
					e.printStackTrace();
			}
		}
		return mSMDeviceId;
	}

	public String getSMDeviceLabel(){
		// Uses the same store-on-callback pattern as getSMDeviceId, but has no try, so an
		// exception from getDeviceLabel reaches the caller.
		if(mSMDeviceLabel == null){
			cn.shuzilm.core.Main.getDeviceLabel(0, new Listener() {
				@Override
				public void handler(String result) {
					mSMDeviceLabel = result;
				}
			});
		}
		return mSMDeviceLabel;
	}

	public void setSMDeviceId(String mSMDeviceId) {
		this.mSMDeviceId = mSMDeviceId;
	}

	public void setSMDeviceLabel(String mSMDeviceLabel) {
		this.mSMDeviceLabel = mSMDeviceLabel;
	}

	public String getMacaddr() {
		return macaddr;
	}

	public void setMacaddr(String macaddr) {
		this.macaddr = macaddr;
	}

}
