/*
 * Holds one gift statistics row (gift id, name, image, count, price, added value, diamonds and
 * total value). json2Bean builds a list of these rows from the giftStatic array of a JSON object,
 * one instance per element in array order. Unlike GiftBean, the class is not Serializable.
 */
package com.elbetix.show.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowGiftPack {
  private int add_value;

  private int gift_diamond;

  private int giftid;//礼物id

  private String name;//礼物名字

  private int num;//礼物数量

  private String pic_url;

  private int price;//礼物的价格

  private int total_wealth;//发送该礼物的总价值

  public int getAdd_value() {
    return this.add_value;
  }

  public int getGift_diamond() {
    return this.gift_diamond;
  }

  public int getGiftid() {
    return this.giftid;
  }

  public String getName() {
    return this.name;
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

  public int getTotal_wealth() {
    return this.total_wealth;
  }

  public static ArrayList<ShowGiftPack> json2Bean(JSONObject jobject) {
    ArrayList<ShowGiftPack> glist = new ArrayList<ShowGiftPack>();
    // A missing or empty giftStatic array returns an empty list rather than null.
    JSONArray jArray = jobject.optJSONArray("giftStatic");
    if ((jArray != null) && (jArray.length() > 0)) {
      for (int i = 0; i < jArray.length(); i++) {
        ShowGiftPack gift = new ShowGiftPack();
        JSONObject obj = jArray.optJSONObject(i);
          // opt reads do not throw for absent keys: ints default to 0 and strings to empty, so a
          // sparse element still yields an entry.
          gift.setAdd_value(obj.optInt("add_value"));
          gift.setGift_diamond(obj.optInt("gift_diamond"));
          gift.setGiftid(obj.optInt("giftid"));
          gift.setName(obj.optString("name"));
          gift.setNum(obj.optInt("num"));
          gift.setPrice(obj.optInt("price"));
          gift.setPic_url(obj.optString("pic_url"));
          gift.setTotal_wealth(obj.optInt("total_wealth"));
          glist.add(gift);
      }
    }
    return glist;
  }

  public void setAdd_value(int addValue) {
    this.add_value = addValue;
  }

  public void setGift_diamond(int giftDiamond) {
    this.gift_diamond = giftDiamond;
  }

  public void setGiftid(int giftid) {
    this.giftid = giftid;
  }

  public void setName(String name) {
    this.name = name;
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

  public void setTotal_wealth(int totalWealth) {
    this.total_wealth = totalWealth;
  }
}
