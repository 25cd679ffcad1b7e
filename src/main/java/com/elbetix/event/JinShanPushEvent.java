/*
 * Describes a push-streaming command as a Type plus optional payload, either a raw args array or a
 * Data holder. Which of the two is filled depends on the constructor Java selects for the call.
 */
package com.elbetix.event;

//金山 直播推流事件
public class JinShanPushEvent {
    public enum Type {
        SET_PARAMS,
        START_STREAM,
        STOP_STREAM,
        START_RTC,
        STOP_RTC,
        START_MULTI_RTC,
        STOP_MULTI_RTC,
        SET_MUTE_AUDIO,
        SET_CAMERA_MIRROR,
        TOGGLE_TORCH,
        SWITCH_CAMERA,
        SHOW_MAGIC_PROP,
        HIDE_MAGIC_PROP,
        USE_FACE_UNITY_PROP,
        ERASE_FACE_UNITY_PROP,
        USE_FACE_UNITY_PROP_BY_ANCHOR,
        IS_PK_FAILED_STATE,
        MICRO_SPEAKING,
        MICRO_SILENT,

    }

    private Type type;
    private Object[] args;
    private Data data;

    public JinShanPushEvent(Type type) {
        this.type = type;
    }

    public Object[] getArgs() {
        return args;
    }

    public Data getData() {
        return data;
    }

    public Type getType() {
        return type;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Payload with a channel, a mute flag or free arguments, set only through its constructors, so
     * each instance holds one kind.
     */
    public static class Data {
        private String channel;
        private boolean muteAudio;
        private Object[] args;

        /**
         * A single String or boolean argument binds to the exact-match constructors below rather
         * than here, because Java prefers non-varargs overloads; two or more values land in args.
         */
        public Data(Object... args) {
            this.args = args;
        }

        public Object[] getArgs() {
            return args;
        }

        public String getChannel() {
            return channel;
        }

        public boolean isMuteAudio() {
            return muteAudio;
        }

        public Data(String channel) {
            this.channel = channel;
        }

        public Data(boolean muteAudio) {
            this.muteAudio = muteAudio;
        }
    }

    /**
     * A single Data argument selects this overload over the varargs one, so it fills data and
     * leaves args null.
     */
    public JinShanPushEvent(Type type, Data data) {
        this.type = type;
        this.data = data;
    }

    /**
     * The receiver must know the expected order and types of args, since they are untyped.
     */
    public JinShanPushEvent(Type type, Object... args) {
        this.type = type;
        this.args = args;
    }
}
