// Stand-in for an internal of AndroidX AppCompat (its obfuscated CascadingMenuPopup.CascadingMenuInfo),
// so that CascadingMenuPopup code R8 merged into own classes (CallbackDispatcher) compiles: b = the menu.
package androidx.appcompat.view.menu;

public class h_2 {
    public final MenuBuilder b;

    public h_2(MenuBuilder menu) {
        this.b = menu;
    }
}
