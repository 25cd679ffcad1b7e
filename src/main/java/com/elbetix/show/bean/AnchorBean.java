package com.elbetix.show.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The anchor of a room, from the "anchor" object of the room info: uid, nickname, avatar, avatar
 * frame, grade, host value (score towards the next grade) and greeting text.
 */
public class AnchorBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int anchor_uid;
    private String anchor_nickname;
    private String anchor_avatar;
    private int avatarFrameId;
    private int grade;
    private int hostvalue;
    private String greetings;
    /** The anchor's public id, shown as "ID:". */
    private int showid;

    /**
     * Returns null when the text is no JSON object.
     */
    public static AnchorBean jsonToBean(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            AnchorBean bean = new AnchorBean();
            bean.anchor_uid = obj.optInt("anchor_uid");
            bean.anchor_nickname = obj.optString("anchor_nickname");
            bean.anchor_avatar = obj.optString("anchor_avatar");
            bean.avatarFrameId = obj.optInt("avatarFrameId");
            bean.grade = obj.optInt("grade");
            bean.hostvalue = obj.optInt("hostvalue");
            bean.greetings = obj.optString("greetings");
            bean.showid = obj.optInt("showid");
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getShowId() {
        return showid;
    }

    public int getAnchor_uid() {
        return anchor_uid;
    }

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public String getAnchor_avatar() {
        return anchor_avatar;
    }

    public int getAvatarFrameId() {
        return avatarFrameId;
    }

    public int getGrade() {
        return grade;
    }

    public int getHostvalue() {
        return hostvalue;
    }

    public String getGreetings() {
        return greetings;
    }
}
