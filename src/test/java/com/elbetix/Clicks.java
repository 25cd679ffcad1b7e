package com.elbetix;

import android.view.View;

import com.showself.utils.Utils;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Taps as a user does, a while after any earlier tap: the app drops taps that follow another within
 * half a second (Utils.isFastClick), and the test clock starts over in each test while that record
 * stays, so it is cleared first.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void tap(View view) throws Exception {
        forgetTaps();
        if (!view.performClick()) {
            throw new AssertionError("the view has no click listener");
        }
    }

    /**
     * Forgets the app's last taps: its double-tap guard keeps them in a static array across tests,
     * while the test clock starts again at the same time in every test.
     */
    public static void forgetTaps() throws ReflectiveOperationException {
        Field f = Utils.class.getDeclaredField("lastTapTimes");
        f.setAccessible(true);
        Arrays.fill((long[]) f.get(null), 0L);
    }
}
