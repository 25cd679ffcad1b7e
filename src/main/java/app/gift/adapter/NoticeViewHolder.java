/*
 * Cached child views of one gift notice row, kept as the row's tag by GiftNoticeAdapter and
 * refilled on every bind.
 */
package app.gift.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class NoticeViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public ImageView picture;
    public TextView price;
    public TextView addValue;
    public TextView count;
    public TextView time;
    public Button sendButton;
}
