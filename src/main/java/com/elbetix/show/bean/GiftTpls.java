/*
 * Holds a gift quantity template (count, id, note, icon) and builds lists of them from two input
 * shapes. One json2Bean takes a list of maps, serializes it with JsonUtil and reads the keys tplId
 * and url. The other reads the gifttpls array of a JSON object, with gifttplId or gifttpl_id and
 * icon. Both read count and note the same way.
 */
package com.elbetix.show.bean;

import android.widget.Toast;

import com.galvavik.core.util.JsonUtil;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//礼物数量
public class GiftTpls {
  private int count;
  private int gifttpl_id;
  private String icon;
  private String note;

  /**
   * If the serialized text does not parse as an array, the JSONException is caught and an empty
   * list is returned.
   */
  public static ArrayList<GiftTpls> json2Bean(List<Map<String, Object>> list) {
    String jstring = JsonUtil.toJson(list);
    ArrayList<GiftTpls> gList = new ArrayList<GiftTpls>();
    try {
      JSONArray jsonArray = new JSONArray(jstring);
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject jobject = jsonArray.optJSONObject(i);
        GiftTpls gTpl = new GiftTpls();
        gTpl.setCount(jobject.optInt("count"));
        gTpl.setGifttpl_id(jobject.optInt("tplId"));
        gTpl.setNote(jobject.optString("note"));
        gTpl.setIcon(jobject.optString("url"));
        gList.add(gTpl);
      }
      return gList;
    } catch (JSONException e) {
      e.getMessage();
      Toast toast = Utils.toast;
    }
    return gList;
  }

  public int getCount() {
    return this.count;
  }

  public int getGifttpl_id() {
    return this.gifttpl_id;
  }

  public String getIcon() {
    return this.icon;
  }

  public String getNote() {
    return this.note;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setGifttpl_id(int gifttplId) {
    this.gifttpl_id = gifttplId;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public static ArrayList<GiftTpls> json2Bean(JSONObject jobject) {
    ArrayList<GiftTpls> glist = new ArrayList<GiftTpls>();
    // A missing or empty array gives an empty list.
    JSONArray jArray = jobject.optJSONArray("gifttpls");
    if ((jArray != null) && (jArray.length() > 0)) {
      for (int i = 0; i < jArray.length(); i++) {
        GiftTpls gTpl = new GiftTpls();
        JSONObject jObject = jArray.optJSONObject(i);
        gTpl.setCount(jObject.optInt("count"));
        // gifttplId takes precedence and gifttpl_id is the fallback; with neither, the id stays 0.
        if (!jObject.isNull("gifttplId")) {
          gTpl.setGifttpl_id(jObject.optInt("gifttplId"));
        } else if (!jObject.isNull("gifttpl_id")) {
          gTpl.setGifttpl_id(jObject.optInt("gifttpl_id"));
        }
        gTpl.setNote(jObject.optString("note"));
        gTpl.setIcon(jObject.optString("icon"));
        glist.add(gTpl);
      }
    }
    return glist;
  }
}
