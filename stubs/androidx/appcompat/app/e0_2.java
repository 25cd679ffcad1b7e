// Stand-in for an internal of AndroidX AppCompat (its obfuscated AppCompatDelegateImpl, a package-private
// class), so that AppCompat delegate code R8 merged into own classes (CallbackDispatcher, TypedDelegate,
// ActionCallback, MessageStore, ActionModeFadeOutListener) compiles. Holds only the members those fragments use.
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

public class e0_2 {
    /** The context. */
    public Context d;
    /** The window. */
    public Window e;
    /** The app's AppCompatCallback (the activity). */
    public AppCompatCallback g;
    /** The running action mode. */
    public ActionMode s;
    /** The action mode bar. */
    public ActionBarContextView t;
    /** The popup showing the action mode bar, and the runnable that shows it. */
    public PopupWindow u_3;
    public Runnable v;
    /** The running fade of the action mode bar (the app's animator wrapper). */
    public Object w;
    /** The sub-decor holding the content. */
    public ViewGroup y;
    /** The status guard view. */
    public View A;
    /** Whether the menu is open, whether the window is destroyed, whether insets are handled. */
    public boolean D;
    public boolean F;
    public boolean P;
    /** The panels, indexed by feature id. */
    public d0_2[] J;
    /** Scratch rects for the insets pass. */
    public Rect a0;
    public Rect b0;

    private boolean closingActionMenu;

    /** Tells the window callback that a panel closed (the panel's menu when none is given). */
    public void m(int featureId, d0_2 panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.h;
        }
        if (!this.P && this.e != null) {
            Window.Callback cb = this.e.getCallback();
            if (cb != null) {
                cb.onPanelClosed(featureId, menu);
            }
        }
    }

    /** Closes a panel, telling the window callback when asked to. */
    public void o(d0_2 panel, boolean doCallback) {
        if (panel == null) {
            return;
        }
        if (doCallback) {
            m(panel.a, panel, null);
        }
        if (this.J != null && panel.a >= 0 && panel.a < this.J.length && this.J[panel.a] == panel) {
            this.D = false;
        }
    }

    /** Closes the action bar's menu once, telling the window callback. */
    public void n(MenuBuilder menu) {
        if (this.closingActionMenu) {
            return;
        }
        this.closingActionMenu = true;
        if (!this.P && this.e != null) {
            Window.Callback cb = this.e.getCallback();
            if (cb != null) {
                cb.onPanelClosed(108, menu);
            }
        }
        this.closingActionMenu = false;
    }
}
