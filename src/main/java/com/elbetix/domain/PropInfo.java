package com.elbetix.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store prop (vehicle, badge, card...) from the "props"/"prop" lists of the store and
 * my-props replies: its id (admin_pid), name, images, description, the VIP level it needs, price
 * (spend), validity (valid + unit), category, and the owned and recently sold counts.
 */
public class PropInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int admin_pid;
    private String name;
    private String image;
    private String preview_image;
    private String descr;
    private int vip_level;
    private int spend;
    private int valid;
    private String unit;
    private int category;
    private int own_num;
    private int recent_num;

    /**
     * Returns null when the text is no JSON object.
     */
    public static PropInfo jsonToBean(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            PropInfo info = new PropInfo();
            info.admin_pid = obj.optInt("admin_pid");
            info.name = obj.optString("name");
            info.image = obj.optString("image");
            info.preview_image = obj.optString("preview_image");
            info.descr = obj.optString("descr");
            info.vip_level = obj.optInt("vip_level");
            info.spend = obj.optInt("spend");
            info.valid = obj.optInt("valid");
            info.unit = obj.optString("unit");
            info.category = obj.optInt("category");
            info.own_num = obj.optInt("own_num");
            info.recent_num = obj.optInt("recent_num");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public int getAdmin_pid() {
        return admin_pid;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPreview_image() {
        return preview_image;
    }

    public String getDescr() {
        return descr;
    }

    public int getVip_level() {
        return vip_level;
    }

    public int getSpend() {
        return spend;
    }

    public int getValid() {
        return valid;
    }

    public String getUnit() {
        return unit;
    }

    public int getCategory() {
        return category;
    }

    public int getOwn_num() {
        return own_num;
    }

    public int getRecent_num() {
        return recent_num;
    }
}
