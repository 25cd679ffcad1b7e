package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a picture message row of the chat list.
 */
public class ImageGridHolder extends RecyclerView.ViewHolder {
    public ImageGridHolder(View itemView) {
        super(itemView);
    }
}
