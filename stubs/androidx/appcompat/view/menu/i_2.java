// Stand-in for an internal of AndroidX AppCompat (its obfuscated CascadingMenuPopup, a package-private
// class), so that its hover-listener code R8 merged into own classes (CallbackDispatcher) compiles:
// f = the submenu hover handler, j = the menus showing.
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class i_2 {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList<h_2> j = new ArrayList<>();
}
