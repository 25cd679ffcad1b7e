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

/**
 * Search result rows. Avatar and row container clicks both go to one shared listener, which tells
 * users apart only through the view tags set below.
 */
public final class SearchUserAdapter extends BaseAdapter {
    public ArrayList items;
    public SearchRoomActivity activity;
    public androidx.appcompat.app.ViewClickDispatcher clickListener;
    public ImageLoader imageLoader;

    @Override
    public final int getCount() {
        // No null check: items must be set before the adapter is attached.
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
            // Inflated against parent without attaching, so the row root's layout params are
            // applied.
            view = LayoutInflater.from(activity).inflate(2131492946, parent, false);
            lottieViewHolder.badgeImage = view.findViewById(2131296825);
            lottieViewHolder.iconImage = view.findViewById(2131297112);
            lottieViewHolder.titleText = view.findViewById(2131298499);
            lottieViewHolder.subtitleText = view.findViewById(2131298498);
            lottieViewHolder.labelText = view.findViewById(2131298500);
            lottieViewHolder.animationView = view.findViewById(2131296979);
            lottieViewHolder.container = view.findViewById(2131297770);
            view.setTag(lottieViewHolder);
            holder = lottieViewHolder;
        } else {
            view = convertView;
            holder = (LottieViewHolder) convertView.getTag();
        }
        SearchUserInfo searchUserInfo = (SearchUserInfo) items.get(position);
        String avatar = searchUserInfo.getAvatar();
        ImageView imageView = holder.iconImage;
        ImageViewBitmapListener bitmapImageListener = new ImageViewBitmapListener();
        bitmapImageListener.imageView = imageView;
        imageLoader.displayImage(avatar, imageView, bitmapImageListener);
        imageLoader.displayImage(Utils.getLevelImageUrl(searchUserInfo.getLevel()), holder.badgeImage);
        // Both clickable views carry the uid under one tag key and the full info under another, so
        // either click source finds the same user.
        holder.iconImage.setTag(2131296355, Integer.valueOf(searchUserInfo.getUid()));
        holder.iconImage.setOnClickListener(clickListener);
        holder.container.setOnClickListener(clickListener);
        holder.container.setTag(2131296355, Integer.valueOf(searchUserInfo.getUid()));
        // Live status 1 shows a looping animation. Category 1 picks one image and animation pair;
        // every other category picks the other.
        if (searchUserInfo.getLiveStatus() == 1) {
            holder.animationView.setVisibility(View.VISIBLE);
            holder.animationView.setImageResource(searchUserInfo.getCategory() == 1 ? 2131231521 : 2131231598);
            holder.animationView.setAnimation(searchUserInfo.getCategory() == 1 ? 2131689474 : 2131689473);
            holder.animationView.setRepeatCount(LottieDrawable.INFINITE);
            holder.animationView.playAnimation();
        } else {
            holder.animationView.cancelAnimation();
            // Hidden for every non-live user so a recycled live row does not keep showing it.
            holder.animationView.setVisibility(View.GONE);
        }
        // Only gender 1 gets this background; every other value, including unset, gets the other
        // one.
        if (searchUserInfo.getGender() == 1) {
            holder.subtitleText.setBackgroundResource(2131231509);
        } else {
            holder.subtitleText.setBackgroundResource(2131231508);
        }
        holder.titleText.setText(searchUserInfo.getNick_name());
        holder.labelText.setText(searchUserInfo.getIntro());
        holder.iconImage.setTag(2131296411, searchUserInfo);
        holder.container.setTag(2131296411, searchUserInfo);
        return view;
    }
}
