/*
 * Caches login and XMPP settings for the whole process in one instance. It loads them once, at
 * construction, from the private preferences file named by TAG. Each setter updates its field and
 * commits that single key synchronously, in most cases only when the value changes. Getters return
 * the cached fields without rereading storage. Writes to the same file from elsewhere are
 * therefore seen only after destroyInstance followed by getInstance builds a new instance.
 */
package com.galvavik.poker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elbetix.ui.activity.ShowSelfApp;

import java.io.Serializable;

public class PokerSharedPreferences implements Serializable {

	private static final long serialVersionUID = -9205971296237813968L;

	/**
	 * Key for mFirstStart; a missing key reads as true.
	 */
	public static final String PREF_LOGIN_FIRST = "pref_login_first";

	public static final String PREF_PASSWORD = "pref_password";

	public static final String PREF_USER_NAME = "pref_user_name";
	
	public static final String PREF_XMPP_SPOT = "pref_xmpp_spot";
	
	public static final String PREF_XMPP_URL = "pref_xmpp_url";
	
	/**
	 * Also used as the name of the preferences file, so renaming it would orphan the stored
	 * settings.
	 */
	private static final String TAG = "ShouLuckSetting";

	private static PokerSharedPreferences sInstance = null;

	/**
	 * Creates the instance lazily; construction reads every setting from storage once.
	 */
	public static PokerSharedPreferences createInstance() {

		if (sInstance == null) {

			sInstance = new PokerSharedPreferences();

		}

		return sInstance;
	}

	/**
	 * Drops the cached instance so the next getInstance builds a new one and rereads storage.
	 * Existing references keep their old cached values.
	 */
	public static void destroyInstance() {

		sInstance = null;
	}
	
	public static PokerSharedPreferences getInstance(){
		if(sInstance == null){
			createInstance();
		}
		
		return sInstance;
	}

	/**
	 * 
	 * 获取设置项的SharedPreferences
	 * 
	 * @return 返回设置项的SharedPreferences
	 */

	private SharedPreferences getDakaSettingSharedPreferences() {

		// Fetched from the application context on every call rather than cached. MODE_PRIVATE
		// keeps the file readable only by this app.
		SharedPreferences sharedpreference = ShowSelfApp.getInstance()
				.getSharedPreferences(TAG, Context.MODE_PRIVATE);

		return sharedpreference;
	}

	/**
	 * 
	 * 获取TS设置项通过SharedPreferences存储的Editor
	 * 
	 * @return 返回设置项存储的Editor
	 */

	private SharedPreferences.Editor getSLSettingEditor() {

		// Returns a new editor each time, so each setter commits its own single-key change.
		return getDakaSettingSharedPreferences().edit();
	}

	/**
	 * 是否需要从SharedPreferences加载设置项
	 */

	private boolean mNeedSync;

	/**
	 * 登录用户名
	 */

	protected String mUserName = "";

	/**
	 * 用户密码
	 */

	protected String mPassword = "";
	
	protected String mXmppUrl = "";
	
	/**
	 * Zero means no port is stored. PokerJavaCppBridge rejects ports that are not positive before
	 * saving one.
	 */
	protected int mXmppSpot = 0;
	
	/**
	 * 是否首次启动
	 */

	private boolean mFirstStart = true;

	public PokerSharedPreferences() {

		initSetting();

	}

	/**
	 * 
	 * 通过存储的sharedpreference初始化设置
	 */

	private void initSetting() {

		// Only this method sets the flag to true, and the first sync clears it. Later public calls
		// to syncSharedPreferences therefore return without rereading.
		mNeedSync = true;

		syncSharedPreferences();
	}

	public String getPassword() {
		return mPassword;
	}

	public String getUserName() {
		return mUserName;
	}

	public int getXmppSpot(){
		return mXmppSpot;
	}
	
	
	public String getXmppUrl(){
		return mXmppUrl;
	}
	
	public boolean isFirstStart() {
		return mFirstStart;
	}

	public void setFirstStart(boolean firstStart) {

		// An equal value returns early, which avoids a disk write.
		if (mFirstStart == firstStart) {
			return;
		} else {
			mFirstStart = firstStart;
		}

		SharedPreferences.Editor editor = getSLSettingEditor();

		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		editor.putBoolean(PREF_LOGIN_FIRST, firstStart).commit();
	}

	public void setPassword(String password) {

		// While no user name is stored, the password is written even if it is unchanged; after
		// that, only a change is written.
		if (TextUtils.isEmpty(mUserName)) {
			mPassword = password;

			SharedPreferences.Editor editor = getSLSettingEditor();

			editor.putString(PREF_PASSWORD, password).commit();

			return;
		}

		if (mPassword.equals(password) == false) {
			mPassword = password;

			SharedPreferences.Editor editor = getSLSettingEditor();

			editor.putString(PREF_PASSWORD, password).commit();
		}

	}

	public void setUserName(String userName) {
		// An empty stored name is always overwritten and committed, even by another empty value; a
		// name that is already set is written only when it differs.
		if (TextUtils.isEmpty(mUserName)) {
			mUserName = userName;

			SharedPreferences.Editor editor = getSLSettingEditor();

			editor.putString(PREF_USER_NAME, userName).commit();

			return;
		}

		if (mUserName.equals(userName) == false) {
			mUserName = userName;

			SharedPreferences.Editor editor = getSLSettingEditor();

			editor.putString(PREF_USER_NAME, userName).commit();
		}
	}
	
	public void setXmppSpot(int xmppSpot){
		if(mXmppSpot != xmppSpot){
			mXmppSpot = xmppSpot;
			
			SharedPreferences.Editor editor = getSLSettingEditor();

			editor.putInt(PREF_XMPP_SPOT, xmppSpot).commit();
		}
	}
	
	public void setXmppUrl(String url){
		// Compares against the cached value, so nothing is written when the URL is unchanged.
		if(mXmppUrl.equals(url) == false){
			mXmppUrl = url;
			
			SharedPreferences.Editor editor = getSLSettingEditor();

			editor.putString(PREF_XMPP_URL, url).commit();
		}
	}

	/**
	 * 
	 * 通过getSharedPreferences获得设置
	 */

	public void syncSharedPreferences() {
		if (mNeedSync == false)
			return;

		SharedPreferences sharedpreferences = getDakaSettingSharedPreferences();

		// These defaults match the field initializers, so a fresh install reads the same state as
		// an unsynced instance: empty strings, port 0 and first start true.
		mUserName = sharedpreferences.getString(PREF_USER_NAME, "");

		mPassword = sharedpreferences.getString(PREF_PASSWORD, "");
		
		mXmppUrl = sharedpreferences.getString(PREF_XMPP_URL, "");
		
		mXmppSpot = sharedpreferences.getInt(PREF_XMPP_SPOT, 0);

		mFirstStart = sharedpreferences.getBoolean(PREF_LOGIN_FIRST, true);

		mNeedSync = false;
	}

}
