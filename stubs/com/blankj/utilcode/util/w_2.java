// Stand-in for an internal of utilcode (com.blankj:utilcodex) under the name R8 gave it in the app's
// build; the real class is not public. ThreadUtils' table of running tasks, from which the
// merged task code (DispatchTask kinds 10 and 11) removes a finished GeocodeTask.
package com.blankj.utilcode.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class w_2 {

    public static final Map c = new ConcurrentHashMap();

    private w_2() {
    }
}
