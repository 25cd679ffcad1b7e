/*
 * Plain serializable holder for one group push notice. It carries the sender's nickname and
 * avatar, type and subtype codes, title and message text, the group id and name, the room id, a
 * timestamp and a manager nickname. It has no logic: each field has a matching getter and setter
 * that store and return the value unchanged, with no checks.
 */
package com.elbetix.show.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes the serialization id from the class shape, and
 * adding or changing members changes that id.
 */
public class ArmyMassListBean implements Serializable {

    /**
     * 国王昵称
     */
    private String nickName;
    /**
     * 国王头像
     */
    private String avatar;
    /**
     * 类型(1:系统推送,2:房间推送)
     */
    private int type;
    /**
     * 子类型(1普通团队建立推送,2团队提升推送,3非国王不需要弹,4国王解散团队推送)
     */
    private int subType;
    /**
     * 推送标题
     */
    private String title;
    /**
     * 消息体: xxx建立了真爱军团,赶快加入吧
     */
    private String message;
    /**
     * 真爱军团ID
     */
    private int armyGroupId;
    /**
     * 真爱军团名称
     */
    private String armyName;
    /**
     * 房间ID
     */
    private int roomId;
    /**
     * 团推时间戳
     */
    private long massDate;
    /**
     * 管理员昵称
     */
    private String managerNickName;

    public int getArmyGroupId() {
        return armyGroupId;
    }

    public String getArmyName() {
        return armyName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getManagerNickName() {
        return managerNickName;
    }

    public long getMassDate() {
        return massDate;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setArmyGroupId(int armyGroupId) {
        this.armyGroupId = armyGroupId;
    }

    public void setArmyName(String armyName) {
        this.armyName = armyName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setManagerNickName(String managerNickName) {
        this.managerNickName = managerNickName;
    }

    /**
     * The timestamp is stored as a long exactly as given, with no conversion or range check.
     */
    public void setMassDate(long massDate) {
        this.massDate = massDate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    /**
     * Setters accept any int, including codes outside those listed on the type and subType fields,
     * so whatever reads these values has to handle unknown codes itself.
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
