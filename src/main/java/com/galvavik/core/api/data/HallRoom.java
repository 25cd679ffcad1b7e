/*
 * Holds one room listing as a mutable bean of eighteen boxed fields, each read and written only
 * through its own getter and setter, with no checks or derived values. Because every field is a
 * wrapper type, any of them may be null until set, so callers must test before unboxing counts
 * such as memberNum or totalNum. Unlike the other entity beans beside it, it keeps a separate id
 * field next to roomid.
 */
package com.galvavik.core.api.data;

import com.galvavik.core.domain.Entity;

public class HallRoom implements Entity {

    private Long anchorUid;
    private String avatar;
    private Integer category;
    private String greeting;
    private Integer hotValue;
    /**
     * Independent of roomid: setting one never changes the other, so the two can differ.
     */
    private Long id;
    private Integer lastShowTime;
    private String levelUrl;
    private Integer liveStatus;
    /**
     * maxNum, memberNum and totalNum are stored exactly as given; nothing here ties memberNum to
     * either limit.
     */
    private Integer maxNum;
    private Integer maxOperator;
    private Integer memberNum;
    private String nickname;
    private String poster;
    /**
     * The room number kept as its own field; getId does not read it.
     */
    private Long roomid;
    private Integer showDuration;
    private String title;
    private Integer totalNum;

    public Long getAnchorUid() {
        return anchorUid;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getCategory() {
        return category;
    }

    public String getGreeting() {
        return greeting;
    }

    public Integer getHotValue() {
        return hotValue;
    }

    /**
     * Returns the id field, not roomid, whereas RoomAudience and ShallAdminStoreGift answer getId
     * from their uid and giftid.
     */
    public Long getId() {
        return id;
    }

    /**
     * Boxed, so assigning the result to an int throws NullPointerException when the field was
     * never set.
     */
    public Integer getLastShowTime() {
        return lastShowTime;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public Integer getLiveStatus() {
        return liveStatus;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public Integer getMaxOperator() {
        return maxOperator;
    }

    public Integer getMemberNum() {
        return memberNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPoster() {
        return poster;
    }

    public Long getRoomid() {
        return roomid;
    }

    public Integer getShowDuration() {
        return showDuration;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setAnchorUid(Long anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setHotValue(Integer hotValue) {
        this.hotValue = hotValue;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLastShowTime(Integer lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public void setLiveStatus(Integer liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public void setMaxOperator(Integer maxOperator) {
        this.maxOperator = maxOperator;
    }

    public void setMemberNum(Integer memberNum) {
        this.memberNum = memberNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRoomid(Long roomid) {
        this.roomid = roomid;
    }

    public void setShowDuration(Integer showDuration) {
        this.showDuration = showDuration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }
}
