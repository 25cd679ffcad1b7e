/*
 * Supplies accessibility events, node info and scroll actions for several pager types and a drawer
 * layout through one delegate, with mode choosing the branch in each override: 0 for MyViewPager,
 * 1 for ShowPosterViewPager, 2 for VerticalViewPager, 3 for DrawerLayout and 4 for ViewPager.
 * Branches cast target to their type, so mode and the passed view must agree or a
 * ClassCastException follows. For pagers, node info marks the view scrollable only with more than
 * one page and offers forward or backward scrolling where a neighbouring page is reachable. When
 * the base class declines such an action, performAccessibilityAction performs that move itself.
 * For the drawer, focus actions are removed from its node, and window-state events are reported as
 * handled without being populated.
 */
package app.telrafen.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityRecord;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.elbetix.view.MyViewPager;
import com.elbetix.view.ShowPosterViewPager;
import com.elbetix.view.VerticalViewPager;

import java.util.WeakHashMap;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import viewsupport.ViewSupport;

public final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * View being described; each branch reads it through a cast chosen by mode, so its runtime
     * type must match.
     */
    public final ViewGroup target;
    public final int mode;

    /**
     * Takes mode 0, 1, 2 or 4 for MyViewPager, ShowPosterViewPager, VerticalViewPager or
     * ViewPager; the other constructor fixes mode 3 for a DrawerLayout.
     */
    public PagerAccessibilityDelegate(ViewGroup viewPager, int mode) {
        super();
        this.mode=mode;
        this.target = viewPager;
    }

    public PagerAccessibilityDelegate(DrawerLayout drawerLayout) {
        super();
        this.mode = 3;
        this.target = drawerLayout;
        new Rect();
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Only the drawer mode changes population; every other mode defers to the base class.
        switch(mode){
            case 3:
                DrawerLayout dl =(DrawerLayout)target;
                final boolean handled;
                // A window-state change is reported as handled without calling super, so no text
                // is added and population stops; other event types take the base path.
                if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                    event.getText();
                    final View visibleDrawer = androidx.drawerlayout.widget.b_2.findVisibleDrawer(dl);
                    if (visibleDrawer != null) {
                        final int edgeGravity = androidx.drawerlayout.widget.b_2.drawerAbsoluteGravity(dl, visibleDrawer);
                        // The values read here are not used.
                        WeakHashMap viewMap = ViewSupport.viewMap;
                        Gravity.getAbsoluteGravity(edgeGravity, dl.getLayoutDirection());
                    }
                    handled = true;
                } else {
                    handled = super.dispatchPopulateAccessibilityEvent(host, event);
                }

                return handled;
            default:
                return super.dispatchPopulateAccessibilityEvent(host, event);
        }

    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        switch(mode){
            // Modes 0 and 1 only rename the event class, so their events carry no scrollable flag,
            // count or indices.
            case 1: super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MyViewPager.class.getName());
                break;
            case 0: super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MyViewPager.class.getName());
                break;
            case 2:
                final VerticalViewPager vp=(VerticalViewPager)target;
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                final AccessibilityRecord record = event;
                // Scrollable needs an adapter with at least two pages: a null adapter or a count
                // of 1 gives false.
                record.setScrollable(vp.adapter != null && vp.adapter.getCount() > 1);
                // Scroll events carry the page count with from and to both set to the current
                // item, e.g. count 5 on item 2 gives 5, 2, 2; without an adapter those fields stay
                // unset.
                if (event.getEventType()
                        == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                    if (vp.adapter != null) {
                        record.setItemCount(vp.adapter.getCount());
                        record.setFromIndex(vp.currentItem);
                        record.setToIndex(vp.currentItem);
                    }
                }
                break;
            case 3:
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(DrawerLayout.class.getName());
                break;
            default:
                // Every mode not matched above, 4 included, casts target to ViewPager here, so
                // such a mode needs a real ViewPager.
                final ViewPager viewPager=(ViewPager)target;
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(ViewPager.class.getName());
                event.setScrollable(viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1);
                if (event.getEventType()
                        == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                    if (viewPager.getAdapter() != null) {
                        event.setItemCount(viewPager.getAdapter().getCount());
                        event.setFromIndex(viewPager.getCurrentItem());
                        event.setToIndex(viewPager.getCurrentItem());
                    }
                }
                break;
        }

    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        switch(mode){
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(MyViewPager.class.getName());
                // The poster pager is still reported under the MyViewPager class name.
                final ShowPosterViewPager posterPager=(ShowPosterViewPager)target;
                info.setScrollable(posterPager.adapter != null && posterPager.adapter.getCount() > 1);
                // Forward is offered only if a next page exists: with count 3, items 0 and 1
                // qualify and item 2 does not.
                if (posterPager.adapter != null && posterPager.currentItem >= 0 && posterPager.currentItem
                        < (posterPager.adapter.getCount() - 1)) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                // Backward needs a previous page within range: with count 3, items 1 and 2 qualify
                // and item 0 does not.
                if (posterPager.adapter != null && posterPager.currentItem > 0 && posterPager.currentItem < posterPager.adapter.getCount()) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                }
                break;
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(MyViewPager.class.getName());
                final MyViewPager myPager=(MyViewPager)target;
                info.setScrollable(myPager.adapter != null && myPager.adapter.getCount() > 1);
                // Same bounds as mode 1, so with a single page neither action is added.
                if (myPager.adapter != null && myPager.currentItem >= 0 && myPager.currentItem
                        < (myPager.adapter.getCount() - 1)) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                if (myPager.adapter != null && myPager.currentItem > 0 && myPager.currentItem < myPager.adapter.getCount()) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                }
                break;
            case 2:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(ViewPager.class.getName());
                final VerticalViewPager vp=(VerticalViewPager)target;
                info.setScrollable(vp.adapter != null && vp.adapter.getCount() > 1);
                // Direction 1 is paired with forward here and with moving to currentItem + 1 in
                // performAccessibilityAction; -1 goes with backward and currentItem - 1.
                if (vp.canScrollInDirection( 1)) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                if (vp.canScrollInDirection( -1)) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                }
                break;
            case 3:
                // The value read here is not used.
                final int[] staticArray = androidx.drawerlayout.widget.b_2.layoutAttrs();

                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(DrawerLayout.class.getName());
                // The platform node is edited directly to clear focus state and remove the focus
                // and clear-focus actions, so services cannot focus the drawer container itself.
                final AccessibilityNodeInfo node = info.unwrap();
                node.setFocusable(false);
                node.setFocused(false);
                node.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_FOCUS);
                node.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLEAR_FOCUS);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(ViewPager.class.getName());
                final ViewPager viewPager=(ViewPager)target;
                info.setScrollable(viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1);
                // Scroll actions follow canScrollHorizontally, the same test
                // performAccessibilityAction uses for mode 4.
                if (viewPager.canScrollHorizontally(1)) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
                }
                if (viewPager.canScrollHorizontally(-1)) {
                    info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
                }
                break;
        }

    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                   AccessibilityEvent event) {

        // Every mode returns the base class's answer, so which child events get sent is unchanged.
        switch (mode){

            case 3:
                // The value read here is not used.
                final int[] staticArray = androidx.drawerlayout.widget.b_2.layoutAttrs();
                return super.onRequestSendAccessibilityEvent(host, child, event);
        }
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        boolean b;
        switch (mode){
            case 0:
                final MyViewPager myPager=(MyViewPager)target;

                // The base class gets the first chance; only when it declines are scroll actions
                // handled here, and any other action returns false without a second call to super.
                // Modes 1, 2 and 4 follow the same order.
                b = super.performAccessibilityAction(host, action, args);
                if (b == true) {
                    return b;
                }
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                        // Uses the same bounds as node info, so an offered action succeeds: count
                        // 3 on item 1 scrolls to item 2.
                        if (myPager.adapter != null && myPager.currentItem >= 0
                                && myPager.currentItem < (myPager.adapter.getCount() - 1)) {
                            myPager.scrollToItem( myPager.currentItem + 1, 0);
                            return true;
                        }
                        return false;
                    }
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                        // With count 3, item 2 steps back to 1 while item 0 returns false.
                        if (myPager.adapter != null && myPager.currentItem > 0 && myPager.currentItem < myPager.adapter.getCount()) {
                            myPager.scrollToItem( myPager.currentItem - 1, 0);
                            return true;
                        }
                    } return false;
                }
                return false;
            case 1:
                final ShowPosterViewPager posterPager=(ShowPosterViewPager)target;

                b = super.performAccessibilityAction(host, action, args);
                if (b == true) {
                    return b;
                }
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                        if (posterPager.adapter != null && posterPager.currentItem >= 0
                                && posterPager.currentItem < (posterPager.adapter.getCount() - 1)) {
                            // Smooth scrolling is requested unless smoothScrollDisabled is set;
                            // the third argument is false in both directions.
                            posterPager.setCurrentItemInternal(posterPager.currentItem + 1,!posterPager.smoothScrollDisabled, false);
                            return true;
                        }
                        return false;
                    }
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                        if (posterPager.adapter != null && posterPager.currentItem > 0 && posterPager.currentItem < posterPager.adapter.getCount()) {
                            posterPager.setCurrentItemInternal(posterPager.currentItem - 1,!posterPager.smoothScrollDisabled,false);
                            return true;
                        }
                    } return false;
                }
                return false;
            case 2:
                final VerticalViewPager vp=(VerticalViewPager)target;

                b = super.performAccessibilityAction(host, action, args);
                if (b == true) {
                    return b;
                }
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                        // Moves one page only when canScrollInDirection agrees, the same test that
                        // decided whether node info offered the action.
                        if (vp.canScrollInDirection( 1)) {
                            vp.setCurrentItem(vp.currentItem + 1);
                            return true;
                        }
                    } return false;
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                        if (vp.canScrollInDirection(-1)) {
                            vp.setCurrentItem(vp.currentItem - 1);
                            return true;
                        }
                    } return false;
                }
                return false;
            case 4:
                final ViewPager viewPager=(ViewPager)target;

                b = super.performAccessibilityAction(host, action, args);
                if (b == true) {
                    return b;
                }
                switch (action) {
                    case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD: {
                        // Same pattern as mode 2, through canScrollHorizontally and the public
                        // setCurrentItem.
                        if (viewPager.canScrollHorizontally(1)) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            return true;
                        }
                    } return false;
                    case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD: {
                        if (viewPager.canScrollHorizontally(-1)) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                            return true;
                        }
                    } return false;
                }
                return false;
        }
        // Mode 3 and any value outside 0, 1, 2 and 4 leave actions entirely to the base class.
        return super.performAccessibilityAction(host, action, args);
    }
}
