/*
 * Result data pairing an anchor's user id with the id of its room; both are boxed Longs and may be
 * null.
 */
package com.galvavik.userservice.api.result;

import com.galvavik.core.api.result.ResultData;

/**
 * An anchor and the room it owns.
 */
public class AnchorLevelOneResultData implements ResultData {

    private Long uid;
    private Long roomid;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getRoomid() {
        return roomid;
    }

    public void setRoomid(Long roomid) {
        this.roomid = roomid;
    }
}
