/*
 * Volley image callback that stores a downloaded bitmap as the icon of a menu item and redraws the
 * overlay once four icons have loaded. The ImageView's tag must hold an Integer index.
 */
package app.ralrolix;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.elbetix.view.rancemenuview.RalroLixButton;

/**
 * Image listener for the sector menu item icons
 */
public final class MenuIconLoader implements ImageLoader.ImageListener {

    public final ImageView icon;
    public final RalroLixButton button;

    public MenuIconLoader(RalroLixButton button, ImageView icon) {
        this.button = button;
        this.icon = icon;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer container, boolean iscache) {
        int tag = (Integer) icon.getTag();
        button.loadedIconTags.add(tag);
        BitmapDrawable drawable = new BitmapDrawable(container.getBitmap());
        // Tag 0 fills items[1], because item 0 is the main button; a negative tag is only counted.
        if (tag >= 0) {
            button.items.get(tag + 1).icon = drawable;
        }
        // Redraw once all four icons have arrived.
        if (button.loadedIconTags.size() == 4 && button.overlay != null) {
            button.overlay
                    .invalidate();
        }
    }

}
