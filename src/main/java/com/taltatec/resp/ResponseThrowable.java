/*
 * Wraps a cause with an integer code and a separately assigned message field.
 */
package com.taltatec.resp;

public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
