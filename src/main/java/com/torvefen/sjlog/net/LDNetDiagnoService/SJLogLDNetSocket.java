/*
 * Declares a native telnet probe of a host and port. The static block loads the tracepath library
 * and only logs a failure, so a later call would then throw UnsatisfiedLinkError.
 */
package com.torvefen.sjlog.net.LDNetDiagnoService;

import android.util.Log;

/**
 * 快速Telnet指定端口和地址，JNI对C实现的方法
 */
public class SJLogLDNetSocket {

    /**
     * 执行快速Telnet指定主机地址和端口
     *
     * @param ip   指定主机地址
     * @param port 指定端口
     */
    public native void startJNITelnet(String ip, String port);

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
