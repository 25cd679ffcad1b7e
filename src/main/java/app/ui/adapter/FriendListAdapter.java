/*
 * Shows friend or invitation entries, each with an avatar, a name and a gender-colored age badge,
 * plus two action buttons when showActions is set. Every clickable view shares one
 * ViewClickDispatcher, and what a click refers to travels in view tags. The avatar carries the
 * user id, the first button carries the row position and the FriendInfo, and the second button
 * carries the FriendInfo. Rows are recycled through an ActionRowHolder kept in the view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.domain.FriendInfo;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public final class FriendListAdapter extends BaseAdapter {
    public final Context context;
    public final List friends;
    public final Object extra;
    public final boolean showActions;
    public final ImageLoader imageLoader;
    /**
     * One listener instance serves the avatar and both buttons of every row, so it can only tell
     * rows apart through the tags set in getView.
     */
    public final androidx.appcompat.app.ViewClickDispatcher clickListener;

    public FriendListAdapter(Context context, ArrayList friends, Object extra, boolean showActions) {
        this.clickListener = new androidx.appcompat.app.ViewClickDispatcher(this, 6);
        this.context = context;
        this.friends = friends;
        this.extra = extra;
        this.showActions = showActions;
        this.imageLoader = app.volley.ImageLoader.getInstance(context);
    }

    public final int getCount() {
        // friends must not be null, since its size is read directly.
        return this.friends.size();
    }

    public final Object getItem(int position) {
        return this.friends.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ActionRowHolder row;
        if (convertView == null) {
            row = new ActionRowHolder();
            convertView = View.inflate(this.context, R.layout.item_friend_invitation_list, null);
            row.avatarView = (ImageView) convertView.findViewById(R.id.iv_user_logo);
            row.titleView = (TextView) convertView.findViewById(R.id.tv_name);
            row.subtitleView = (TextView) convertView.findViewById(R.id.tv_sex);
            TextView ageView = (TextView) convertView.findViewById(R.id.tv_age);
            row.acceptButton = (Button) convertView.findViewById(R.id.btn_addmessage);
            row.rejectButton = (Button) convertView.findViewById(R.id.btn_refuse);
            convertView.setTag(row);
        } else {
            row = (ActionRowHolder) convertView.getTag();
        }

        FriendInfo friend = (FriendInfo) this.friends.get(position);
        // A fresh listener per bind, aimed at this row's avatar view.
        BitmapImageListener3 avatarListener = new BitmapImageListener3();
        avatarListener.target = row.avatarView;
        this.imageLoader.displayImage(friend.getAvatar(), row.avatarView, avatarListener);
        // The view id id_0063 is used as the tag key, so the uid does not replace the holder
        // stored in the row's default tag.
        row.avatarView.setTag(R.id.id_0063, friend.getUid());
        row.avatarView.setOnClickListener(this.clickListener);
        Button button0;
        if (this.showActions) {
            row.acceptButton.setVisibility(View.VISIBLE);
            // Relation 0 or 1, 2 and 3 each pick a different button background. Any other value
            // leaves whatever background the recycled row last had.
            if ((friend.getRelation() == 0) || (friend.getRelation() == 1)) {
                row.acceptButton.setBackgroundResource(R.drawable.btn_nightdream_status_guanzhu);
            } else if (friend.getRelation() == 2) {
                row.acceptButton.setBackgroundResource(R.drawable.btn_nightdream_status_buguanzhu);
            } else if (friend.getRelation() == 3) {
                row.acceptButton.setBackgroundResource(R.drawable.btn_createorloggoal_selector);
            }

            button0 = row.acceptButton;
            button0.setOnClickListener(this.clickListener);
            // Both button id constants serve as tag keys: the first button gets the position under
            // one and the FriendInfo under the other, while the second button gets only the
            // FriendInfo.
            row.acceptButton.setTag(R.id.btn_addmessage, position);
            row.acceptButton.setTag(R.id.btn_refuse, friend);
            row.rejectButton.setVisibility(View.VISIBLE);
            row.rejectButton.setBackgroundResource(R.drawable.btn_friends_list_delete);
            row.rejectButton.setTag(R.id.btn_refuse, friend);
            button0 = row.rejectButton;
            button0.setOnClickListener(this.clickListener);
        }

        // Gender 1 gets the male background and icon, and every other value, including unset ones,
        // gets the female style. Both styles show the age computed from the birthday.
        if (friend.getGender() == 1) {
            row.subtitleView.setBackgroundResource(R.drawable.shape_male_age_bg);
            row.subtitleView.setText("" + Utils.getAge(friend.getBirthday()));
            row.subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_icon_man, 0);
        } else {
            row.subtitleView.setBackgroundResource(R.drawable.shape_female_age_bg);
            row.subtitleView.setText("" + Utils.getAge(friend.getBirthday()));
            row.subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.show_icon_woman, 0);
        }

        row.titleView.setText(friend.getUsername());
        Utils.formatBirthday(friend.getBirthday());
        return convertView;
    }
}
