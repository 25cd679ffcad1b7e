/*
 * Holds one magic prop (picture URL, resource package URL, subcategory, selfSetting flag, display
 * state) and builds lists of them from the magics array of a JSON object. jsonToBean copies each
 * element in order and then inserts one extra entry at index 0, so a non-empty input of n items
 * yields n + 1 entries.
 */
package com.elbetix.show.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagicPropBean implements Serializable {

    private static final long serialVersionUID = 4L;

    private String magicPicUrl;//道具的图片url
    private String downloadUrl;//道具资源包的下载地址
    private int subcategory;
    private int selfSetting;
    /**
     * jsonToBean does not set it, so every parsed entry starts at 0.
     */
    private int state = 0;//显示状态

    /**
     * json数据转成实体对象
     */
    public static ArrayList<MagicPropBean> jsonToBean(JSONObject jobject) {
        ArrayList<MagicPropBean> list = new ArrayList<MagicPropBean>();
        JSONArray jArray = jobject.optJSONArray("magics");
        // With a missing or empty array, no head entry is added and the list is empty.
        if ((jArray != null) && (jArray.length() > 0)) {
            // Overwritten on each pass, so after the loop it holds the last element's subcategory.
            // Example: subcategories 3, 3, 5 give the head entry 5.
            int tempCategory = 0;
            for (int i = 0; i < jArray.length(); i++) {
                MagicPropBean magic = new MagicPropBean();
                JSONObject obj = jArray.optJSONObject(i);
                magic.setMagicPicUrl(obj.optString("picUrl"));
                magic.setDownloadUrl(obj.optString("packetUrl"));
                magic.setSubcategory(obj.optInt("subcategory"));
                magic.setSelfSetting(obj.optInt("selfSetting"));
                tempCategory = magic.getSubcategory();
                list.add(magic);
            }
            //在首位多添加一个不使用道具的项，沿用最后一项的subcategory
            MagicPropBean magic = new MagicPropBean();
            // The head entry has null URLs and selfSetting 0; only its subcategory is filled.
            magic.setSubcategory(tempCategory);
            list.add(0, magic);
        }
        return list;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMagicPicUrl() {
        return magicPicUrl;
    }

    public int getSelfSetting() {
        return selfSetting;
    }

    public int getState() {
        return state;
    }

    public int getSubcategory() {
        return subcategory;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMagicPicUrl(String magicPicUrl) {
        this.magicPicUrl = magicPicUrl;
    }

    public void setSelfSetting(int selfSetting) {
        this.selfSetting = selfSetting;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubcategory(int subcategory) {
        this.subcategory = subcategory;
    }

}
