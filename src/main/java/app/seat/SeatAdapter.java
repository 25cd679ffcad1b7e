/*
 * RecyclerView adapter that lists MicroBean seats, each row showing an avatar, a seat label and a
 * highlight for the current user. onCreateViewHolder inflates each row and looks up its child
 * views once. onBindViewHolder loads the avatar through the shared image loader, tags the avatar
 * with its position and attaches the shared click listener. seats, currentUid, hostLabel and
 * clickListener are public and are not set in this class.
 */
package app.seat;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.show.listener.ChatInputClickListener;

import com.elbetix.R;
import com.elbetix.chatroom.bean.MicroBean;

import java.util.ArrayList;
import java.util.List;

public final class SeatAdapter extends RecyclerView.Adapter {
    public View.OnClickListener clickListener;
    public ArrayList seats;
    public int currentUid;
    public SpannableString hostLabel;

    @Override
    public int getItemCount() {
        List list = this.seats;
        // A null list yields zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SeatViewHolder item = (SeatViewHolder) holder;
        MicroBean microBean = (MicroBean) this.seats.get(position);
        GlideImageLoader imageLoader = ManagerHolder.manager.getOrCreateInstance();
        ImageView imageView = item.avatarView;
        View view = item.highlightView;
        TextView textView = item.seatNumberView;
        imageLoader.loadUrl(microBean.getMemberAvatar(), imageView);
        // Stores the adapter position on the avatar under R.id.chat_room_name for the shared click
        // listener to read.
        imageView.setTag(R.id.chat_room_name, position);
        imageView.setOnClickListener(this.clickListener);
        // Row 0 always shows hostLabel; other rows show the seat number as text, so 3 becomes "3".
        if (position == 0) {
            textView.setText(this.hostLabel);
        } else {
            textView.setText(microBean.getSeatNumber() + "");
        }
        // Both branches set the visibility and the background, so a recycled holder never keeps
        // another seat's highlight.
        if (this.currentUid == microBean.getMemberUid()) {
            view.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.drawable_0194);
        } else {
            view.setVisibility(View.GONE);
            textView.setBackgroundResource(R.drawable.drawable_015e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null parent means the root layout params of item_seat are not applied to the inflated
        // row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seat, null);
        SeatViewHolder holder = new SeatViewHolder(view);
        holder.avatarView = view.findViewById(R.id.avatar_024d);
        holder.seatNumberView = view.findViewById(R.id.seat_number_view);
        holder.highlightView = view.findViewById(R.id.highlight_view);
        return holder;
    }
}
