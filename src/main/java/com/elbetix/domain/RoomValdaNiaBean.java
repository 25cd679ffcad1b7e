/*
 * Public-field PK candidate room bean built from a JSON object by jsonToBean. jsonToBean returns
 * null for a null or empty object and otherwise copies each key with org.json opt getters, so
 * absent keys leave 0 or an empty string.
 */
package com.elbetix.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

public class RoomValdaNiaBean implements Serializable {
    /**
     * This name applies only when Gson builds the bean. jsonToBean reads the key nickName instead,
     * so the two paths expect different key spellings.
     */
    @SerializedName("nickname")
    public String nickName;//昵称
    public String anchorLevelUrl;
    public String avatar;
    public int winTimes;//胜利次数
    public int roomId;//房间号  点击进入房间
    public int pkId;//邀请pkID
    public int pkType;//1：1v1   2：2v2  3:3v3
    public int status;//房间状态   1：在直播，可以PK  2：在PK中，不可以邀请  3：已邀请，等待中 可以取消这条邀请
    public int  validSeconds;//PK有效时间，单位秒
    public int  liveStatus;//在线状态 默认0不在线 1在线
    public int  time;
    public static final long serialVersionUID = 1;

    public static RoomValdaNiaBean jsonToBean(JSONObject jsonObject) {
        if (null!=jsonObject&&jsonObject.length()>0) {
            RoomValdaNiaBean roomValdaNiaBean=new RoomValdaNiaBean();
            roomValdaNiaBean.anchorLevelUrl=jsonObject.optString("anchorLevelUrl");
            roomValdaNiaBean.avatar=jsonObject.optString("avatar");
            roomValdaNiaBean.nickName=jsonObject.optString("nickName");
            roomValdaNiaBean.roomId=jsonObject.optInt("roomId");
            roomValdaNiaBean.winTimes=jsonObject.optInt("winTimes");
            roomValdaNiaBean.pkId=jsonObject.optInt("pkId");
            roomValdaNiaBean.pkType=jsonObject.optInt("pkType");
            roomValdaNiaBean.status=jsonObject.optInt("status");
            roomValdaNiaBean.validSeconds=jsonObject.optInt("validSeconds");
            roomValdaNiaBean.liveStatus=jsonObject.optInt("liveStatus");
            roomValdaNiaBean.time=jsonObject.optInt("time");
            return roomValdaNiaBean;
        }
        return null;
    }
}
