package app.swipemenu;

import app.menu.MenuHolder;

/**
 * Creates the swipe menu of a row: adds its items to the given menu.
 */
public interface AnimationCallback {
    void createMenu(MenuHolder menu);
}
