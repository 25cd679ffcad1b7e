/*
 * Declares a native traceroute of one host. The static block loads the tracepath library and only
 * logs a failure, so a later call then throws UnsatisfiedLinkError.
 */
package com.torvefen.sjlog.net.LDNetDiagnoService;

import android.util.Log;

/**
 * 快速TraceRoute指定地址，JNI对C实现的方法
 */
public class SJLogLDNetTraceRoute {
    
    /**
     * 执行快速TraceRoute指定主机地址
     *
     * @param host 指定主机地址
     */
    public native void startJNICTraceRoute(String host);
    
    static {
        try {
            System.loadLibrary("tracepath");
        } catch (UnsatisfiedLinkError e) {
            Log.i("UnsatisfiedLinkError", "e=" + e.getMessage());
        } catch (Exception e) {
            Log.i("Exception", "e=" + e.getMessage());
        }
    }
}
