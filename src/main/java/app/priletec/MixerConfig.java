/*
 * Holds a PK mix's shared state: engine, room helper, size source, inputs, stream IDs, task,
 * per-stream volumes and the listener that MixerStartListener notifies. It also gives each mixer
 * input its volume.
 */
package app.priletec;

import app.stats.PlayStats;
import permission.PermissionCallback;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.entity.ZegoMixerInput;
import im.zego.zegoexpress.entity.ZegoMixerTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import live.zego.LiveEngineManager;

public final class MixerConfig {
   public ZegoExpressEngine engine;
   public LiveEngineManager roomHelper;
   public PlayStats videoConfig;
   public String roomName;
   public ArrayList inputs;
   public CopyOnWriteArrayList streamIds;
   public ZegoMixerTask task;
   public HashMap volumeMap;
   public String taskId;
   public boolean mixing;
   public int defaultVolume;
   public String outputUrl;
   public PermissionCallback mixListener;
    
   public final void applyInputVolume(ZegoMixerInput input) {
      HashMap volumes = this.volumeMap;
      // A stream ID found in volumeMap gets its stored volume, and any other gets defaultVolume.
      // For example, with {"a"=50} and a default of 100, input "a" gets 50 and "b" gets 100.
      if(volumes.size() > 0 && volumes.containsKey(input.streamID)) {
         input.volume = (Integer) volumes.get(input.streamID);
      } else {
         input.volume = this.defaultVolume;
      }
   }
}
