// Stand-in for the old ZEGO LiveRoom SDK (not served, native): room information.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
    public String roomID;
}
