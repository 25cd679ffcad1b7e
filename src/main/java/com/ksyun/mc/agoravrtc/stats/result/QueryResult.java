/*
 * Immutable pair of an integer code and a message string, set once and read back through getters.
 */
package com.ksyun.mc.agoravrtc.stats.result;

public class QueryResult {
    private final int code;
    private final String message;

    public QueryResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
