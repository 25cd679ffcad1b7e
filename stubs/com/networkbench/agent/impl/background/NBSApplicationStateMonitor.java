// Stand-in for the NetworkBench (Tingyun) APM agent (not served; APM bytecode instrumentation): app foreground/background hooks; they record nothing.
package com.networkbench.agent.impl.background;

public final class NBSApplicationStateMonitor {
    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    private NBSApplicationStateMonitor() {
    }

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String className) {
    }

    public void activityStopped(String className) {
    }
}
