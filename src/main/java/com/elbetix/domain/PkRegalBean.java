/*
 * Holds one PK record made of a room id, an avatar, a user id and a highest win streak. The static
 * jsonToBean builds it from a JSON object, and toString shows it as text.
 */
package com.elbetix.domain;

import org.json.JSONObject;

public class PkRegalBean {
    private int  roomId;
    private String avatar;
    private int  uid;
    private int  winMax;//当前最高pk连胜

    /**
     * Expects a non-null object. Every key is optional: a missing one leaves 0 in the ints and the
     * opt* default in avatar.
     */
    public static PkRegalBean jsonToBean(JSONObject jsonObject) {
        PkRegalBean pkRegalBean=new PkRegalBean();
        pkRegalBean.setRoomId(jsonObject.optInt("roomId"));
        pkRegalBean.setAvatar(jsonObject.optString("avatar"));
        pkRegalBean.setUid(jsonObject.optInt("uid"));
        pkRegalBean.setWinMax(jsonObject.optInt("winMax"));
        return pkRegalBean;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getUid() {
        return uid;
    }

    public int getWinMax() {
        return winMax;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWinMax(int winMax) {
        this.winMax = winMax;
    }
    @Override
    public String toString() {
        return "PkRegalBean{" +
                "roomId=" + roomId +
                ", avatar='" + avatar + '\'' +
                ", uid=" + uid +
                ", winMax=" + winMax +
                '}';
    }

}
