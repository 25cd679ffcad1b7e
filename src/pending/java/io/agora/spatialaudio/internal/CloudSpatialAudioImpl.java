/*
 * Wraps a native cloud spatial audio object whose address is held in mNativeHandle. initialize
 * loads the rtm extension, destroys any earlier native object, and builds a new one from the
 * config and the RTC engine's native handle. Calls that reach native code return -7 until that
 * handle is non-zero. Setting-style calls encode their value as a one-key JSON object, formatted
 * with Locale.US, and pass it to nativeSetParameters. release destroys the native object and
 * zeroes the handle, so the engine can be initialized again afterwards.
 */
package io.agora.spatialaudio.internal;

import android.util.Log;

import io.agora.base.internal.CalledByNative;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.spatialaudio.CloudSpatialAudioConfig;
import io.agora.spatialaudio.ICloudSpatialAudioEngine;
import io.agora.spatialaudio.ICloudSpatialAudioEventHandler;
import io.agora.spatialaudio.RemoteVoicePositionInfo;

import java.util.ArrayList;
import java.util.Locale;

public class CloudSpatialAudioImpl extends ICloudSpatialAudioEngine {
  private final static String TAG = "CloudSpatialAudioImpl";
  private final static String STR_TRUE = "true";
  private final static String STR_FALSE = "false";
  /**
   * Zero means no native object exists; initialize sets it, and release resets it to zero.
   */
  private long mNativeHandle = 0;

  /**
   * Built on the native side so that nativeGetTeammates can return a status code and the uid array
   * together in one object.
   */
  private static class GetTeammatesResult {
    private int retVal;
    private int[] uids;

    @CalledByNative("GetTeammatesResult")
    public GetTeammatesResult(int ret, int[] users) {
      retVal = ret;
      uids = users;
    }
  }

  private native long nativeObjectInit(CloudSpatialAudioConfig config, long engineNativeHandle);

  private static native int nativeDestroy(long nativeHandle);

  private native int nativeSetParameters(long nativeHandle, String parameters);

  private native int nativeEnterRoom(long nativeHandle, String userId, String roomName, int teamId);

  private native int nativeExitRoom(long nativeHandle);

  private native int nativeRenewToken(long nativeHandle, String token);

  private native Object nativeGetTeammates(long nativeHandle);

  private native int nativeAddEventHandler(long nativeHandle, Object eventHandler);

  private native int nativeRemoveEventHandler(long nativeHandle, Object eventHandler);

  private native int nativeUpdateSelfPosition(long nativeHandle, float[] position, float[] axisForward, float[] axisRight, float[] axisUp);

  private native int nativeUpdatePlayerPositionInfo(long nativeHandle, int playerUid, RemoteVoicePositionInfo posInfo);

  @Override
  public int initialize(CloudSpatialAudioConfig config) {
    // A missing RTC engine or an empty app id is rejected with -2 before any native work is done.
    if (config.mRtcEngine == null || config.mAppId.equals("")) {
      return -2;
    }

    // Load rtm extension
    if (!RtcEngine.loadExtension("agora_rtm_loader")) {
      Log.e(TAG, "Rtm extension is not loaded");
    }

    // Destroy any native object left from an earlier initialize before creating a new one.
    release();
    // Binds the new native object to the given RTC engine through its native handle; a zero result
    // means creation failed.
    mNativeHandle = nativeObjectInit(config, config.mRtcEngine.getNativeHandle());
    if (mNativeHandle == 0) {
      return -7;
    }

    // The handler's add result becomes initialize's result, so a nonzero return here still leaves
    // a live native object.
    if (config.mEventHandler != null) {
      return addEventHandler(config.mEventHandler);
    }

    return 0;
  }

  @Override
  public int enableSpatializer(boolean enable, boolean applyToTeam) {
    if (mNativeHandle == 0) {
      return -7;
    }

    // For example, enable true and applyToTeam false send
    // {"rtc.cloud_spatial_audio.enable_audio3d":true,"rtc.cloud_spatial_audio.enable_team_audio3d":false}.
    return nativeSetParameters(mNativeHandle,
        String.format(Locale.US, "{\"rtc.cloud_spatial_audio.enable_audio3d\":%s,"
                + "\"rtc.cloud_spatial_audio.enable_team_audio3d\":%s}",
            enable ? STR_TRUE : STR_FALSE, applyToTeam ? STR_TRUE : STR_FALSE));
  }

  @Override
  public int enterRoom(String userId, String roomName, int teamId) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeEnterRoom(mNativeHandle, userId, roomName, teamId);
  }

  @Override
  public int exitRoom() {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeExitRoom(mNativeHandle);
  }

  @Override
  public int renewToken(String token) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeRenewToken(mNativeHandle, token);
  }

  @Override
  public int setTeamId(int teamId) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeSetParameters(mNativeHandle,
        String.format(Locale.US, "{\"rtc.cloud_spatial_audio.game_team_id\":%d}", teamId));
  }

  @Override
  public int setAudioRangeMode(int audioRangeMode) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeSetParameters(mNativeHandle,
        String.format(Locale.US, "{\"rtc.cloud_spatial_audio.range_audio_mode\":%d}",
            audioRangeMode));
  }

  @Override
  public int getTeammates(ArrayList<Integer> uids) {
    // The list is checked before the handle, so a null list returns -2 even on an uninitialized
    // engine.
    if (uids == null) {
      return -2;
    }

    if (mNativeHandle == 0) {
      Log.e(TAG, "Cloud spatial audio engine is not initialized");
      return -7;
    }

    // Cleared before the native call, so on failure the caller is left with an empty list.
    uids.clear();
    // The cast depends on the native side returning a GetTeammatesResult.
    GetTeammatesResult res = (GetTeammatesResult) nativeGetTeammates(mNativeHandle);
    if (res.retVal != 0) {
      Log.e(TAG, "Cloud spatial audio engine get teammates failed, error: " + res.retVal);
      return res.retVal;
    }
    // Each uid is boxed into the caller's list in the order the native array gives.
    for (int uid : res.uids) {
      uids.add(uid);
    }
    return 0;
  }

  @Override
  public int addEventHandler(ICloudSpatialAudioEventHandler eventHandler) {
    if (mNativeHandle == 0) {
      return -7;
    }
    // The handle is checked first, so an uninitialized engine returns -7 even for a null handler.
    if (eventHandler == null) {
      return -2;
    }

    return nativeAddEventHandler(mNativeHandle, eventHandler);
  }

  @Override
  public int removeEventHandler(ICloudSpatialAudioEventHandler eventHandler) {
    if (mNativeHandle == 0) {
      return -7;
    }
    if (eventHandler == null) {
      return -2;
    }

    return nativeRemoveEventHandler(mNativeHandle, eventHandler);
  }

  @Override
  public int updateSelfPosition(float[] position, float[] axisForward, float[] axisRight, float[] axisUp) {
    if (mNativeHandle == 0) {
      return -7;
    }

    // Each of the four arrays must hold exactly three components, or -2 is returned without a
    // native call.
    if (position.length != 3 || axisForward.length != 3
        || axisRight.length != 3 || axisUp.length != 3) {
      return -2;
    }

    return nativeUpdateSelfPosition(mNativeHandle, position, axisForward, axisRight, axisUp);
  }

  /**
   * Returns -4 whatever the initialization state, since the handle is never checked.
   */
  @Override
  public int updateSelfPositionEx(float[] position, float[] axisForward, float[] axisRight, float[] axisUp, RtcConnection connection) {
    // not supported
    return -4;
  }

  @Override
  public int updatePlayerPositionInfo(int playerId, RemoteVoicePositionInfo posInfo) {
    if (mNativeHandle == 0) {
      return -7;
    }

    // forward is optional, but must have three components when given
    if (posInfo == null || posInfo.position == null || posInfo.position.length != 3
        || (posInfo.forward != null && posInfo.forward.length != 3)) {
      return -2;
    }

    return nativeUpdatePlayerPositionInfo(mNativeHandle, playerId, posInfo);
  }

  @Override
  public int setMaxAudioRecvCount(int maxCount) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeSetParameters(mNativeHandle, String.format(Locale.US,
        "{\"rtc.cloud_spatial_audio.max_hear_count\":%d}", maxCount));
  }

  @Override
  public int setAudioRecvRange(float range) {
    if (mNativeHandle == 0) {
      return -7;
    }

    // With %f and Locale.US, a range of 12.5 is sent as 12.500000, always with a dot as the
    // decimal separator.
    return nativeSetParameters(mNativeHandle, String.format(Locale.US,
        "{\"rtc.cloud_spatial_audio.hear_range\":%f}", range));
  }

  @Override
  public int setDistanceUnit(float unit) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeSetParameters(mNativeHandle, String.format(Locale.US,
        "{\"rtc.cloud_spatial_audio.distance_unit\":%f}", unit));
  }

  @Override
  public int muteLocalAudioStream(boolean mute) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeSetParameters(mNativeHandle,
        String.format(Locale.US, "{\"rtc.cloud_spatial_audio.mute_local_stream\":%s}",
            mute ? STR_TRUE : STR_FALSE));
  }

  @Override
  public int muteAllRemoteAudioStreams(boolean mute) {
    if (mNativeHandle == 0) {
      return -7;
    }

    return nativeSetParameters(mNativeHandle,
        String.format(Locale.US, "{\"rtc.cloud_spatial_audio.mute_all_remote_audio_streams\":%s}",
            mute ? STR_TRUE : STR_FALSE));
  }

  @Override
  protected int release() {
    // The guard makes repeated calls no-ops, which lets initialize call release unconditionally;
    // the result is 0 either way.
    if (mNativeHandle != 0) {
      nativeDestroy(mNativeHandle);
      mNativeHandle = 0;
    }

    return 0;
  }
}
