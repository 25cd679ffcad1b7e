/*
 * Plain data holder for a user profile: follower, follow, admin and ward counts, credit and money
 * numbers, image and badge URLs, nickname, note and location text, and integer codes for level,
 * role, sex, relation, verification and vip status. Each field has a matching getter and setter,
 * with no validation or derived values. Numeric fields default to 0 and the boolean to false when
 * never set, so an unset value cannot be told apart from a real zero.
 */
package com.elbetix.domain;

public class YJUserInfo {
    private int adminNum;
    private int avatarFrameId;
    /**
     * A long unlike the other counters, so its getter and setter carry values beyond the int
     * range.
     */
    private long consumptionNum;
    private int credit;
    private int fanNum;
    private String fanUrl;
    private int followNum;
    private String headUrl;
    private int level;
    private String locationString;
    /**
     * The getter and setter keep the underscore, so accessor-based property lookup sees the name
     * medal_url.
     */
    private String medal_url;
    private int moneyNum;
    private String nickNameString;
    private String noteString;
    private String prettyNumUrl;
    private int relation;
    private int role;
    private int sex;
    private int showId;
    /**
     * An int primitive: an unset uid reads back as 0.
     */
    private int uid;
    private String uniqueNum;
    /**
     * Being a primitive boolean, its getter is isUniqueNumV2 rather than getUniqueNumV2, matching
     * the bean convention for booleans.
     */
    private boolean uniqueNumV2;
    private int verified;
    private String verifiedReason;
    /**
     * As with medal_url, the accessors keep the underscore and expose the property verified_url.
     */
    private String verified_url;
    private int vip;
    private int wardNum;
    /**
     * Accessors getThumb_avatar and setThumb_avatar keep the underscore; it sits apart from
     * headUrl, and no link between the two is made here.
     */
    private String thumb_avatar;


    public int getAdminNum() {
        return adminNum;
    }

    public int getAvatarFrameId() {
        return avatarFrameId;
    }

    public long getConsumptionNum() {
        return consumptionNum;
    }

    public int getCredit() {
        return credit;
    }

    public int getFanNum() {
        return fanNum;
    }

    public String getFanUrl() {
        return fanUrl;
    }

    public int getFollowNum() {
        return followNum;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getLocationString() {
        return locationString;
    }

    public String getMedal_url() {
        return medal_url;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public String getNickNameString() {
        return nickNameString;
    }

    public String getNoteString() {
        return noteString;
    }

    public String getPrettyNumUrl() {
        return prettyNumUrl;
    }

    public int getRelation() {
        return relation;
    }

    public int getRole() {
        return role;
    }

    public int getSex() {
        return sex;
    }

    public int getShowId() {
        return showId;
    }

    public String getThumb_avatar() {
        return thumb_avatar;
    }

    public int getUid() {
        return uid;
    }

    public String getUniqueNum() {
        return uniqueNum;
    }

    public int getVerified() {
        return verified;
    }

    public String getVerifiedReason() {
        return verifiedReason;
    }

    public String getVerified_url() {
        return verified_url;
    }

    public int getVip() {
        return vip;
    }

    public int getWardNum() {
        return wardNum;
    }

    public boolean isUniqueNumV2() {
        return uniqueNumV2;
    }

    public void setAdminNum(int adminNum) {
        this.adminNum = adminNum;
    }

    public void setAvatarFrameId(int avatarFrameId) {
        this.avatarFrameId = avatarFrameId;
    }

    public void setConsumptionNum(long consumptionNum) {
        this.consumptionNum = consumptionNum;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setFanNum(int fanNum) {
        this.fanNum = fanNum;
    }

    public void setFanUrl(String fanUrl) {
        this.fanUrl = fanUrl;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLocationString(String locationString) {
        this.locationString = locationString;
    }

    public void setMedal_url(String medal_url) {
        this.medal_url = medal_url;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setNickNameString(String nickNameString) {
        this.nickNameString = nickNameString;
    }

    public void setNoteString(String noteString) {
        this.noteString = noteString;
    }

    public void setPrettyNumUrl(String prettyNumUrl) {
        this.prettyNumUrl = prettyNumUrl;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setShowId(int showId) {
        this.showId = showId;
    }

    public void setThumb_avatar(String thumb_avatar) {
        this.thumb_avatar = thumb_avatar;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUniqueNum(String uniqueNum) {
        this.uniqueNum = uniqueNum;
    }

    public void setUniqueNumV2(boolean uniqueNumV2) {
        this.uniqueNumV2 = uniqueNumV2;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public void setVerifiedReason(String verifiedReason) {
        this.verifiedReason = verifiedReason;
    }

    public void setVerified_url(String verified_url) {
        this.verified_url = verified_url;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setWardNum(int wardNum) {
        this.wardNum = wardNum;
    }
}
