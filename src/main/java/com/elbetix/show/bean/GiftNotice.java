/*
 * Holds one received-gift record and builds lists of them with json2Bean from the rcvGiftList
 * array of a JSON object, copying each element's fields into a new instance. Keys missing from an
 * element leave 0 or an empty string, following the org.json opt defaults.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftNotice {
  private int add_value;
  private String avatar;
  /**
   * Holds the value after json2Bean has multiplied it by 1000.
   */
  private long dateline;
  private int fuid;
  private int gender;
  private String name;
  private String nickname;
  private int num;
  private String pic_url;
  /**
   * Read with optInt, so a numeric string such as "12" becomes 12 and an unparseable value becomes
   * 0.
   */
  private int price;

  public int getAdd_value() {
    return this.add_value;
  }

  public String getAvatar() {
    return this.avatar;
  }

  public long getDateline() {
    return this.dateline;
  }

  public int getFuid() {
    return this.fuid;
  }

  public int getGender() {
    return this.gender;
  }

  public String getName() {
    return this.name;
  }

  public String getNickname() {
    return this.nickname;
  }

  public int getNum() {
    return this.num;
  }

  public String getPic_url() {
    return this.pic_url;
  }

  public int getPrice() {
    return this.price;
  }

  /**
   * Elements are read in array order, so the list keeps the input order; a missing or empty array
   * gives an empty list.
   */
  public static ArrayList<GiftNotice> json2Bean(JSONObject jobject) {
    ArrayList<GiftNotice> glist = new ArrayList<GiftNotice>();
    JSONArray jArray = jobject.optJSONArray("rcvGiftList");
    if ((jArray != null) && (jArray.length() > 0)) {
      for (int i = 0; i < jArray.length(); i++) {
        GiftNotice gift = new GiftNotice();
        JSONObject obj = jArray.optJSONObject(i);
          gift.setAdd_value(obj.optInt("add_value"));
          gift.setAvatar(obj.optString("avatar"));
          // The scaling happens here, not in setDateline, so values set directly are stored as
          // given. Example: 1500 becomes 1500000.
          gift.setDateline(obj.optLong("dateline") * 1000L);
          gift.setFuid(obj.optInt("fuid"));
          gift.setGender(obj.optInt("gender"));
          gift.setName(obj.optString("name"));
          gift.setNickname(obj.optString("nickname"));
          gift.setNum(obj.optInt("num"));
          gift.setPic_url(obj.optString("pic_url"));
          gift.setPrice(obj.optInt("price"));
          glist.add(gift);
      }
    }
    return glist;
  }

  public void setAdd_value(int addValue) {
    this.add_value = addValue;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setDateline(long dateline) {
    this.dateline = dateline;
  }

  public void setFuid(int fuid) {
    this.fuid = fuid;
  }

  public void setGender(int gender) {
    this.gender = gender;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNickname(String nickname) {
    this.nickname = nickname;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public void setPic_url(String picUrl) {
    this.pic_url = picUrl;
  }

  public void setPrice(int price) {
    this.price = price;
  }
}
