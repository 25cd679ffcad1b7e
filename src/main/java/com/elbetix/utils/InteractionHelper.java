package com.elbetix.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard helper of the chat screens: show(activity) brings up the input method for the
 * activity's focused view, so a visitor can type at once. When the input method answers that the
 * keyboard stayed hidden, the result receiver (KeyboardUtils$1) toggles it on.
 */
public final class InteractionHelper {

    private InteractionHelper() {
    }

    public static void show(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, 0, new KeyboardUtils$1());
    }
}
