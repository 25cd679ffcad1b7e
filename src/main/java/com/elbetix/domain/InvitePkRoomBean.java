/*
 * Holds the summary of an invited PK room, built from one JSON object. jsonToBean fills the public
 * fields directly and hands the contributeRank array to parseContributeList. That method creates
 * one PkRegalBean per entry, carrying the entry's avatar and the room's own roomId.
 */
package com.elbetix.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvitePkRoomBean implements Serializable{

    public static final long serialVersionUID = 1L;

    public String nickName;

    public int roomId; 

    public long money; 

    public int rank;

    public int win;

    public long addMoney;

    public ArrayList<PkRegalBean> contributeRank;


    /**
     * Returns null for a null object or one with no keys, so callers must check the result before
     * reading its fields.
     */
    public static InvitePkRoomBean jsonToBean(JSONObject json){
        if(json != null && json.length() > 0){
            InvitePkRoomBean bean = new InvitePkRoomBean();

            bean.nickName = json.optString("nickName");
            bean.roomId = json.optInt("roomId");
            bean.money = json.optLong("money");
            bean.rank = json.optInt("rank");
            bean.win = json.optInt("win");
            bean.addMoney = json.optLong("addMoney");
            bean.contributeRank = parseContributeList(json, "contributeRank", json.optInt("roomId"));
            return bean;
        }

        return null;
    }

    /**
     * Returns null when the key is absent or does not hold an array, and an empty list when the
     * array has no entries. Elements that are not JSON objects are skipped, so the list can be
     * shorter than the array.
     */
    private static ArrayList<PkRegalBean> parseContributeList(JSONObject json, String pos, int roomid){
        JSONArray array;
        if(null != json){
            array = json.optJSONArray(pos);
            if(null != array) {
                ArrayList<PkRegalBean> beans = new ArrayList<PkRegalBean>();
                for (int i = 0; i < array.length(); i++) {
                   JSONObject item = array.optJSONObject(i);
                   if(item != null) {
                       PkRegalBean bean = new PkRegalBean();
                       bean.setAvatar(item.optString("avatar"));
                       bean.setRoomId(roomid);
                       beans.add(bean);
                   }
                }
                return beans;
            }
        }
        return null;
    }
}
