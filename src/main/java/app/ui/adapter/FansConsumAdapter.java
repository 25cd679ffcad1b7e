/*
 * Lists FansConsumInfo entries as a ranking, one row per entry, with the first entry as first
 * place. getView either inflates a row and stores an ItemViewHolder on it as its tag, or reuses a
 * recycled row and its tag. It then rebinds every view for the entry: the gender background, the
 * top-three icon and frame or a plain rank number, the avatar and credit badge through the app
 * ImageLoader, the nickname and contribution text, and a click listener. The public fields must
 * all be set before the list asks for rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.telrafen.member.ActionClickListener;

import app.volley.ImageLoader;
import com.elbetix.domain.FansConsumInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class FansConsumAdapter extends BaseAdapter {
    public Context context;
    /**
     * Must be non-null, and each element must be a FansConsumInfo because getView casts it.
     */
    public ArrayList items;
    public ImageLoader imageLoader;
    public LayoutInflater inflater;

    @Override
    public final int getCount() {
        // Both branches yield the list size, so an empty list gives 0 rows.
        return items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View view;

        // A new row is inflated with no parent and keeps its holder as its tag, so the view
        // lookups run only once per row view.
        if (convertView == null) {
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            view = inflater.inflate(R.layout.item_fans_consum, null);
            itemViewHolder.thumbnail = view.findViewById(R.id.thumbnail);
            itemViewHolder.subtitleText = view.findViewById(R.id.subtitle_text_0224);
            itemViewHolder.countText = view.findViewById(R.id.count_text_022f);
            itemViewHolder.titleText = view.findViewById(R.id.title_text_022e);
            itemViewHolder.badgeImage = view.findViewById(R.id.badge_image_022d);
            itemViewHolder.timeText = view.findViewById(R.id.time_text_0233);
            itemViewHolder.avatarImage = view.findViewById(R.id.avatar_image_0344);
            itemViewHolder.overlayFrame = view.findViewById(R.id.overlay_frame);
            view.setTag(itemViewHolder);
            holder = itemViewHolder;
        } else {
            view = convertView;
            holder = (ItemViewHolder) convertView.getTag();
        }
        FansConsumInfo fansConsumInfo = (FansConsumInfo) items.get(position);
        // Gender 2 picks drawable_0314, and any other value, including 0, picks drawable_0315.
        if (fansConsumInfo.getGender() == 2) {
            holder.subtitleText.setBackgroundResource(R.drawable.drawable_0314);
        } else {
            holder.subtitleText.setBackgroundResource(R.drawable.drawable_0315);
        }
        // the first three places get a rank icon and frame instead of a number
        if (position == 0) {
            holder.countText.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setImageResource(R.drawable.drawable_02d9);
            holder.overlayFrame.setBackgroundResource(R.drawable.drawable_02d5);
        } else if (position == 1) {
            holder.countText.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setImageResource(R.drawable.drawable_02db);
            holder.overlayFrame.setBackgroundResource(R.drawable.drawable_02d7);
        } else if (position == 2) {
            holder.countText.setVisibility(View.GONE);
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.avatarImage.setImageResource(R.drawable.drawable_02da);
            holder.overlayFrame.setBackgroundResource(R.drawable.drawable_02d6);
        } else {
            // From the fourth row on, the label shows the 1-based rank, so position 3 shows "4".
            // Every branch sets both the avatar and count visibility and the frame, so a recycled
            // top-three row loses its icon and frame here.
            holder.avatarImage.setVisibility(View.GONE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText("" + (position + 1));
            holder.overlayFrame.setBackgroundColor(Color.TRANSPARENT);
        }
        ImageLoader imageLoader = this.imageLoader;
        String avatar = fansConsumInfo.getAvatar();
        ImageView imageView = holder.thumbnail;
        // A new listener is made for each bind and tied to this row's thumbnail, so a late
        // response fills the view the row now uses.
        ImageViewListener bitmapImageListener = new ImageViewListener();
        bitmapImageListener.imageView = imageView;
        imageLoader.displayImage(avatar, imageView, bitmapImageListener);
        // The credit badge loads without a listener.
        imageLoader.displayImage(Utils.getCreditImageUrl(fansConsumInfo.getCredit()), holder.badgeImage);
        holder.titleText.setText(fansConsumInfo.getNickName());
        holder.timeText.setText(fansConsumInfo.getContribute());
        // A new listener is built for each bind, so a recycled row never clicks through to its
        // previous entry.
        view.setOnClickListener(new ActionClickListener(this, fansConsumInfo, 3));
        return view;
    }
}
