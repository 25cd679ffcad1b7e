/*
 * Returns a room number together with the list of its audience members.
 */
package com.galvavik.core.api.result.data;

import com.galvavik.core.api.data.RoomAudience;
import com.galvavik.core.api.result.ResultData;

import java.util.List;

public class RoomAudienceResultData implements ResultData {
    /**
     * Held by reference and null until set; an empty list and null are kept distinct.
     */
    private List<RoomAudience> audiences;
    private Integer roomid;

    public List<RoomAudience> getAudiences() {
        return audiences;
    }

    public Integer getRoomid() {
        return roomid;
    }

    public void setAudiences(List<RoomAudience> audiences) {
        this.audiences = audiences;
    }

    public void setRoomid(Integer roomid) {
        this.roomid = roomid;
    }
}
