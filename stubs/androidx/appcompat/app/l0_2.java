// Stand-in for an internal of AndroidX AppCompat (its obfuscated ToolbarActionBar), so that its menu
// callback code R8 merged into own classes (MultiTaskHandler) compiles: a = the toolbar decor (whose a is
// the Toolbar), c = the window callback.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class l0_2 {
    public final Decor a;
    public k0_2 c;

    public l0_2(Toolbar toolbar, k0_2 callback) {
        this.a = new Decor(toolbar);
        this.c = callback;
    }

    /** The toolbar decor (AppCompat's ToolbarWidgetWrapper keeps the Toolbar as a). */
    public static final class Decor {
        public final Toolbar a;

        public Decor(Toolbar toolbar) {
            this.a = toolbar;
        }
    }
}
