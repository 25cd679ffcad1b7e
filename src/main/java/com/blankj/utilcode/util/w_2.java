package com.blankj.utilcode.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ThreadUtils' table of running tasks as R8 left it in this package, from which the merged task
 * code (DispatchTask kinds 10 and 11) removes a finished GeocodeTask (library code kept as it
 * stands).
 */
public final class w_2 {

    public static final Map c = new ConcurrentHashMap();

    private w_2() {
    }
}
