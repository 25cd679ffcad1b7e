/*
 * Binds SearchUserInfo results into rows. getView inflates a row or reuses it through a
 * LottieViewHolder tag, then loads the avatar and level badge through the app ImageLoader. It also
 * plays or stops a live animation, sets the gender background and fills the name and intro. The
 * avatar and the whole row container share one click dispatcher, and both carry the user's uid and
 * the full info object as keyed tags, so a click can find its user from the tapped view alone. The
 * fields must be set before the list binds rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.volley.ImageLoader;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.domain.SearchUserInfo;
import com.elbetix.ui.activity.SearchRoomActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class SearchUserAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount calls size directly, and each element must be a
     * SearchUserInfo.
     */
    public ArrayList items;
    public SearchRoomActivity activity;
    public androidx.appcompat.app.ViewClickDispatcher clickListener;
    public ImageLoader imageLoader;

    @Override
    public final int getCount() {
        return items.size();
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
        LottieViewHolder holder;
        View view;

        if (convertView == null) {
            LottieViewHolder lottieViewHolder = new LottieViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent.
            view = LayoutInflater.from(activity).inflate(R.layout.item_search_user, parent, false);
            lottieViewHolder.badgeImage = view.findViewById(R.id.level_image);
            lottieViewHolder.iconImage = view.findViewById(R.id.avatar_image_0358);
            lottieViewHolder.titleText = view.findViewById(R.id.title_text_08c3);
            lottieViewHolder.subtitleText = view.findViewById(R.id.subtitle_text_08c2);
            lottieViewHolder.labelText = view.findViewById(R.id.label_text);
            lottieViewHolder.animationView = view.findViewById(R.id.animation_view);
            lottieViewHolder.container = view.findViewById(R.id.container_05ea);
            view.setTag(lottieViewHolder);
            holder = lottieViewHolder;
        } else {
            view = convertView;
            holder = (LottieViewHolder) convertView.getTag();
        }
        SearchUserInfo searchUserInfo = (SearchUserInfo) items.get(position);
        String avatar = searchUserInfo.getAvatar();
        ImageView imageView = holder.iconImage;
        // A new listener is made for each bind and tied to this row's avatar view.
        ImageViewBitmapListener bitmapImageListener = new ImageViewBitmapListener();
        bitmapImageListener.imageView = imageView;
        imageLoader.displayImage(avatar, imageView, bitmapImageListener);
        imageLoader.displayImage(Utils.getLevelImageUrl(searchUserInfo.getLevel()), holder.badgeImage);
        // The uid tag goes on both clickable views under the same key, so either view gives the
        // same user.
        holder.iconImage.setTag(R.id.id_0063, Integer.valueOf(searchUserInfo.getUid()));
        holder.iconImage.setOnClickListener(clickListener);
        holder.container.setOnClickListener(clickListener);
        holder.container.setTag(R.id.id_0063, Integer.valueOf(searchUserInfo.getUid()));
        // Live status 1 shows the animation, and category 1 picks one image and animation pair
        // while any other category picks the other. Playback restarts on every bind. For other
        // statuses the animation is cancelled before hiding, so a recycled live row stops playing.
        if (searchUserInfo.getLiveStatus() == 1) {
            holder.animationView.setVisibility(View.VISIBLE);
            holder.animationView.setImageResource(searchUserInfo.getCategory() == 1 ? R.drawable.drawable_0321 : R.drawable.drawable_036e);
            holder.animationView.setAnimation(searchUserInfo.getCategory() == 1 ? R.raw.raw_0002 : R.raw.raw_0001);
            holder.animationView.setRepeatCount(LottieDrawable.INFINITE);
            holder.animationView.playAnimation();
        } else {
            holder.animationView.cancelAnimation();
            holder.animationView.setVisibility(View.GONE);
        }
        // Gender 1 gets drawable_0315, and any other value, 0 included, gets drawable_0314.
        if (searchUserInfo.getGender() == 1) {
            holder.subtitleText.setBackgroundResource(R.drawable.drawable_0315);
        } else {
            holder.subtitleText.setBackgroundResource(R.drawable.drawable_0314);
        }
        holder.titleText.setText(searchUserInfo.getNick_name());
        holder.labelText.setText(searchUserInfo.getIntro());
        // The full info object is tagged on both views under friend_info, alongside the uid tags
        // set above.
        holder.iconImage.setTag(R.id.friend_info, searchUserInfo);
        holder.container.setTag(R.id.friend_info, searchUserInfo);
        return view;
    }
}
