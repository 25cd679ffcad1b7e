// Stand-in for an internal of AndroidX Transition (its obfuscated GhostView interface, package-private in
// the library), so that ghost-view code R8 merged into own classes (MultiTaskHandler) compiles.
package androidx.transition;

import android.view.View;
import android.view.ViewGroup;

public interface t_2 {
    void setVisibility(int visibility);

    /** reserveEndViewTransition(viewGroup, view). */
    void l(ViewGroup viewGroup, View view);
}
