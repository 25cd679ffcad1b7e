/*
 * Holds one entry of a team mass list: avatar, nickname, room id and a massData value, all set
 * through setters.
 */
package com.elbetix.show.bean;

public class TeamMassListBean {
    private String avatar;
    /**
     * massData is a long, so it can hold values beyond the int range used by the counters in the
     * other beans.
     */
    private long massData;
    private String nickName;
    private int roomID;

    public String getAvatar() {
        return avatar;
    }

    public long getMassData() {
        return massData;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRoomID() {
        return roomID;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMassData(long massData) {
        this.massData = massData;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }
}
