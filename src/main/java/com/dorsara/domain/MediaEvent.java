/*
 * Pairs an event kind from Type with a loose argument array, so layout, beauty, makeup and dialog
 * events share one carrier. What args holds depends on the type and is not checked here.
 */
package com.dorsara.domain;

/*事件传递对象*/
public class MediaEvent {
    public enum Type {
        CHANGE_LAYOUT_TO_PK_MODE, CHANGE_LAYOUT_TO_FULL_SCREEN,CHANGE_LAYOUT_TO_MULTI_PK_MODE,BEAUTY_CHANGE,BEAUTY_RESET,BEAUTY_FILTER_NAME,BEAUTY_FILTER_VALUE,BEAUTY_MAKEUP,
                REMOVE_BEAUTY_MAKEUP,ADD_BEAUTY_MAKEUP,SHOW_RESET_DIALOG,RESET_BEAUTY,BEAUTY_DIALOG_DISMISS,
        IF_H5_DIALOG_RESUME
    }

    private Type type;
    private Object[] args;

    /**
     * Stores the varargs array as passed; calling with no extra arguments yields an empty array.
     */
    public MediaEvent(Type type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public Type getType() {
        return type;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }

    public void setType(Type type) {
        this.type = type;
    }


}
