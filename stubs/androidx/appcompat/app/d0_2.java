// Stand-in for an internal of AndroidX AppCompat (its obfuscated AppCompatDelegateImpl.PanelFeatureState),
// so that AppCompat delegate code R8 merged into own classes (CallbackDispatcher) compiles.
package androidx.appcompat.app;

import androidx.appcompat.view.menu.MenuBuilder;

public class d0_2 {
    /** The feature id of the panel. */
    public int a;
    /** The panel's menu. */
    public MenuBuilder h;

    public d0_2(int featureId) {
        this.a = featureId;
    }
}
