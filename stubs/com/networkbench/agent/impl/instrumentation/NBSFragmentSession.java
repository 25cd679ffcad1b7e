// Stand-in for the NetworkBench (Tingyun) APM agent (not served; APM bytecode instrumentation): fragment lifecycle hooks; they record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

public final class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    private NBSFragmentSession() {
    }

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String className) {
    }

    public static void fragmentOnCreateViewBegin(String className, String name, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String className, String name) {
    }

    public static void fragmentStartEnd(String className, String name) {
    }

    public static void fragmentSessionResumeBegin(String className, String name) {
    }

    public static void fragmentSessionResumeEnd(String className, String name) {
    }

    public void fragmentSessionStarted(String className, String name) {
    }

    public void fragmentSessionPause(String className, boolean visible) {
    }
}
