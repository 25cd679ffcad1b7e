package com.elbetix;

import android.view.View;

/**
 * Taps as a user does, a while after any earlier tap: the app drops taps that follow another within
 * half a second (Utils.isFastClick), and the test clock starts over in each test while that record
 * stays, so it is cleared first.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void tap(View view) throws Exception {
        Accounts.forgetTaps();
        if (!view.performClick()) {
            throw new AssertionError("the view has no click listener");
        }
    }
}
