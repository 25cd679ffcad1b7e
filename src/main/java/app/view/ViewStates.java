package app.view;

import java.util.WeakHashMap;

/**
 * Per-view state kept while the views live (keys are held weakly).
 */
public final class ViewStates {
    public static final WeakHashMap propertyMap = new WeakHashMap();

    private ViewStates() {
    }
}
