/*
 * Holds one pushed message as a mutable bean. Jackson or any caller fills the fields through the
 * setters, consumers read them through the getters, and toString renders a subset of them as text.
 * Every field is a String or a boxed number, so a field that was never set stays null rather than
 * defaulting to zero.
 */
package com.galvavik.core.domain;

import android.support.v4.media.session.AppOutlineHelper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class PushMessage implements Serializable {
    private String animationUrl;
    private String base64RichText;
    private String dataJson;
    /**
     * The numeric fields are Integer or Long, so a message without a value keeps null. Callers
     * that unbox them to int or long must check for null first or get a NullPointerException.
     */
    private Integer duration;
    private String message;
    private Integer money;
    private String nickname;
    private String richTextV2;
    private String richtext;

    /**
     * Jackson reads and writes this field under the JSON key richtext_web. The other fields keep
     * the default names taken from their getters and setters; for example, roomid stays roomid.
     */
    @JsonProperty("richtext_web")
    private String richtextWeb;
    private Long roomid;
    private String style;
    private Integer subtype;
    private Integer type;
    private Long uid;

    public String getAnimationUrl() {
        return this.animationUrl;
    }

    public String getBase64RichText() {
        return this.base64RichText;
    }

    public String getDataJson() {
        return this.dataJson;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getMoney() {
        return this.money;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getRichTextV2() {
        return this.richTextV2;
    }

    public String getRichtext() {
        return this.richtext;
    }

    public String getRichtextWeb() {
        return this.richtextWeb;
    }

    public Long getRoomid() {
        return this.roomid;
    }

    public String getStyle() {
        return this.style;
    }

    public Integer getSubtype() {
        return this.subtype;
    }

    public Integer getType() {
        return this.type;
    }

    public Long getUid() {
        return this.uid;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public void setBase64RichText(String base64RichText) {
        this.base64RichText = base64RichText;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRichTextV2(String richTextV2) {
        this.richTextV2 = richTextV2;
    }

    public void setRichtext(String richtext) {
        this.richtext = richtext;
    }

    public void setRichtextWeb(String richtextWeb) {
        this.richtextWeb = richtextWeb;
    }

    public void setRoomid(Long roomid) {
        this.roomid = roomid;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSubtype(Integer subtype) {
        this.subtype = subtype;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // The builder writes the fields in a fixed order, starting with type. It then passes the
        // built prefix, base64RichText and the closing "'}" to AppOutlineHelper.appendAndGet.
        // Money, richTextV2 and style are never passed, so they do not appear. String values are
        // wrapped in single quotes and numbers are not, and a null field is written as the text
        // null by StringBuilder.append.
        return AppOutlineHelper.appendAndGet(new StringBuilder("PushMessage{type=").append(this.type)
                .append(", roomid=").append(this.roomid)
                .append(", uid=").append(this.uid)
                .append(", nickname='").append(this.nickname)
                .append("', richtext='").append(this.richtext)
                .append("', message='").append(this.message)
                .append("', animationUrl='").append(this.animationUrl)
                .append("', duration=").append(this.duration)
                .append(", richtextWeb='").append(this.richtextWeb)
                .append("', subtype=").append(this.subtype)
                .append(", dataJson='").append(this.dataJson)
                .append("', base64RichText='"), this.base64RichText, "'}");
    }
}
