package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * A user in a room (member, seat user, chat or gift target): uid, nickname, avatar and role.
 * Two beans with the same uid are the same user, so a target list holds each user once.
 */
public class UserBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int uid;
    private String nickname;
    private String avatar;
    private int role;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UserBean)) {
            return false;
        }
        return uid == ((UserBean) o).uid;
    }

    @Override
    public int hashCode() {
        return uid;
    }
}
