/*
 * Mutable holder for one game session's data: status code, id, channel, timing values, a push
 * media URL, a layout grid and two lists of player entries. Every accessor stores or returns the
 * reference as given, so a list passed to a setter stays shared with the caller and is never
 * copied.
 */
package com.domain;

import java.util.List;

public class SJDouDiZhuBean {
    private String channel;
    private int code;
    /**
     * This list and players have the same element type but are separate fields that no code here
     * keeps in sync.
     */
    private List<SJDdzPlayerListDTO> ddzPlayerList;
    private int duration;
    private int id;
    private boolean isChangeGameType;
    /**
     * The outer list holds rows of strings; neither the row count nor the row lengths are checked.
     */
    private List<List<String>> layout;
    private String linkMicType;
    private List<SJDdzPlayerListDTO> players;
    private String pushMediaUrl;
    /**
     * Held apart from duration, and nothing here relates the two values.
     */
    private int remainSeconds;
    private String videoPkId;

    public String getChannel() {
        return this.channel;
    }

    public int getCode() {
        return this.code;
    }

    public List<SJDdzPlayerListDTO> getDdzPlayerList() {
        return this.ddzPlayerList;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getId() {
        return this.id;
    }

    public List<List<String>> getLayout() {
        return this.layout;
    }

    public String getLinkMicType() {
        return this.linkMicType;
    }

    public List<SJDdzPlayerListDTO> getPlayers() {
        return this.players;
    }

    public String getPushMediaUrl() {
        return this.pushMediaUrl;
    }

    public int getRemainSeconds() {
        return this.remainSeconds;
    }

    public String getVideoPkId() {
        return this.videoPkId;
    }

    /**
     * This accessor pair is named isChangeGameType and setChangeGameType, so bean introspection
     * sees a property named changeGameType rather than the field name.
     */
    public boolean isChangeGameType() {
        return this.isChangeGameType;
    }

    /**
     * A missing value defaults to false, because the field is a primitive boolean.
     */
    public void setChangeGameType(boolean isChangeGameType) {
        this.isChangeGameType = isChangeGameType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDdzPlayerList(List<SJDdzPlayerListDTO> ddzPlayerList) {
        this.ddzPlayerList = ddzPlayerList;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLayout(List<List<String>> layout) {
        this.layout = layout;
    }

    public void setLinkMicType(String linkMicType) {
        this.linkMicType = linkMicType;
    }

    public void setPlayers(List<SJDdzPlayerListDTO> players) {
        this.players = players;
    }

    public void setPushMediaUrl(String pushMediaUrl) {
        this.pushMediaUrl = pushMediaUrl;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public void setVideoPkId(String videoPkId) {
        this.videoPkId = videoPkId;
    }
}
