package io.agora.spatialaudio;

import io.agora.spatialaudio.internal.CloudSpatialAudioImpl;

import java.util.ArrayList;

/**
 * The ICloudSpatialAudioEngine class includes the main method interface for the cloud spatial audio engine.
 * To call its methods, use the instance created by the ICloudSpatialAudioEngine.create method.
 */
public abstract class ICloudSpatialAudioEngine extends IBaseSpatialAudioEngine {
  /**
   * Shared by create() and destroy(); read and written only under the class lock.
   */
  private static ICloudSpatialAudioEngine mInstance = null;

  /**
   * The Audio range mode.
   */
  public static class AudioRangeMode {
    /**
     * Hear all players.
     */
    public static final int AUDIO_RANGE_MODE_WORLD = 0;
    /**
     * Only hear the players who are in the same team.
     */
    public static final int AUDIO_RANGE_MODE_TEAM = 1;

    private AudioRangeMode() {
    }
  }

  /**
   * Create an ICloudSpatialAudioEngine instance.
   */
  public static ICloudSpatialAudioEngine create() {
    // Lazy singleton: repeated calls return the same instance until destroy() clears it.
    synchronized (ICloudSpatialAudioEngine.class) {
      if (mInstance == null) {
        mInstance = new CloudSpatialAudioImpl();
      }
      return mInstance;
    }
  }

  /**
   * Dispose the instance of ICloudSpatialAudioEngine.
   */
  public static void destroy() {
    synchronized (ICloudSpatialAudioEngine.class) {
      if (mInstance != null) {
        // Native resources are released before the reference is cleared, so a later create()
        // builds a fresh, uninitialized instance.
        mInstance.release();
        mInstance = null;
      }
    }
  }

  public abstract int initialize(CloudSpatialAudioConfig config);

  public abstract int enableSpatializer(boolean enableSpatializer, boolean applyToTeam);

  public abstract int enterRoom(String userId, String roomName, int teamId);

  public abstract int exitRoom();

  public abstract int renewToken(String token);

  public abstract int setTeamId(int teamId);

  public abstract int setAudioRangeMode(int audioRangeMode);

  public abstract int getTeammates(ArrayList<Integer> uids);

  public abstract int addEventHandler(ICloudSpatialAudioEventHandler eventHandler);

  public abstract int removeEventHandler(ICloudSpatialAudioEventHandler eventHandler);

  protected abstract int release();
}
