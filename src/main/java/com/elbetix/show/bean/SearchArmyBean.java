/*
 * Holds one group search result: icon, name, badge URL, id, level and a group id for IM, with a
 * getter and setter for each.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape; adding or changing
 * members changes it and breaks deserialization of streams written earlier.
 */
public class SearchArmyBean implements Serializable {
  private String armyIcon;// 群icon
  private String armyName;// 群名字
  private String badge_url;//勋章
  private int id;// 群id
  private int level;// 群等级
  private int showArmyGroupId;// IM时使用的全局唯一值

  public String getArmyIcon() {
    return this.armyIcon;
  }

  public String getArmyName() {
    return this.armyName;
  }

  public String getBadge_url() {
    return this.badge_url;
  }

  public int getId() {
    return this.id;
  }

  public int getLevel() {
    return this.level;
  }

  public int getShowArmyGroupId() {
    return this.showArmyGroupId;
  }

  public void setArmyIcon(String armyIcon) {
    this.armyIcon = armyIcon;
  }

  public void setArmyName(String armyName) {
    this.armyName = armyName;
  }

  public void setBadge_url(String badgeUrl) {
    this.badge_url = badgeUrl;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setShowArmyGroupId(int showArmyGroupId) {
    this.showArmyGroupId = showArmyGroupId;
  }
}
