/*
 * Builds one shared image span when the class loads, from a 4 dp wide, 1 px high RGB_565 bitmap,
 * for use as a small horizontal gap in text. AppContext.instance must be set before this class is
 * first used.
 */
package app.span;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

import app.range.RoomNavigator;
import app.context.AppContext;

public abstract class PlaceholderSpans {

    public static final ImageSpan SPACER;

    static {
        Bitmap bitmap = Bitmap.createBitmap(RoomNavigator.dp(AppContext.instance, 4.0f), 1, Bitmap.Config.RGB_565);
        SPACER = new ImageSpan(bitmap);
    }
}
