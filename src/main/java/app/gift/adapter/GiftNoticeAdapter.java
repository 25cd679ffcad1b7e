/*
 * List adapter for gift notices: each row shows the notice's avatar, nickname, time, gift picture,
 * price, added value and count from a GiftNotice. The avatar and the send button share one click
 * dispatcher and carry the notice in a keyed tag, so the dispatcher can tell which row was tapped.
 * The send button appears only when userId equals ownId.
 */
package app.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ViewClickDispatcher;
import androidx.fragment.app.FragmentActivity;

import app.volley.ImageLoader;
import com.elbetix.show.bean.GiftNotice;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public final class GiftNoticeAdapter extends BaseAdapter {
    /**
     * List of GiftNotice indexed by position; getCount reads its size directly, so it must be set
     * before the list is shown.
     */
    public ArrayList notices;
    public FragmentActivity fragment;
    public LayoutInflater inflater;
    public ImageLoader imageLoader;
    public int ownId;
    public int userId;
    public ViewClickDispatcher clickListener;

    @Override
    public final int getCount() {
        return this.notices.size();
    }

    @Override
    public final Object getItem(int position) {
        return (GiftNotice) this.notices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        NoticeViewHolder noticeViewHolder;
        View itemView = view;
        ViewClickDispatcher listener = this.clickListener;
        ImageLoader imageLoader = this.imageLoader;
        if (itemView == null) {
            itemView = this.inflater.inflate(R.layout.item_gift_notice, (ViewGroup) null);
            NoticeViewHolder newHolder = new NoticeViewHolder();
            newHolder.avatar = (ImageView) itemView.findViewById(R.id.avatar_02aa);
            newHolder.nickname = (TextView) itemView.findViewById(R.id.nickname_07f4);
            newHolder.picture = (ImageView) itemView.findViewById(R.id.picture);
            newHolder.price = (TextView) itemView.findViewById(R.id.price_07e9);
            newHolder.addValue = (TextView) itemView.findViewById(R.id.add_value);
            newHolder.count = (TextView) itemView.findViewById(R.id.count_07f5);
            newHolder.time = (TextView) itemView.findViewById(R.id.time);
            newHolder.sendButton = (Button) itemView.findViewById(R.id.send_button_0088);
            itemView.setTag(newHolder);
            noticeViewHolder = newHolder;
        } else {
            noticeViewHolder = (NoticeViewHolder) itemView.getTag();
        }
        GiftNotice giftNotice = (GiftNotice) this.notices.get(position);
        String avatar = giftNotice.getAvatar();
        ImageView imageView = noticeViewHolder.avatar;
        // A fresh AvatarImageListener on each bind targets this row's avatar view, so the
        // converted bitmap replaces whatever the recycled view showed once the load returns.
        AvatarImageListener avatarImageListener = new AvatarImageListener();
        avatarImageListener.image = imageView;
        imageLoader.displayImage(avatar, imageView, avatarImageListener);
        // The keyed tag lets the shared dispatcher read the tapped notice from the view it
        // receives.
        noticeViewHolder.avatar.setTag(R.id.id_005e, giftNotice);
        noticeViewHolder.avatar.setOnClickListener(listener);
        noticeViewHolder.nickname.setText(giftNotice.getNickname());
        // getDateline is handed to Date, which reads it as milliseconds since the epoch, and the
        // result is formatted by Utils.formatTime.
        noticeViewHolder.time.setText(Utils.formatTime(new Date(giftNotice.getDateline())));
        imageLoader.displayImage(giftNotice.getPic_url(), noticeViewHolder.picture);
        noticeViewHolder.sendButton.setTag(R.id.id_005e, giftNotice);
        noticeViewHolder.sendButton.setOnClickListener(listener);
        // Compares the two ids held by the adapter; with unequal ids the send button is GONE and
        // takes no space.
        if (this.userId == this.ownId) {
            noticeViewHolder.sendButton.setVisibility(View.VISIBLE);
        } else {
            noticeViewHolder.sendButton.setVisibility(View.GONE);
        }
        noticeViewHolder.price.setText("" + giftNotice.getPrice());
        // Added value and count get a plus sign, e.g. a count of 3 shows "+3"; the price has no
        // prefix.
        noticeViewHolder.addValue.setText("+" + giftNotice.getAdd_value());
        noticeViewHolder.count.setText("+" + giftNotice.getNum());
        return itemView;
    }
}
