package app.gift.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.o1_2;

/**
 * Holds one image. The adapter sets imageView after construction.
 */
public final class ImageViewHolder extends o1_2 {

    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }

}
