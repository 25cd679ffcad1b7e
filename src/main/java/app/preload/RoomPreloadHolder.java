package app.preload;

import com.elbetix.rsparser.ResourceManager;

public abstract class RoomPreloadHolder {

  public static final ReceiverConfig preLoadEnterRoom;

  static {
    ReceiverConfig c = new ReceiverConfig();
    c.enterRoomPreload = ResourceManager.getPreLoadEnterRoom();
    preLoadEnterRoom = c;
  }
}
