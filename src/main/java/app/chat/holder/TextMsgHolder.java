package app.chat.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a single text row of the public message list.
 */
public class TextMsgHolder extends RecyclerView.ViewHolder {
    public TextView chatText;
    public RelativeLayout chatLayout;

    public TextMsgHolder(View itemView) {
        super(itemView);
    }
}
