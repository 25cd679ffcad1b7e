/*
 * Holds a host IP string and a queue of listeners waiting for it, with a native lookup routine
 * from the bestip library loaded when the class initializes. When a message with what 111 reaches
 * the handler, each queued listener receives the current ip in queue order, and then the queue is
 * emptied.
 */
package com.elbetix.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.LinkedList;

public class LiveShowVideoIP {
    public static LiveShowVideoIP instance = null;
    private LinkedList<OnIpResultListener> callbacks = null;
    private String ip = null;
    private boolean resolving = false;
    private Handler resultHandler = null;

    private static native String getHostIP(String str);

    static {
        System.loadLibrary("bestip");
    }

    public LiveShowVideoIP() {
        this.callbacks = new LinkedList<>();
        // The handler is bound to the main looper, so listeners run on the UI thread whichever
        // thread sends the message.
        this.resultHandler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                if (msg.what == 111) {
                    Iterator it = LiveShowVideoIP.this.callbacks.iterator();
                    while (it.hasNext()) {
                        OnIpResultListener callback = (OnIpResultListener) it.next();
                        callback.onResult(LiveShowVideoIP.this.ip);
                    }
                    // Clearing after delivery means each queued listener is called at most once
                    // per registration.
                    LiveShowVideoIP.this.callbacks.clear();
                }
            }
        };
    }

    public interface OnIpResultListener {
        void onResult(String ip);
    }
}
