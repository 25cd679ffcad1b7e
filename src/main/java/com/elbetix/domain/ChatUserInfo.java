/*
 * Holds one chat contact: an avatar, several int ids, a relation, a last update value and a list
 * of MessageInfo. Values are set through the constructor and can be changed through setters.
 */
package com.elbetix.domain;

import java.util.List;

public class ChatUserInfo {

    private String avatar;
    private int fname;
    private int fuid;
    private int lastupadte;
    private int relation;
    private List<MessageInfo> messageInfos;
    private int uid;

    /**
     * Argument order differs from field order: fuid comes before fname, and uid comes after
     * relation. Because fuid, fname, relation, uid and lastupadte are all ints, swapping two of
     * them still compiles, so callers must follow this exact order.
     */
    public ChatUserInfo(String avatar, int fuid, int fname, int relation,
                        int uid, int lastupadte, List<MessageInfo> messageInfos) {
        super();
        this.avatar = avatar;
        this.fuid = fuid;
        this.fname = fname;
        this.relation = relation;
        this.uid = uid;
        this.lastupadte = lastupadte;
        // The list reference is stored as passed, so later changes to the caller's list show
        // through getMessageInfos.
        this.messageInfos = messageInfos;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFname() {
        return fname;
    }

    public int getFuid() {
        return fuid;
    }

    public int getLastupadte() {
        return lastupadte;
    }

    public List<MessageInfo> getMessageInfos() {
        return messageInfos;
    }

    public int getRelation() {
        return relation;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFname(int fname) {
        this.fname = fname;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public void setLastupadte(int lastupadte) {
        this.lastupadte = lastupadte;
    }

    public void setMessageInfos(List<MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

}
