package app.chat.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmeza.view.PublicMsgSubView;
import com.jalmeza.view.PublicMsgView;

/**
 * Holder of a two-part public message row; moreView is the arrow that expands a long message.
 */
public class PublicMsgHolder extends RecyclerView.ViewHolder {
    public PublicMsgView msgView;
    public PublicMsgSubView subMsgView;
    public RelativeLayout chatLayout;
    public View moreView;

    public PublicMsgHolder(View itemView) {
        super(itemView);
    }
}
