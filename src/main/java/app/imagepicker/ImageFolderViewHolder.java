/*
 * Holds one folder row's cover image view and its name and count text views, which the picker
 * adapter assigns right after inflating the row.
 */
package app.imagepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageFolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameText;
    public TextView countText;

    public ImageFolderViewHolder(View view) {
        super(view);
    }
}
