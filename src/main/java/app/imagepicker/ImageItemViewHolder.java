/*
 * Holds the views of one image cell in the picker grid: square container and image, check box and
 * selection badge, all assigned by the adapter.
 */
package app.imagepicker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.imagePicker.view.SquareImageView;
import com.elbetix.imagePicker.view.SquareRelativeLayout;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {
    public SquareRelativeLayout container;
    public SquareImageView image;
    public ImageView checkBox;
    public TextView badge;

    public ImageItemViewHolder(View view) {
        super(view);
    }
}
