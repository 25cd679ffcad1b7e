package com.blankj.utilcode.util;

import java.util.HashMap;

/**
 * MessengerUtils' subscriber table as R8 left it in this package, read by the merged
 * MessengerUtils server handler in TypedHandler kind 2 (library code kept as it stands).
 */
public final class e_2 {

    public static final HashMap a = new HashMap();

    private e_2() {
    }
}
