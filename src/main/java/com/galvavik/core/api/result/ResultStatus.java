package com.galvavik.core.api.result;

/**
 * The "status" part of a service reply: statuscode 0 is success, otherwise message tells why.
 */
public class ResultStatus {

    private int statuscode;
    private String message;

    public ResultStatus() {
    }

    public ResultStatus(int statuscode, String message) {
        this.statuscode = statuscode;
        this.message = message;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
