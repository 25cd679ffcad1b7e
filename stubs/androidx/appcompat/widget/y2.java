// Stand-in for an internal of AndroidX AppCompat (its obfuscated ViewUtils, whose reflected
// View.computeFitSystemWindows method the insets code R8 merged into ActionCallback uses).
package androidx.appcompat.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class y2 {
    /** View.computeFitSystemWindows(Rect, Rect), or null when it cannot be reached. */
    public static Method a;

    static {
        try {
            a = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            if (!a.isAccessible()) {
                a.setAccessible(true);
            }
        } catch (Exception e) {
            a = null;
        }
    }

    private y2() {
    }
}
