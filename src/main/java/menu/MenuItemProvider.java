package menu;

/**
 * Marker type that the chat menu callback handler declares; the swipe menu's own click listener
 * is app.swipemenu.MenuItemProvider.
 */
public interface MenuItemProvider {
}
