// Stand-in for the NetworkBench (Tingyun) APM agent (not served; APM bytecode instrumentation): user-action hooks; they record nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public final class NBSActionInstrumentation {
    private NBSActionInstrumentation() {
    }

    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }

    public static void onLongClickEventEnter(View view, Object target) {
    }

    public static void onLongClickEventExit() {
    }

    public static void onItemClickEnter(View view, int position, Object target) {
    }

    public static void onItemClickExit() {
    }

    public static void onKeyDownAction(int keyCode, String className) {
    }
}
