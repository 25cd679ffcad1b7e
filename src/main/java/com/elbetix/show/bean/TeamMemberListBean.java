/*
 * Plain mutable holder for one member entry of a team list. Each of its nine private fields is
 * read and written only through its own getter and setter, with no checks or conversion, so unset
 * int fields read as 0 and unset String fields read as null.
 */
package com.elbetix.show.bean;

public class TeamMemberListBean {
    private int armyRole;
    private String avatar;
    private String grade;
    private int memberLevel;
    private String nickName;
    private String normalImage;
    private int roomID;
    /**
     * Kept as a String while the other counts are ints, so any arithmetic on it needs parsing
     * first; its getter and setter use the same spelling as the field.
     */
    private String toltalContribution;
    private int uid;

    public int getArmyRole() {
        return armyRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGrade() {
        return grade;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public int getRoomID() {
        return roomID;
    }

    public String getToltalContribution() {
        return toltalContribution;
    }

    public int getUid() {
        return uid;
    }

    public void setArmyRole(int armyRole) {
        this.armyRole = armyRole;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public void setToltalContribution(String toltalContribution) {
        this.toltalContribution = toltalContribution;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
