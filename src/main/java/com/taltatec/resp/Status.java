package com.taltatec.resp;

import java.io.Serializable;

/**
 * The "status" object of a reply: statuscode 0 means success, message is the server's text.
 */
public class Status implements Serializable {

    public int statuscode;
    public String message;

    public int getStatuscode() {
        return statuscode;
    }

    public String getMessage() {
        return message;
    }
}
