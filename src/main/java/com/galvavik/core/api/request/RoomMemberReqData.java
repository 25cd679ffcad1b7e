/*
 * Carries the group id, room id and user id of a room member request, on top of whatever
 * SystemData supplies.
 */
package com.galvavik.core.api.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RoomMemberReqData extends SystemData {

    private Integer groupid;
    /**
     * Jackson maps the JSON key "roomid" to this field; without it the key would follow the getter
     * name as "roomId".
     */
    @JsonProperty("roomid")
    private Long roomId;
    private Long uid;

    public Integer getGroupid() {
        return groupid;
    }

    public Long getRoomId() {
        return roomId;
    }

    public Long getUid() {
        return uid;
    }

    public void setGroupid(Integer groupid) {
        this.groupid = groupid;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
