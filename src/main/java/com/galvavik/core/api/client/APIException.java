package com.galvavik.core.api.client;

/**
 * A failed service call: the reply's status code, NO_REPLY when no readable reply came, or -1
 * for a failure found before the call; and its message.
 */
public class APIException extends Exception {

    /** The code of a call that got no readable reply (offline, timeout, bad reply). */
    public static final int NO_REPLY = -1000;

    private final int code;

    public APIException(String message) {
        this(-1, message);
    }

    public APIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public APIException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
