/*
 * Holds a room from the room list service: its roomid and a uid, both Long, with plain accessors.
 */
package com.galvavik.core.domain;

/**
 * A room of the room list service.
 */
public class ShallCustRoom {

    private Long roomid;
    private Long uid;

    public Long getRoomid() {
        return roomid;
    }

    public void setRoomid(Long roomid) {
        this.roomid = roomid;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
