/*
 * Mutable holder for one team's details together with the viewing user's relation to that team,
 * such as role, apply and sign-in values and status. Every field is set and read only through a
 * matching setter and getter, with no validation, defaults or links between fields, so unset ints
 * read as 0 and unset Strings read as null.
 */
package com.elbetix.show.bean;

public class TeamPersonBean {
    private String announcement;
    private int applyNum;
    /**
     * Separate from showArmyGroupId: setting one leaves the other unchanged, so callers must fill
     * whichever one they later read.
     */
    private int armyGroupId;
    private String armyIcon;
    /**
     * The manager and member totals are stored independently of totalPerson and containPerson, and
     * nothing here keeps them consistent or rejects negative counts.
     */
    private int armyManagerTotalNum;
    private int armyMemberTotalNum;
    private String armyName;
    /**
     * Same name and type as the field in TeamMemberListBean, but the two beans are filled
     * separately and nothing here copies one into the other.
     */
    private int armyRole;
    /**
     * badge is a String while showBadge is an int, and each is set independently.
     */
    private String badge;
    private int containPerson;
    private String createArmyUserName;
    /**
     * isApply and isSign are ints rather than booleans, so any value the caller sets is returned
     * unchanged.
     */
    private int isApply;
    private int isSign;
    private int level;
    private int showArmyGroupId;
    private int showBadge;
    /**
     * Nothing ties totalPerson to containPerson, so a caller may store a total larger than the
     * capacity.
     */
    private int totalPerson;
    private int totalSignIn;
    private int userStatus;

    public String getAnnouncement() {
        return announcement;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public int getArmyGroupId() {
        return armyGroupId;
    }

    public String getArmyIcon() {
        return armyIcon;
    }

    public int getArmyManagerTotalNum() {
        return armyManagerTotalNum;
    }

    public int getArmyMemberTotalNum() {
        return armyMemberTotalNum;
    }

    public String getArmyName() {
        return armyName;
    }

    public int getArmyRole() {
        return armyRole;
    }

    public String getBadge() {
        return badge;
    }

    public int getContainPerson() {
        return containPerson;
    }

    public String getCreateArmyUserName() {
        return createArmyUserName;
    }

    public int getIsApply() {
        return isApply;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getLevel() {
        return level;
    }

    public int getShowArmyGroupId() {
        return showArmyGroupId;
    }

    public int getShowBadge() {
        return showBadge;
    }

    public int getTotalPerson() {
        return totalPerson;
    }

    public int getTotalSignIn() {
        return totalSignIn;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setArmyGroupId(int armyGroupId) {
        this.armyGroupId = armyGroupId;
    }

    public void setArmyIcon(String armyIcon) {
        this.armyIcon = armyIcon;
    }

    public void setArmyManagerTotalNum(int armyManagerTotalNum) {
        this.armyManagerTotalNum = armyManagerTotalNum;
    }

    public void setArmyMemberTotalNum(int armyMemberTotalNum) {
        this.armyMemberTotalNum = armyMemberTotalNum;
    }

    public void setArmyName(String armyName) {
        this.armyName = armyName;
    }

    public void setArmyRole(int armyRole) {
        this.armyRole = armyRole;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setContainPerson(int containPerson) {
        this.containPerson = containPerson;
    }

    public void setCreateArmyUserName(String createArmyUserName) {
        this.createArmyUserName = createArmyUserName;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setShowArmyGroupId(int showArmyGroupId) {
        this.showArmyGroupId = showArmyGroupId;
    }

    public void setShowBadge(int showBadge) {
        this.showBadge = showBadge;
    }

    public void setTotalPerson(int totalPerson) {
        this.totalPerson = totalPerson;
    }

    public void setTotalSignIn(int totalSignIn) {
        this.totalSignIn = totalSignIn;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }
}
