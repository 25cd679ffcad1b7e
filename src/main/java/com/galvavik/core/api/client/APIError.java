package com.galvavik.core.api.client;

/**
 * A failure handed to the listeners of asynchronous calls: the reply's status code (or -1000 when
 * no reply came) and its message.
 */
public class APIError extends Error {

    private int errorCode;
    private String message;

    public APIError() {
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
