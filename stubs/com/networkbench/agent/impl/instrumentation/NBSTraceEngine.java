// Stand-in for the NetworkBench (Tingyun) APM agent (not served; APM bytecode instrumentation): trace hooks; they record nothing.
package com.networkbench.agent.impl.instrumentation;

public final class NBSTraceEngine {
    private NBSTraceEngine() {
    }

    public static void startTracing(String name) {
    }

    public static void startTracingInFragment(String name) {
    }
}
