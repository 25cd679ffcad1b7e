/*
 * Holds one gift event: sender and receiver ids and names, gift id and count, a content URL, a
 * text tag and two JSON arrays of reward data. copyData overwrites this instance's fields from
 * another instance. isLucyGiftAwardMsg tells whether both reward arrays have entries, and toString
 * prints every field.
 */
package com.elbetix.domain;

import org.json.JSONArray;

public class CatchData {
    private String contentUrl;
    private YJUserInfo userInfo;
    private int giftId;
    private int giftCount;
    private int isLian;
    private int fromUid;
    private int toUid;
    private int type;
    private String nickName;
    private String to_nickname;
    private String headUrl;
    private String textTag;
    private JSONArray reward_nums;
    private JSONArray reward_times;

    /**
     * Copies every field except userInfo, which keeps its current value. The two JSONArray fields
     * are assigned by reference, so a change to an array through either object shows in both. A
     * null argument throws NullPointerException at the first getter call.
     */
    public void copyData(CatchData catchData) {
        setContentUrl(catchData.getContentUrl());
        setGiftCount(catchData.getGiftCount());
        setGiftId(catchData.getGiftId());
        setIsLian(catchData.getIsLian());
        setFromUid(catchData.getFromUid());
        setToUid(catchData.getToUid());
        setType(catchData.getType());
        setNickName(catchData.getNickName());
        setHeadUrl(catchData.getHeadUrl());
        setTo_nickname(catchData.getTo_nickname());
        setTextTag(catchData.getTextTag());
        setReward_nums(catchData.getReward_nums());
        setReward_times(catchData.getReward_times());
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getFromUid() {
        return fromUid;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getIsLian() {
        return isLian;
    }

    public String getNickName() {
        return nickName;
    }

    public JSONArray getReward_nums() {
        return reward_nums;
    }

    public JSONArray getReward_times() {
        return reward_times;
    }

    public String getTextTag() {
        return textTag;
    }

    public int getToUid() {
        return toUid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public int getType() {
        return type;
    }

    public YJUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns true only when reward_nums and reward_times are both non-null and have at least one
     * element each. For example, reward_nums [10] with reward_times [] returns false, and one
     * entry in each returns true. The arrays' contents and lengths are not compared with each
     * other.
     */
    public boolean isLucyGiftAwardMsg() {
        if (reward_nums == null || reward_nums.length() <= 0) {
            return false;
        }
        if (reward_times == null || reward_times.length() <= 0) {
            return false;
        }
        return true;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setFromUid(int fromUid) {
        this.fromUid = fromUid;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIsLian(int isLian) {
        this.isLian = isLian;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReward_nums(JSONArray reward_nums) {
        this.reward_nums = reward_nums;
    }

    public void setReward_times(JSONArray reward_times) {
        this.reward_times = reward_times;
    }

    public void setTextTag(String textTag) {
        this.textTag = textTag;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(YJUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Includes every field, userInfo through its own toString; the JSON arrays print as JSON text
     * and null fields print as null.
     */
    @Override
    public String toString() {
        return "CatchData{" +
                "contentUrl='" + contentUrl + '\'' +
                ", userInfo=" + userInfo +
                ", giftId=" + giftId +
                ", giftCount=" + giftCount +
                ", isLian=" + isLian +
                ", fromUid=" + fromUid +
                ", toUid=" + toUid +
                ", type=" + type +
                ", nickName='" + nickName + '\'' +
                ", to_nickname='" + to_nickname + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", textTag='" + textTag + '\'' +
                ", reward_nums=" + reward_nums +
                ", reward_times=" + reward_times +
                '}';
    }
}
