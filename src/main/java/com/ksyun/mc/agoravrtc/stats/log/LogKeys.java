/*
 * Shared constant strings used as a log name and as record keys, plus an integer log version fixed
 * at 3.
 */
package com.ksyun.mc.agoravrtc.stats.log;

public class LogKeys {
    public static final String MEDIA_LOG_NAME = "KSYMediaLog";

    public static final String LOG_KEY = "log";

    public static final String ID_KEY = "id";

    public static final String CONTENT_KEY = "content";

    public static final String UNIQNAME_KEY = "uniqname";

    public static final int LOG_VERSION = 3;
}
