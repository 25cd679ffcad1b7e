/*
 * Parses a JSON response into a list of PK entries. Each entry holds room, user, ranking and
 * live-status fields copied from one element of the entities array. The fields are public and
 * filled directly, with no accessors.
 */
package com.elbetix.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PK列表
 *
 */
public class PKListBean {
    public int id;      // id
    public int roomid;  // room id
    public int uid;  // uid
    public String avatar;   // 头像
    public String gradeIcon;// 头衔icon
    public String gradeName;// 头衔名称
    public String nickname; // 昵称
    public int calRank;     // 排名
    public int rankValue;   // 分数
    public int liveStatus;

    /**
     * 解析
     * @param response  json
     * @return ArrayList<PKListBean> 主播PK的房间列表
     * @throws JSONException
     */
    public static ArrayList<PKListBean> jsonToBean(JSONObject response) throws JSONException {
        ArrayList<PKListBean> list = new ArrayList<PKListBean>();

        // A null response or a missing entities array gives an empty list, not null.
        if (response != null) {
            JSONArray array = response.optJSONArray("entities");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object; a non-object element makes arrayItem
                    // null and the next line throw NullPointerException.
                    JSONObject arrayItem = array.optJSONObject(i);
                    PKListBean bean = new PKListBean();
                    // The opt getters default to 0 or "", so missing keys leave zeros and empty
                    // strings, and the list keeps the order of the array.
                    bean.roomid = arrayItem.optInt("roomid");
                    bean.uid = arrayItem.optInt("uid");
                    bean.nickname = arrayItem.optString("nickname");
                    bean.avatar = arrayItem.optString("avatar");
                    bean.rankValue = arrayItem.optInt("rankValue");
                    bean.calRank = arrayItem.optInt("calRank");
                    bean.gradeIcon = arrayItem.optString("gradeIcon");
                    bean.liveStatus = arrayItem.optInt("liveStatus");
                    bean.gradeName = arrayItem.optString("gradeName");
                    bean.id = arrayItem.optInt("id");
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
