package engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The media picker's image engine (MediaState.player): shows a picked photo's or video's frame
 * from its content uri in a grid cell, through Glide.
 */
public class ConstantCallback {

    /** Loads the image (or a video's first frame) at uri into view. */
    public static void loadImage(Context context, Uri uri, ImageView view) {
        Glide.with(context).load(uri).into(view);
    }
}
