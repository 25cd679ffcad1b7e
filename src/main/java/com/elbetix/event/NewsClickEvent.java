/*
 * Describes a UI action as a Type with an optional url and uid or an untyped args array. Java
 * overload rules decide which fields a call fills, so readers must match what the sender used.
 */
package com.elbetix.event;

public class NewsClickEvent {
    public enum Type {
        PULL_UP_POSTER,
        PULL_UP_GIFT,//礼物栏目
        MUTE,//开关麦克风
        PARSE_URL,//加载超链接
        UPDATE_LIST,
        MEDIA_AUDIO_OPEN,
        MEDIA_AUDIO_CLOSE,
        HIDE_MEDIA_LOADING,
        BACKGROUND,
        MICRO_SPEAKING,
        MICRO_SILENT,
        INVITE_CHAT_EVENT,
        ANCHOR_STOP_USER_MICRO,//主播取消对方连麦
        ANCHOR_CLOSE_USER_AUDIO,
        START_PK,//pk开始
        END_PK,
        START_MULTI_PK,//pk开始
        END_MULTI_PK,
        ANCHOR_OPEN_USER_AUDIO,
        PLAY_BUBBLE_MSG,//气泡消息
        SHOW_CHAT_VIEW_EVENT,//显示聊天弹框
        RESUME_MINIMIZED_GAME,//最小化游戏恢复
        REFERSH_WEBVIEW,
        UPDATE_PK_ICON,
        UPDATE_HAT_MAGE_RULE,
    }

    private Type type;
    private String url;
    private int uid;

    /**
     * Public, unlike the other fields, so it can be written directly after construction.
     */
    public Object[] args;

    public Object[] getArgs() {
        return args;
    }

    public Type getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    /**
     * uid is an int, so a (Type, String, int) call binds here rather than to the varargs
     * constructor and args stays null.
     */
    public NewsClickEvent(Type type, String url, int uid) {
        this.type = type;
        this.url = url;
        this.uid = uid;
    }

    /**
     * A (Type, String) call binds here, filling url, not args.
     */
    public NewsClickEvent(Type type, String url) {
        this.type = type;
        this.url = url;
    }

    public NewsClickEvent(Type type) {
        this.type = type;
    }
    /**
     * Reached only when the arguments fit none of the fixed shapes above, e.g. two ints.
     */
    public NewsClickEvent(Type type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
