/*
 * Requests that a room animation be played or removed, using an int type checked only at compile
 * time plus untyped arguments.
 */
package com.elbetix.event;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 房间动画播放
 */
public class RoomVapEvent {

    /**
     * 类型
     */
    @IntDef ({
            Type.PLAY_VAP,
            Type.REMOVE_VAP,
    })

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        // RetentionPolicy.SOURCE means the IntDef check exists only for lint; at runtime any int
        // can be stored in type.
        int PLAY_VAP = 0;
        int REMOVE_VAP = 1; //移除vap播放窗口
    }


    public int type;
    public Object[] args;

    /**
     * args must follow the order the receiver expects for the given type.
     */
    public RoomVapEvent(int type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
