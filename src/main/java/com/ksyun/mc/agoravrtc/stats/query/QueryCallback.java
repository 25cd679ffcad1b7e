package com.ksyun.mc.agoravrtc.stats.query;

public interface QueryCallback {


    /**
     * code is 0 here; interval is the server's value.
     */
    void onIntervalResult(int code, int interval);

    /**
     * code is the server errno, the HTTP status, or 2000 for unparsable JSON; errmsg may be null.
     */
    void onQueryError(int code, String errmsg);

}
