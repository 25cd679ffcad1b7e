/*
 * Caches the avatar, highlight and seat-number views of one seat row; the constructor only passes
 * the row view up, and SeatAdapter fills these fields.
 */
package app.seat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 座位项视图持有者。
 */
public final class SeatViewHolder extends RecyclerView.ViewHolder {
    public ImageView avatarView;
    public View highlightView;
    public TextView seatNumberView;

    public SeatViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
