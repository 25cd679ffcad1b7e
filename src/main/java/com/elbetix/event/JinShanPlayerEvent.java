/*
 * Carries a player event type plus optional untyped arguments; PK_TYPE is the only type.
 */
package com.elbetix.event;

//金山 直播事件
public class JinShanPlayerEvent {
    public enum Type {
        PK_TYPE,
    }

    public Type type;
    public Object[] args;

    public JinShanPlayerEvent(Type type) {
        this.type = type;
    }

    public JinShanPlayerEvent(Type type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
