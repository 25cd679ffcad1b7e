/*
 * Keeps the unread-notification counters in one lazily created shared instance reached through
 * getShareNotificationNum, because the constructor is private. Setters update each counter and
 * clearNum resets most of them. Three getters turn sums into badge strings: null when the sum is
 * below 1, "99+" above 99, and otherwise the text returned by IdiomHelper.withSuffix. The nested
 * FollowNum holds four action counters whose total is recomputed on each read.
 */
package com.elbetix.domain;

import com.bef.effectsdk.IdiomHelper;

import java.util.Date;

public class NotificationNumber {
    private int applyNum;
    private int armyApproveNum;
    private int armyStatusNum;
    private int chatNum;
    private Date dateline;
    private int discussNum;
    private int exposureNum;
    private int fansNum;
    private FollowNum followNum;
    private int giftNum;
    private int honorNum;
    private int luckNum;
    private int praiseNum;
    /**
     * The single shared instance, created on the first getShareNotificationNum call; nothing in
     * this class resets it to null.
     */
    private static NotificationNumber shareNotificationNumber;
    private int systemNum;
    private int totalNum;
    private int visitorNum;
    private int voteNum;

    /**
     * Non-static inner class, so a FollowNum must be created from an enclosing NotificationNumber
     * instance, as the private constructor does.
     */
    public class FollowNum {
        private int actions_following;
        private int actions_gift;
        private int actions_glory;
        private int actions_total;
        private int actions_upload;

        public FollowNum() {
            this.actions_following = 0;
            this.actions_upload = 0;
            this.actions_gift = 0;
            this.actions_glory = 0;
            this.actions_total = 0;
        }

        public int getActions_following() {
            return this.actions_following;
        }

        public int getActions_gift() {
            return this.actions_gift;
        }

        public int getActions_glory() {
            return this.actions_glory;
        }

        /**
         * Recomputes the total from the four counters and stores it in actions_total on every
         * call, so no setter for the total is needed. For example, following 2, gift 1, glory 0
         * and upload 3 give 6.
         */
        public int getActions_total() {
            this.actions_total = ((this.actions_following + this.actions_gift) + this.actions_glory) + this.actions_upload;
            return this.actions_total;
        }

        public int getActions_upload() {
            return this.actions_upload;
        }

        public void setActions_following(int actions_following) {
            this.actions_following = actions_following;
        }

        public void setActions_gift(int actions_gift) {
            this.actions_gift = actions_gift;
        }

        public void setActions_glory(int actions_glory) {
            this.actions_glory = actions_glory;
        }

        public void setActions_upload(int actions_upload) {
            this.actions_upload = actions_upload;
        }
    }

    /**
     * Creates the instance on the first call; later calls return the same object, so counters set
     * through it are seen by every caller.
     */
    public static NotificationNumber getShareNotificationNum() {
        if (shareNotificationNumber == null) {
            shareNotificationNumber = new NotificationNumber();
        }
        return shareNotificationNumber;
    }

    /**
     * Resets ten counters to 0. applyNum, luckNum, the two army counters and the FollowNum
     * counters keep their values, so getTotalNum can stay above zero after clearing.
     */
    public void clearNum() {
        setPraiseNum(0);
        setVisitorNum(0);
        setFansNum(0);
        setGiftNum(0);
        setChatNum(0);
        setExposureNum(0);
        setVoteNum(0);
        setSystemNum(0);
        setHonorNum(0);
        setDiscussNum(0);
    }

    public int getApplyNum() {
        return this.applyNum;
    }

    /**
     * Sum of the approve and status army counters; neither is included in getMsgBoxTotalNum or
     * getTotalNum.
     */
    public int getArmyNum() {
        return this.armyApproveNum + this.armyStatusNum;
    }

    public int getChatNum() {
        return this.chatNum;
    }

    public Date getDateline() {
        return this.dateline;
    }

    public int getDiscussNum() {
        return this.discussNum;
    }

    public int getExposureNum() {
        return this.exposureNum;
    }

    public int getFansNum() {
        return this.fansNum;
    }

    public FollowNum getFollowNum() {
        return this.followNum;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public int getHonorNum() {
        return this.honorNum;
    }

    public int getLuckNum() {
        return this.luckNum;
    }

    public String getMsgBoxTotalNum() {
        String str = null;
        // Adds the ten per-type counters and the FollowNum total. For example, praise 50 plus chat
        // 60 gives 110 and returns "99+", while a sum of 0 or below returns null. followNum must
        // not be null, because its total is read directly.
        int msgBoxTotalNum = (((((((((this.praiseNum + this.visitorNum) + this.fansNum) + this.giftNum) + this.chatNum) + this.exposureNum) + this.voteNum) + this.systemNum) + this.honorNum) + this.discussNum) + this.followNum.getActions_total();
        if (msgBoxTotalNum < 1) {
            return str;
        }
        if (msgBoxTotalNum > 99) {
            return "99+";
        }
        return IdiomHelper.withSuffix(msgBoxTotalNum, "");
    }

    public int getPraiseNum() {
        return this.praiseNum;
    }

    /**
     * Badge text for chat messages alone, with the same cutoffs: chatNum 0 returns null, 150
     * returns "99+", and 5 goes to IdiomHelper.withSuffix.
     */
    public String getShowSlefMsgTotalNum() {
        String str = null;
        if (this.chatNum < 1) {
            return str;
        }
        if (this.chatNum > 99) {
            return "99+";
        }
        return IdiomHelper.withSuffix(this.chatNum, "");
    }

    public int getSystemNum() {
        return this.systemNum;
    }

    /**
     * Uses the same sum as getMsgBoxTotalNum plus applyNum and luckNum; the local variable shadows
     * the totalNum field, which this method leaves untouched.
     */
    public String getTotalNum() {
        int totalNum = (((((((((this.praiseNum + this.visitorNum) + this.fansNum) + this.giftNum) + this.chatNum) + this.exposureNum) + this.voteNum) + this.systemNum) + this.honorNum) + this.discussNum) + this.followNum.getActions_total();
        totalNum = (totalNum + this.applyNum) + this.luckNum;
        if (totalNum < 1) {
            return null;
        }
        if (totalNum > 99) {
            return "99+";
        }
        return IdiomHelper.withSuffix(totalNum, "");
    }

    public int getVisitorNum() {
        return this.visitorNum;
    }

    public int getVoteNum() {
        return this.voteNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setArmyApproveNum(int armyApproveNum) {
        this.armyApproveNum = armyApproveNum;
    }

    public void setArmyStatusNum(int armyStatusNum) {
        this.armyStatusNum = armyStatusNum;
    }

    public void setChatNum(int chatNum) {
        this.chatNum = chatNum;
    }

    public void setDateline(Date date) {
        this.dateline = date;
    }

    public void setDiscussNum(int discussNum) {
        this.discussNum = discussNum;
    }

    public void setExposureNum(int exposureNum) {
        this.exposureNum = exposureNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setFollowNum(FollowNum followNum) {
        this.followNum = followNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setHonorNum(int honorNum) {
        this.honorNum = honorNum;
    }

    public void setLuckNum(int luckNum) {
        this.luckNum = luckNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }

    public void setVisitorNum(int visitorNum) {
        this.visitorNum = visitorNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    /**
     * Sets the counters to 0 and creates the FollowNum, so getMsgBoxTotalNum and getTotalNum can
     * read followNum right after getShareNotificationNum.
     */
    private NotificationNumber() {
        this.praiseNum = 0;
        this.visitorNum = 0;
        this.fansNum = 0;
        this.giftNum = 0;
        this.chatNum = 0;
        this.voteNum = 0;
        this.exposureNum = 0;
        this.systemNum = 0;
        this.honorNum = 0;
        this.discussNum = 0;
        this.followNum = new FollowNum();
    }
}
