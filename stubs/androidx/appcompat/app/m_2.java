// Stand-in for an internal of AndroidX AppCompat (its obfuscated AlertController static helper), so that
// the alert dialog's scroll-indicator code R8 merged into own classes (MessageStore) compiles.
package androidx.appcompat.app;

import android.view.View;

public final class m_2 {
    private m_2() {
    }

    /** Shows the up/down indicators only while the content can scroll that way. */
    public static void b(View v, View upIndicator, View downIndicator) {
        if (upIndicator != null) {
            upIndicator.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (downIndicator != null) {
            downIndicator.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
