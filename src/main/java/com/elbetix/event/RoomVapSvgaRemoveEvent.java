/*
 * Requests removal of a running room animation through an int type and untyped arguments; only
 * REMOVE_ANIM is declared.
 */
package com.elbetix.event;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 房间动画移除
 */
public class RoomVapSvgaRemoveEvent {

    /**
     * 类型
     */
    @IntDef ({
            Type.REMOVE_ANIM,
    })

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        // A separate constant set from RoomVapEvent.Type, so equal values do not mean the same
        // request.
        int REMOVE_ANIM = 1; //移除vap/svga 动画
    }


    /**
     * Not checked at runtime, because the IntDef annotation is source-only.
     */
    public int type;
    public Object[] args;

    public RoomVapSvgaRemoveEvent(int type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
