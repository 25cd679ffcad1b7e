package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a picture message row of the chat list.
 */
public class ImageMsgHolder extends RecyclerView.ViewHolder {
    public ImageMsgHolder(View itemView) {
        super(itemView);
    }
}
