/*
 * The instance method fills this bean's fields from the reply's data object and returns the same
 * bean, so it can be chained after the constructor; the getters read the fields back.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The army (fan group) home page: the group's id, name, icon, badge, level and announcement, read
 * from the reply's data object.
 */
public class ArmyHomeInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int armyId;
    private String armyName;
    private String armyIcon;
    private String badgeUrl;
    private int level;
    private String announcement;

    /**
     * data must not be null; missing keys give 0 for numbers and an empty string for text, and a
     * second call overwrites every field.
     */
    public ArmyHomeInfoBean jsonToBean(JSONObject data) {
        armyId = data.optInt("armyId");
        armyName = data.optString("armyName");
        armyIcon = data.optString("armyIcon");
        badgeUrl = data.optString("badgeUrl");
        level = data.optInt("level");
        announcement = data.optString("announcement");
        return this;
    }

    public int getArmyId() {
        return armyId;
    }

    public String getArmyName() {
        return armyName;
    }

    public String getArmyIcon() {
        return armyIcon;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public int getLevel() {
        return level;
    }

    public String getAnnouncement() {
        return announcement;
    }
}
