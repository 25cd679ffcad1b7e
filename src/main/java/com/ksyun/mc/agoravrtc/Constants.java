/*
 * Holds the version string passed to statistics setup and the integer authorization result codes;
 * initialize returns the factory-error code when given an empty app id.
 */
package com.ksyun.mc.agoravrtc;

public class Constants {
    public static final String VERSION = "2.0.2";

    /**
     * auth results
     */
    public static final int AUTH_SUCCESS               = 1;
    public static final int AUTH_EXPIRED               = 0;
    public static final int AUTH_FAILED                = -1;
    public static final int AUTHORIZE_ERROR_FACTORY_ERROR   = 2;

}
