/*
 * Builds one shared ReceiverConfig when the class loads, holding ResourceManager's enter-room
 * preload setting.
 */
package app.preload;

import com.elbetix.rsparser.ResourceManager;

public abstract class RoomPreloadHolder {

  public static final ReceiverConfig preLoadEnterRoom;

  static {
    ReceiverConfig config = new ReceiverConfig();
    config.enterRoomPreload = ResourceManager.getPreLoadEnterRoom();
    preLoadEnterRoom = config;
  }
}
