// Stand-in for an internal of utilcode (com.blankj:utilcodex) under the name R8 gave it in the app's
// build; the real class is not public. MessengerUtils' subscriber table, read by the merged
// MessengerUtils server handler in TypedHandler kind 2.
package com.blankj.utilcode.util;

import java.util.HashMap;

public final class e_2 {

    public static final HashMap a = new HashMap();

    private e_2() {
    }
}
