package app.swipemenu;

/**
 * Told when a swipe-menu button is tapped: the row's position and the button's index in the menu.
 */
public interface MenuItemProvider {
    void onUserItemAction(int position, int index);
}
