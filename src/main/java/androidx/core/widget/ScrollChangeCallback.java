package androidx.core.widget;

/**
 * A scroll-change listener of a NestedScrollView as R8 left it in this package (the unused
 * scroll offsets were dropped): onNestedScrollChanged(view) runs after the view scrolled. MessageStore answers it by
 * updating the scroll indicators of its dialog.
 */
public interface ScrollChangeCallback {

    void onNestedScrollChanged(NestedScrollView view);
}
