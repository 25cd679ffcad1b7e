package com.elbetix.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * One anchor of a PK as PKInfo parses it: room, user, name, avatar, level, status, the money
 * (score) the room has collected with its update time, the win streak and the users who gave
 * most. userContributes starts empty and is replaced when the reply lists contributors.
 */
public class PKAnchorInfo {
    private int uid;
    private int roomId;
    private String nickname;
    private String avatar;
    private String level;
    private int status;
    private int money;
    private long coinUpdateTime;
    private int winTimes;
    public List<RoomPkJinzhuBean> userContributes = new ArrayList<RoomPkJinzhuBean>();

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public long getCoinUpdateTime() {
        return coinUpdateTime;
    }

    public void setCoinUpdateTime(long coinUpdateTime) {
        this.coinUpdateTime = coinUpdateTime;
    }

    public int getWinTimes() {
        return winTimes;
    }

    public void setWinTimes(int winTimes) {
        this.winTimes = winTimes;
    }
}
