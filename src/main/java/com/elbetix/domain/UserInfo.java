package com.elbetix.domain;

import java.io.Serializable;

/**
 * The user fields common to the user lists and pages (friends, fans, comments, visitors, boards);
 * the subclasses' parsers fill them from the reply's uid, username/nickname, gender, avatar,
 * age, role and vip.
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int uid;
    private String username;
    private int gender;
    private String avatar;
    private int age;
    private int role;
    private int vip;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
