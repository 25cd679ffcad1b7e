/*
 * Holds the details of an invitation between an anchor and a user, such as uids, room, profile
 * text and a sub-type, built by parsing a JSON string in jsonToBean or through setters. The parser
 * fills only some fields; type, gender, showid and levelUrl stay at their defaults unless set
 * afterwards.
 */
package com.elbetix.event;

import android.widget.Toast;

import com.showself.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteUserEvent {

    private int type;

    private int subType;
    private int anchorUid;
    private int userUid;
    private String nickname;
    private String avatar;
    private int roomid;
    private int gender;
    private String note;
    private long showid;
    private String levelUrl;

    public int getAnchorUid() {
        return anchorUid;
    }

    public void setAnchorUid(int anchorUid) {
        this.anchorUid = anchorUid;
    }

    public int getUserUid() {
        return userUid;
    }

    public void setUserUid(int userUid) {
        this.userUid = userUid;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getShowid() {
        return showid;
    }

    public void setShowid(long showid) {
        this.showid = showid;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }
    /**
     * Parses body into a new bean and always returns it, never null; if body is not valid JSON the
     * constructor throws before any setter runs, so every field keeps its default.
     */
    public static InviteUserEvent jsonToBean(String body){
        InviteUserEvent bean=new InviteUserEvent();
        try {
            JSONObject jbody=new JSONObject(body);
            // optString and optInt return a default instead of throwing for a missing or mistyped
            // key, so a partial body still yields a bean, with 0 for any absent numeric field.
            bean.setAvatar(jbody.optString("avatar"));
            bean.setNickname(jbody.optString("nickname"));
            bean.setNote(jbody.optString("note"));
            bean.setRoomid(jbody.optInt("roomid"));
            bean.setAnchorUid(jbody.optInt("anchorUid"));
            bean.setUserUid(jbody.optInt("userUid"));
            // type is not read here, so callers that branch on getType must set it themselves.
            bean.setSubType(jbody.optInt("subType"));
        } catch (JSONException e) {
           e.getMessage();
           Toast toast = Utils.toast;
        }
        return bean;
    }
}
