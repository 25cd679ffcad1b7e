/*
 * Holds one process-wide ZegoLiveRoom engine, built on the first api() call from an encrypted app
 * ID and app sign, tuned for voice and then initialized. Every api() call re-registers the publish
 * and sound-level callbacks, which turn audio levels into MICRO_SPEAKING and MICRO_SILENT events
 * on the EventBus. setLoginUser must run before the first api() call, because the user is applied
 * only when the engine is built. pauseAudioModule and resumeAudioModule queue their work on one
 * worker thread, and unInitSDK frees the engine so that the next api() call builds a new one.
 */
package com.zego.common;

import android.text.TextUtils;

import com.elbetix.event.NewsClickEvent;
import com.elbetix.rsparser.ResourceManager;
import com.showself.utils.Utils;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import app.ui.ViewUtils;
import d.h.u.ReportData;
import d.h.u.ReportManager;
import d.h.v.Logger;
import d.h.v.AppConfig;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class ZGManager {
	private ZegoLiveRoom zegoliveRoom;
	private boolean isTestEnv = false;
	/**
	 * Threshold that a stream's sound level must cross, strictly, before a speaking or silent
	 * event is posted. A level exactly equal to it triggers nothing. It is reloaded from AppConfig
	 * on every api() call.
	 */
	private float soundLevel=1.0f;
	/**
	 * Sound-level monitor cycle, passed to setCycle and refreshed from AppConfig on every api()
	 * call.
	 */
	private static int SOUND_RATE=500;
	private boolean isSpeaking = false;
	public static final String PREFIX_MIX_STREAM = "mix-";

	public static final String CHANNAL_TITLE_PK ="beelive_pk_";
	public static final String CHANNAL_TITLE_CHAT ="audio_chat_";
	private static ZGManager zgManager;
	private static int audioRate = 56;
	private static String mUserID;
	private static String mUserName;
	/**
	 * Whether the local capture level was last above the threshold. Being a field, it keeps its
	 * value when api() registers a new capture callback.
	 */
	private boolean current_anchor_speaking=false;
	/**
	 * Single worker thread, so queued pause and resume calls run one at a time in the order they
	 * were queued.
	 */
	private final ExecutorService audioExecutor = Executors.newSingleThreadExecutor();
	private ZGManager() {

	}

	private void sendTrack(String desc){
		ReportManager reportUtils = ReportManager.getInstance();
		ReportData reportData = ReportData.obtain();
		reportData.set(0, desc, "", "ZEGO_onInitSDK");
		reportUtils.report(reportData.build());
	}

	public static void setLoginUser(String userID,String userName){
		mUserID =userID;
		mUserName =userName;
	}
	/**
	 * Locks on the class, so concurrent first calls still create only one instance.
	 */
	public static ZGManager sharedInstance() {
		synchronized (ZGManager.class) {
			if (zgManager == null) {
				zgManager = new ZGManager();
			}
		}
		return zgManager;
	}
	/**
	 * Builds and configures the engine only while the field is null, but re-reads the sound
	 * settings and replaces both callbacks on every call. If decryption or parsing throws, the
	 * error is only logged, llAppID and szAppKey keep their initial values, and initSDK still runs
	 * with them.
	 */
	public ZegoLiveRoom api() {
		if (zegoliveRoom == null) {
			long llAppID = 0;
			String strAppID = "";
			String appId = ResourceManager.getConstantsString("mic.link.app.zego.id");
			if (!TextUtils.isEmpty(appId)) {
				try {
					strAppID = ViewUtils.decryptHex(appId, Utils.getConstantsKey());
					llAppID = Long.parseLong(strAppID);
				} catch (Exception e) {
					Logger.e("Exception", "Exception----" + e.getMessage());
				}
			}
			String appKey = ResourceManager.getConstantsString("mic.link.app.zego.key");
			byte[] szAppKey = null;
			if (!TextUtils.isEmpty(appKey)) {
				try {
					String strAppKey = ViewUtils.decryptHex(appKey, Utils.getConstantsKey());
					String[] szSource = null;
					if (!TextUtils.isEmpty(strAppKey)) {
						// Strips every "0x" and splits on commas, so "0x0a,0xff" becomes
						// ["0a","ff"].
						szSource = strAppKey.replaceAll("0x", "").split(",");
					}
					if (szSource != null) {
						szAppKey = new byte[szSource.length];
						for (int i = 0; i < szSource.length; ++i) {
							// Each token is parsed as hex and narrowed to a byte: "0a" gives 10,
							// and "ff" gives 255, which is stored as -1.
							szAppKey[i] = (byte) (Integer.valueOf(szSource[i], 16).intValue());
						}
					}
				} catch (Exception e) {
					Logger.e("Exception", "Exception----" + e.getMessage());
				}
			}
			zegoliveRoom = new ZegoLiveRoom();
			ZegoLiveRoom.setTestEnv(isTestEnv);
			// Uses whatever setLoginUser last stored, which may be null if it was never called.
			ZegoLiveRoom.setUser(mUserID, mUserName);

			ZegoLiveRoom.setAudioDeviceMode(2);
			zegoliveRoom.enableAEC(true);
			zegoliveRoom.setAECMode(2);
			zegoliveRoom.enableAGC(true);
			zegoliveRoom.enableNoiseSuppress(true);
			zegoliveRoom.enableTransientNoiseSuppress(true);
			zegoliveRoom.setNoiseSuppressMode(1);
			audioRate = AppConfig.getAudioBitrate();
			// The configured value is multiplied by 1000 before it is passed on: a configured 56
			// is sent as 56000.
			zegoliveRoom.setAudioBitrate(audioRate*1000);
			zegoliveRoom.initSDK(llAppID, szAppKey, new IZegoInitSDKCompletionCallback() {
				@Override
				public void onInitSDK(int StateCode) {
					// Logs every state code, including success, and sends a tracking report only
					// for the three codes handled below.
					Logger.e("Zego", "zego init err: " + StateCode);
					switch (StateCode) {
						case 20000001:
							sendTrack("配置文件解密失败,请检查 AppID 和 AppSign 是否正确");
							break;
						case 21200007:
							sendTrack("无法连接配置服务器,请检查网络是否正常");
							break;
						case 21200028:
							sendTrack("连接配置服务器超时,请检查网络是否正常");
							break;
						default:
							break;
					}
				}
			});
		}

		SOUND_RATE=AppConfig.getSoundRate();
		soundLevel=AppConfig.getSoundLevel();
		zegoliveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
			@Override
			public void onPublishStateUpdate(int rs, String streamID, HashMap<String, Object> hashMap) {
				// Reports each publish result, marked as success only when rs is 0, together with
				// the stream ID.
				ZGManager.this.sendTrack((rs == 0 ? "既构sdk推流成功：" : "既构sdk推流失败：") + rs + ",s=" + streamID);
				Logger.d("----onCaptureVideoFirstFrame---onPublishStateUpdate--->>" + rs + ",s=" + streamID);
		    }
			@Override
			public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

	        	}
			@Override
			public void onJoinLiveRequest(int i, String s, String s1, String s2) {

			}

			@Override
			public void onCaptureVideoSizeChangedTo(int width, int height) {

			}

			@Override
			public void onCaptureVideoFirstFrame() {

			}

			@Override
			public void onCaptureAudioFirstFrame() {

			}
		});
		ZegoSoundLevelMonitor.getInstance().setCallback(new IZegoSoundLevelCallback() {
			private ZegoSoundLevelInfo[] mZegoSoundLevelInfos;
			// Detects threshold crossings per stream by comparing each new level with the previous
			// update's level for the same streamID. The first update is only stored. A stream
			// missing from the previous array produces no event. Example with a threshold of 1.0:
			// previous 0.5, now 3.0 posts MICRO_SPEAKING, and previous 3.0, now 0.5 posts
			// MICRO_SILENT.
			@Override
			public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
				if (null!=mZegoSoundLevelInfos){
					for (ZegoSoundLevelInfo zegoSoundLevelInfo:zegoSoundLevelInfos){
						for (ZegoSoundLevelInfo levelInfo:mZegoSoundLevelInfos){
							if (levelInfo.streamID.equals(zegoSoundLevelInfo.streamID)){
								if (zegoSoundLevelInfo.soundLevel > soundLevel && levelInfo.soundLevel < soundLevel) {
									EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SPEAKING, zegoSoundLevelInfo.streamID));
								} else if (zegoSoundLevelInfo.soundLevel < soundLevel && levelInfo.soundLevel > soundLevel) {
									EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SILENT, zegoSoundLevelInfo.streamID));
								}
							}
						}
					}
				}
				// The array is kept for the next comparison even when no event fired.
				mZegoSoundLevelInfos =zegoSoundLevelInfos;
			}

			@Override
			public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo zegoSoundLevelInfo) {
				if (zegoSoundLevelInfo.soundLevel > soundLevel&&!current_anchor_speaking) {
					EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SPEAKING, zegoSoundLevelInfo.streamID));
					current_anchor_speaking=true;
				} else if (zegoSoundLevelInfo.soundLevel <soundLevel&&current_anchor_speaking) {
					EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.MICRO_SILENT, zegoSoundLevelInfo.streamID));
					current_anchor_speaking=false;
				}
			}
		});
		ZegoSoundLevelMonitor.getInstance().setCycle(SOUND_RATE);
		return zegoliveRoom;
	}

	public boolean isTestEnv() {
		return isTestEnv;
	}

	public void pauseAudioModule() {
		// Calls run one at a time on a single worker thread, in the order they were made.
		audioExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// The field is read once into a local, so an unInitSDK that nulls it after the
				// check cannot affect this task.
				ZegoLiveRoom room = zegoliveRoom;
				if (room != null){
					room.pauseModule(12);
					Utils.errorLog("关闭音频模块");
				}
			}
		});
	}
	public void resumeAudioModule() {
		audioExecutor.execute(new Runnable() {
			@Override
			public void run() {
				ZegoLiveRoom room = zegoliveRoom;
				if (room != null){
					Utils.errorLog("开启音频模块");
					room.resumeModule(12);
				}
			}
		});
	}
	/**
	 * Clearing the field makes the next api() call build and initialize a fresh engine.
	 */
	public void unInitSDK() {
		if (zegoliveRoom != null) {
			zegoliveRoom.unInitSDK();
			zegoliveRoom = null;
		}
	}


	public static final int PK_VOICE = 100;
}
