package app.live.tasks;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of a red pocket's grabbers list.
 */
public final class RedPocketUserViewHolder {
    public ImageView avatar;
    public ImageView crownIcon;
    public ImageView ribbonIcon;
    public ImageView creditIcon;
    public TextView nickname;
    public TextView numberText;
    public TextView rankText;
}
