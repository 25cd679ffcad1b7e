package androidx.appcompat.view.menu;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elbetix.mycard.view.MedalSlidingTabStrip;

import keyboard.KeyboardWatcher;

/**
 * Global layout listeners merged by R8 into this package (not AppCompat code). Kind 2: once the
 * medal tab strip is laid out it scrolls to the pager's current tab (and stops listening).
 * Kind 6: the keyboard watcher of the gift panel measures how much of the decor view the soft
 * keyboard covers on every layout pass.
 */
public final class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public e_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 2: {
                MedalSlidingTabStrip strip = (MedalSlidingTabStrip) this.target;
                strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                strip.currentPosition = strip.viewPager.getCurrentItem();
                MedalSlidingTabStrip.scrollToTab(strip, strip.currentPosition, 0);
                return;
            }
            case 6: {
                KeyboardWatcher watcher = (KeyboardWatcher) this.target;
                View decor = (View) watcher.decorView;
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int covered = decor.getRootView().getHeight() - visible.bottom;
                watcher.onKeyboardHeight(covered);
                return;
            }
            default:
                return;
        }
    }
}
