/*
 * A plain serializable holder with no logic of its own: every field is read and written only
 * through its getter and setter, with no checks, so zero, negative ints and null strings are kept
 * exactly as set, and unset fields stay 0, false or null.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * One opened share of a red packet: who got it (uid, nickname, avatar), how much, and whether it
 * was the largest share.
 */
public class RedPacketResultBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private int gameId;
    private int uid;
    private int amount;
    /**
     * Set only through setMax and never worked out from amount here, so a bean with the largest
     * amount still reads false until a caller sets it.
     */
    private boolean max;
    private String nickname;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean isMax() {
        return max;
    }

    public void setMax(boolean max) {
        this.max = max;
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
}
