/*
 * Holds one stack entry of request context: the activity name it belongs to and the key/value
 * pairs gathered while that activity was current.
 */
package com.taltatec.request.header.contextdata;

import java.util.HashMap;

public class ContextData {
    private String mActivityName;
    /**
     * Null until a map is set; the stack code in the same package creates one on first use.
     */
    private HashMap<String, String> mContextMap;

    public String getmActivityName() {
        return mActivityName;
    }

    public HashMap<String, String> getmContextMap() {
        return mContextMap;
    }

    public void setmActivityName(String mActivityName) {
        this.mActivityName = mActivityName;
    }

    public void setmContextMap(HashMap<String, String> mContextMap) {
        this.mContextMap = mContextMap;
    }
}
