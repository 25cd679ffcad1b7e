package app.dispatch;

import app.ralrolix.OnMenuItemClickListener;

/**
 * Menu item listener of a live show fragment; the menu overlay reports the chosen chat bubble to
 * the fragment it holds as target.
 */
public final class ListenerDispatcher implements OnMenuItemClickListener {
    public final Object target;

    public ListenerDispatcher(Object target) {
        this.target = target;
    }
}
