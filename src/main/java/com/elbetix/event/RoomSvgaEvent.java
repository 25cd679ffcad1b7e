/*
 * An event fixed at construction: an int type and the varargs array, which is empty rather than
 * null when only the type is passed.
 */
package com.elbetix.event;

/**
 * 房间svga动画播放
 */
public class RoomSvgaEvent {

    private int type;
    private Object[] args;

    public RoomSvgaEvent(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
