package com.ksyun.mc.agoravrtc.stats.query;

public interface QueryCallback {


    /**
     * code is 0 here; interval is the server's value.
     */
    void onIntervalResult(int code, int interval);

    /**
     * code is the server errno, the HTTP status, 2000 for unparsable JSON, or -1 when the
     * connection or read fails; errmsg may be null.
     */
    void onQueryError(int code, String errmsg);

}
