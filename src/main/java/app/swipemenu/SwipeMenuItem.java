package app.swipemenu;

import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its width in pixels, background, and title with its size (sp)
 * and colour.
 */
public final class SwipeMenuItem {
    public int width;
    public Drawable background;
    public String title;
    public int titleSize;
    public int titleColor;
}
