// Stand-in for an internal of AndroidX DrawerLayout (its obfuscated DrawerLayout.ViewDragCallback, a
// package-private class), so that its peek code R8 merged into an own class (app/hall/SwitchRunnable kind 3)
// compiles: a = the edge's absolute gravity, b = the drag helper, d = the layout. It also reaches the
// layout's package-private members that code uses.
package androidx.drawerlayout.widget;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public class b_2 {
    public final int a;
    public ViewDragHelper b;
    public final DrawerLayout d;
    /** Whether the children's touches were cancelled for a peek. */
    public boolean childrenCanceledTouch;

    public b_2(DrawerLayout layout, int gravity) {
        this.d = layout;
        this.a = gravity;
    }

    /** The layout's drawer on the given edge, or null. */
    public View findDrawer(int gravity) {
        return this.d.findDrawerWithGravity(gravity);
    }

    /** Marks a drawer as peeking. */
    public static void setPeeking(DrawerLayout.LayoutParams params, boolean peeking) {
        params.isPeeking = peeking;
    }

    /** The layout's open drawer, or null (its package-private findVisibleDrawer). */
    public static View findVisibleDrawer(DrawerLayout layout) {
        return layout.findVisibleDrawer();
    }

    /** A drawer's absolute edge gravity (the layout's package-private getDrawerViewAbsoluteGravity). */
    public static int drawerAbsoluteGravity(DrawerLayout layout, View drawer) {
        return layout.getDrawerViewAbsoluteGravity(drawer);
    }

    /** The layout's package-private LAYOUT_ATTRS. */
    public static int[] layoutAttrs() {
        return DrawerLayout.LAYOUT_ATTRS;
    }
}
