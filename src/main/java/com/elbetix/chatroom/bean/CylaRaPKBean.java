/*
 * Builds a record of four public integer fields from a JSON object; each key that is absent or not
 * convertible to a number yields 0.
 */
package com.elbetix.chatroom.bean;

import org.json.JSONObject;

public class CylaRaPKBean {
    public int pkid;
    public int uid;
    public int seatNumber;
    public int groupId;
    public static CylaRaPKBean jsonToBean(JSONObject json) {
        CylaRaPKBean anchorPkingInfo = new CylaRaPKBean();
        anchorPkingInfo.pkid = json.optInt("pkid");
        anchorPkingInfo.uid = json.optInt("uid");
        anchorPkingInfo.seatNumber = json.optInt("seatNumber");
        anchorPkingInfo.groupId = json.optInt("groupId");
        return anchorPkingInfo;
    }
}
