/*
 * Writes error-level logs under a fixed tag with an arrow prefix, and skips them unless the engine
 * singleton's isShowLog is set.
 */
package com.taltatec.utils;

import android.util.Log;

import com.taltatec.TaltaTecEngine;

public class TaltaTecLog {

    public static void E(String error) {

        //是否输出err log
        if (!TaltaTecEngine.getInstance().isShowLog) {
            return;
        }

        Log.e("TaltaTecWorkLog", "======> " + error);
    }
}
