/*
 * Builds display-ordered gift lists from two kinds of JSON input. The four-argument jsonToBean
 * filters a catalog array by category, status, test flag and language, and takes image URLs from
 * an optional override array. It then sorts by display order, price and id. The two-argument form
 * reads a gifts array, fills each gift from DefaultResourceProvider by gift id, and sorts by
 * price. The rest is plain fields with accessors.
 */
package com.elbetix.show.bean;

import android.text.TextUtils;
import android.widget.Toast;

import com.galvavik.core.util.JsonUtil;
import com.elbetix.rsparser.DefaultResourceProvider;
import com.showself.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBean implements Serializable {
    private static final long serialVersionUID = 4L;

    private String animType;//动画特效类型
    private int displayOrder;
    /**
     * Set only by the two-argument jsonToBean, from giftNum or else gift_num; otherwise it stays
     * 0.
     */
    private int giftNum;//消息礼物的数量
    /**
     * Held as text, but the four-argument sort parses it with Integer.parseInt as its last
     * tie-breaker, so ids there must be decimal integers.
     */
    private String id;//礼物的ID号
    private String name;//礼物名字
    private String note;//礼物描述
    private String picName;//礼物的图片名字
    private String pic_url;//图片url

    /**
     * Held as text; both sorts parse non-null values with Integer.valueOf, so a price must be a
     * decimal integer string such as "100".
     */
    private String price;//礼物的价格

    /**
     * Neither parser sets it, so every parsed gift starts at 0.
     */
    private int state = 0;//礼物的显示状态

    private int type;//礼物的类型

    /**
     * Keeps matching catalog entries from jarray, one gift each; string is an optional JSON array
     * of giftId/resource pairs that override image URLs.
     */
    public static ArrayList<GiftBean> jsonToBean(int category, JSONArray jarray, List<String> languageIds, String string) {
        ArrayList<GiftBean> list = new ArrayList<GiftBean>();
        try {
            JSONArray jsonArray = null;
            // A null or empty string means no overrides. Malformed text throws JSONException here,
            // before the loop, so the catch below leaves the list empty.
            if (!TextUtils.isEmpty(string)) {
                jsonArray = new JSONArray(string);
            }
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject obj = jarray.optJSONObject(i);
                int cat = obj.optInt("category");
                int status = obj.optInt("status");
                int isSet = obj.optInt("isTest");
                String cmdLanguageIds = obj.optString("mdLanguageIds");
                boolean isLanguage = false;
                // An entry is kept only if at least one of its comma-separated language ids is in
                // languageIds, so an entry without mdLanguageIds is dropped. Example: "1,3"
                // against [3] matches on "3".
                if (!TextUtils.isEmpty(cmdLanguageIds)) {//指定语言显示
                    String[] ids = cmdLanguageIds.split(",");
                    if (ids != null) {
                        for (String id : ids) {
                            if (languageIds.contains(id)) {
                                isLanguage = true;
                            }
                        }
                    }
                }

                // Example: with category 2, an entry with category 2, status 1 and isTest 0
                // passes, while status 0 or isTest 1 excludes it.
                if (category == cat && status == 1 && isSet != 1 && isLanguage) {//状态正常-非测试资源-且在语言范围之内
                    GiftBean preset = new GiftBean();
                    preset.setNote(obj.optString("note"));
                    preset.setId(obj.optString("giftid"));
                    preset.setPrice(obj.optString("price"));
                    preset.setName(obj.optString("name"));
                    preset.setType(obj.optInt("subcategory"));
                    preset.setDisplayOrder(obj.optInt("displayOrder"));
                    boolean flag = false;
                    // Every override whose giftId equals this gift's id sets the URL. The loop
                    // does not stop at the first match, so the last match wins; with no match the
                    // catalog url field is used.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject js = jsonArray.optJSONObject(j);
                            String gId = js.optString("giftId");
                            if (gId.equals(preset.getId())) {
                                preset.setPic_url(js.optString("resource"));
                                flag = true;
                            }
                        }
                    }
                    if (!flag) {
                        preset.setPic_url(obj.optString("url"));
                    }
                    list.add(preset);
                }
            }
        } catch (JSONException e) {
            e.getMessage();
            Toast toast = Utils.toast;
        }

        if (list.size() > 0)
            Collections.sort(list, new Comparator<GiftBean>() {
                @Override
                public int compare(GiftBean o1, GiftBean o2) {//排序
                    // Order is displayOrder ascending, then price ascending, then id descending.
                    // Example: at equal order, prices "20" and "5" put "5" first; at equal order
                    // and price, ids "7" and "9" put "9" first.
                    Integer d1 = o1.getDisplayOrder();
                    Integer d2 = o2.getDisplayOrder();
                    if (!d1.equals(d2)) {
                        return d1 - d2;
                    }
                    // Reached only when display orders tie. Integer.valueOf throws
                    // NumberFormatException for a null or non-numeric price, and this runs outside
                    // the try, so the exception reaches the caller.
                    d1 = Integer.valueOf(o1.getPrice());
                    d2 = Integer.valueOf(o2.getPrice());
                    if (!d1.equals(d2)) {// 再按照价格排序
                        return d1 - d2;
                    } else {
                        d1 = Integer.parseInt(o1.getId());
                        d2 = Integer.parseInt(o2.getId());
                        return d2 - d1;
                    }
                }

            });
        return list;
    }

    /**
     * json数据转成实体对象的另一种方法
     * ArrayList<GiftBean> 是返回的一个礼物列表
     */
    public static ArrayList<GiftBean> jsonToBean(String str, JSONObject obj) {
        // Builds one gift per element of obj's gifts array, taking details from
        // DefaultResourceProvider and the count from the element itself.
        ArrayList<GiftBean> list = new ArrayList<GiftBean>();
        // A missing or empty gifts array yields an empty list.
        JSONArray jsonArray = obj.optJSONArray("gifts");
        try {
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    GiftBean preset = new GiftBean();
                    JSONObject item = jsonArray.optJSONObject(i);
                    String giftId = item.optString("giftid");
                    // Query text for the provider; for example, giftid "12" gives {"res":"gifts",
                    // "cons":{"giftid":"12"}}.
                    String ids = "{\"res\":\"gifts\", \"cons\":{\"giftid\":\"" + giftId + "\"}}";
                    Object object = DefaultResourceProvider.getInstance().getResource(ids);
                    // With no resource for the id, the gift keeps only its id and count, and its
                    // price stays null, which the sort below places last.
                    if (object != null) {
                        // The provider returns a plain Object, so it is serialized with JsonUtil
                        // and reparsed so its fields can be read with org.json accessors.
                        String giftStr = JsonUtil.toJson(object);
                        JSONObject giftData = new JSONObject(giftStr);
                        // optString yields an empty string for a missing key, so a found resource
                        // never leaves price null.
                        preset.setPrice(giftData.optString("price"));
                        preset.setPic_url(giftData.optString("url"));
                        preset.setNote(giftData.optString("note"));
                        preset.setName(giftData.optString("name"));
                        preset.setType(giftData.optInt("subcategory"));
                        preset.setDisplayOrder(giftData.optInt("displayOrder"));
                    }
                    // isNull is true for both an absent key and JSON null, so giftNum wins when
                    // present and gift_num is the fallback; with neither, giftNum stays 0.
                    if (!item.isNull("giftNum")) {
                        preset.setGiftNum(item.optInt("giftNum"));
                    } else if (!item.isNull("gift_num")) {
                        preset.setGiftNum(item.optInt("gift_num"));
                    }
                    preset.setId(giftId);
                    list.add(preset);
                }
            }
        } catch (Exception e) {
            // Any exception inside the loop ends parsing, and the gifts already added are still
            // sorted and returned.
            e.getMessage();
            Toast toast = Utils.toast;
        }
        // Sorted by price ascending only. Ties keep input order because Collections.sort is
        // stable. Every non-null price must parse as an integer; gifts with no price go last.
        if (list.size() > 0)
            Collections.sort(list, new Comparator<GiftBean>() {
                @Override
                public int compare(GiftBean o1, GiftBean o2) {//按照价格排序
                    // Example: prices "30", null, "5" sort to "5", "30", null.
                    if (o1.getPrice() == null || o2.getPrice() == null) {
                        return o1.getPrice() == null ? (o2.getPrice() == null ? 0 : 1) : -1;
                    }
                    Integer d1 = Integer.valueOf(o1.getPrice());
                    Integer d2 = Integer.valueOf(o2.getPrice());
                    return d1 - d2;
                }

            });
        return list;
    }

    public String getAnimType() {
        return animType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPicName() {
        return picName;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setAnimType(String animType) {
        this.animType = animType;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }
}
