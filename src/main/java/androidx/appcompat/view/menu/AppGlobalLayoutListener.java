package androidx.appcompat.view.menu;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elbetix.mycard.view.MedalSlidingTabStrip;

import keyboard.KeyboardWatcher;

/**
 * Global layout listeners merged by R8 into this package (not AppCompat code). Kind 2: once the
 * medal tab strip is laid out it scrolls to the pager's current tab (and stops listening).
 * Kind 3: ChatHelper keeps the activity content above the soft keyboard.
 * Kind 6: the keyboard watcher of the gift panel measures how much of the decor view the soft
 * keyboard covers on every layout pass.
 */
public final class AppGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public AppGlobalLayoutListener(Object target, int kind) {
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
            case 3: {
                // ChatHelper.adjustLayoutForKeyboard: when the visible height of the window
                // changes, the content view is resized to it while the soft keyboard covers more
                // than a quarter of the screen, and back to the full height once it is gone.
                // The helper's fields hold the content view, its layout params and the last height.
                com.elbetix.utils.ChatHelper helper = (com.elbetix.utils.ChatHelper) this.target;
                View content = (View) helper.dbHelper;
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int usableNow = visible.bottom - visible.top;
                if (usableNow != helper.userId) {
                    int fullHeight = content.getRootView().getHeight();
                    int covered = fullHeight - usableNow;
                    android.view.ViewGroup.LayoutParams params = (android.view.ViewGroup.LayoutParams) helper.layoutParams;
                    params.height = covered > fullHeight / 4 ? fullHeight - covered : fullHeight;
                    content.requestLayout();
                    helper.userId = usableNow;
                }
                return;
            }
            case 6: {
                KeyboardWatcher watcher = (KeyboardWatcher) this.target;
                View decor = watcher.decorView;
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
