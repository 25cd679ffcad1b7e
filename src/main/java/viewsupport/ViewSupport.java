package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

/**
 * View helpers: a view's property animation, and per-view tags and values kept while the views
 * live (keys are held weakly).
 */
public final class ViewSupport {
    public static final WeakHashMap viewTags = new WeakHashMap();
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewSupport() {
    }

    public static ViewAnimation animate(View view) {
        return new ViewAnimation(view);
    }
}
