/*
 * Keeps one lazily created shared instance that starts interval query threads and lets release
 * wait for the most recent one before discarding the instance.
 */
package com.ksyun.mc.agoravrtc.stats.query;

import android.content.Context;

public class StatsReporter {
    private QueryCallback callback;
    private IntervalQueryTask queryThread;

    private static StatsReporter instance;

    private static Context appContext;

    public static StatsReporter getInstance(Context context) {
        if (instance == null) {
            // The context is saved only on first creation; contexts passed in later calls are
            // ignored.
            appContext = context;
            instance = new StatsReporter();
        }
        return instance;
    }

    private void waitForQueryThread() {
        if (queryThread != null) {
            try {
                queryThread.join();
            } catch (InterruptedException e) {
                // An interrupt while joining is printed, and release still clears the instance.
                e.printStackTrace();
            }
        }
    }

    public static void release() {
        if (instance != null) {
            instance.waitForQueryThread();
            instance = null;
        }
    }


    public void startQuery(String queryParams, QueryCallback qcb) {
        // Each call replaces the stored thread reference, so release joins only the last thread
        // started.
        this.queryThread = new IntervalQueryTask(qcb, queryParams);
        this.queryThread.start();
    }

}
