/*
 * Holds one team member as listed for management: uid, nickname, avatar and image URLs, gender,
 * grade, a sign flag, member level and army role. It only stores values. The boolean isShowPower
 * defaults to false until setShowPower is called.
 */
package com.elbetix.show.bean;

public class TeamManagerBean {
    private int armyRole;
    private String avatar;
    private int gender;
    /**
     * grade is a String while memberLevel is an int, and nothing here derives one from the other.
     */
    private String grade;
    private int isSign;
    private int memberLevel;
    private String nickName;
    private String normalImage;
    private String titleUrl;
    private int uid;

    private boolean isShowPower;//显示队员权限

    public int getArmyRole() {
        return armyRole;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public int getIsSign() {
        return isSign;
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

    public String getTitleUrl() {
        return titleUrl;
    }

    public int getUid() {
        return uid;
    }

    public boolean isShowPower() {
        return isShowPower;
    }

    public void setArmyRole(int armyRole) {
        this.armyRole = armyRole;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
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

    /**
     * The accessors are named isShowPower and setShowPower, matching the JavaBean boolean pattern
     * for a property called showPower, even though the field itself is named isShowPower.
     */
    public void setShowPower(boolean showPower) {
        isShowPower = showPower;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
