// Stand-in for an internal of AndroidX AppCompat (its obfuscated CascadingMenuPopup hover runnable), so
// that the hover code R8 merged into own classes (CallbackDispatcher) compiles. When it runs, the next
// showing menu closes and the hovered item opens its submenu.
package androidx.appcompat.view.menu;

import android.view.MenuItem;

public final class g_2 implements Runnable {
    private final Object owner;
    private final h_2 next;
    private final MenuItem item;
    private final MenuBuilder menu;

    public g_2(Object owner, h_2 next, MenuItem item, MenuBuilder menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (this.next != null) {
            this.next.b.close(false);
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.menu.performItemAction(this.item, 4);
        }
    }
}
