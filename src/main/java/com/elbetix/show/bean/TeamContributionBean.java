/*
 * Holds one row of a team contribution list: the member's uid, nickname, avatar and image URLs,
 * rank and total contribution. Fields are plain values filled through setters, so unset numbers
 * read 0 and unset strings read null.
 */
package com.elbetix.show.bean;

public class TeamContributionBean {
    private String avatar;
    private String nickName;
    private String normalImage;
    private int rank;
    /**
     * The contribution total is an int, so it cannot hold values above Integer.MAX_VALUE.
     */
    private int toltalContribution;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getNormalImage() {
        return normalImage;
    }

    public int getRank() {
        return rank;
    }

    public int getToltalContribution() {
        return toltalContribution;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNormalImage(String normalImage) {
        this.normalImage = normalImage;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setToltalContribution(int toltalContribution) {
        this.toltalContribution = toltalContribution;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
