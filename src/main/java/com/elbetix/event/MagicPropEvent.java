package com.elbetix.event;

//魔法道具 显示/隐藏事件
public class MagicPropEvent {
    public enum Type {
        HIDE_MAGIC_PROP,
        SHOW_MAGIC_PROP,
    }

    private Type type;

    /**
     * Only the varargs constructor sets args. The other constructor leaves it null.
     */
    private Object[] args;

    public MagicPropEvent(Type type) {
        this.type = type;
    }

    public MagicPropEvent(Type type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public Type getType() {
        return type;
    }
}
