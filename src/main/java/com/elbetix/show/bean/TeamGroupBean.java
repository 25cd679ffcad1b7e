/*
 * Describes one team entry: id, army name, level, icon and badge URLs, a nickname, a showId, two
 * member counts and an apply status code. It only stores values, so any relation between these
 * fields is up to the code that fills them. Unset numbers read 0 and unset strings read null.
 */
package com.elbetix.show.bean;

public class TeamGroupBean {
    /**
     * applystatus is a raw int code; no values are defined or validated here.
     */
    private int applystatus;
    private String armyIconUrl;
    private int armyLevel;
    private String armyName;
    private String badgeUrl;
    /**
     * containPerson and totalMember are separate ints set independently; this class neither
     * compares nor caps them.
     */
    private int containPerson;
    /**
     * id and showId are distinct fields, and setting one does not change the other.
     */
    private int id;
    private String nickName;
    private int showId;
    private int totalMember;

    public int getApplystatus() {
        return applystatus;
    }

    public String getArmyIconUrl() {
        return armyIconUrl;
    }

    public int getArmyLevel() {
        return armyLevel;
    }

    public String getArmyName() {
        return armyName;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public int getContainPerson() {
        return containPerson;
    }

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public int getShowId() {
        return showId;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public void setArmyIconUrl(String armyIconUrl) {
        this.armyIconUrl = armyIconUrl;
    }

    public void setArmyLevel(int armyLevel) {
        this.armyLevel = armyLevel;
    }

    public void setArmyName(String armyName) {
        this.armyName = armyName;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public void setContainPerson(int containPerson) {
        this.containPerson = containPerson;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }
}
