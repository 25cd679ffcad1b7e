package app.swipemenu;

/**
 * The name some screens give the swipe-menu click listener; the same as MenuItemProvider.
 */
public interface MenuItemClickListener extends MenuItemProvider {
}
