/*
 * Holds static tables that turn an ordinal or index into the case number a switch uses. The
 * push-event table maps ten JinShanPushEvent.Type constants to cases 1 through 10, and the two
 * FlagUtils-sized tables map fixed indexes to small case numbers. Slots with no entry stay 0,
 * which matches none of the assigned case numbers. Each store is wrapped in a NoSuchFieldError
 * catch, so a missing enum constant leaves its slot 0 instead of failing class initialization.
 */
package app.show.listener;

import com.elbetix.event.JinShanPushEvent;

import app.util.FlagUtils;

// Ordinal lookup tables for switches over push events and enum states.
public abstract class PushEventSwitchMap {
    /**
     * The table is sized by values().length so every ordinal has a slot. START_STREAM maps to 1
     * and STOP_MULTI_RTC to 10, in the order written below.
     */
    public static final int[] $SwitchMap$com$elbetix$event$JinShanPushEvent$Type = new int[JinShanPushEvent.Type.values().length];
    public static final int[] kindMap;
    public static final int[] stateMap;

    static {
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.START_STREAM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.SET_MUTE_AUDIO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.SET_CAMERA_MIRROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.TOGGLE_TORCH.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.SWITCH_CAMERA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.IS_PK_FAILED_STATE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.USE_FACE_UNITY_PROP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.USE_FACE_UNITY_PROP_BY_ANCHOR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.START_MULTI_RTC.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elbetix$event$JinShanPushEvent$Type[JinShanPushEvent.Type.STOP_MULTI_RTC.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        // Index 2 maps to 1, index 0 to 2 and index 1 to 3; for example, a value with ordinal 0
        // switches as case 2. The constant indexes require FlagUtils.values(3) to have at least
        // three entries.
        stateMap = new int[FlagUtils.values(3).length];
        try {
            stateMap[2] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMap[0] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            stateMap[1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        // Index 1 maps to 1, 2 to 2, 6 to 3 and 5 to 4, so an ordinal of 6 switches as case 3.
        // Index 6 requires at least seven entries in FlagUtils.values(13).
        kindMap = new int[FlagUtils.values(13).length];
        try {
            kindMap[1] = 1;
        } catch (NoSuchFieldError e4) {
        }
        try {
            kindMap[2] = 2;
        } catch (NoSuchFieldError e5) {
        }
        try {
            kindMap[6] = 3;
        } catch (NoSuchFieldError e6) {
        }
        try {
            kindMap[5] = 4;
        } catch (NoSuchFieldError e7) {
        }
    }
}
