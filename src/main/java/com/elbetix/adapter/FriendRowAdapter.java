/*
 * Turns each FriendInfo into a friend_list_cell row, inflating a new row or reusing a recycled one
 * whose child views are cached in its tag. getView binds the fields shared by every list (avatar,
 * name, gender icon, level badge) and then hands the relation view to bindRelation, the single
 * hook subclasses override. The friend list and context are protected so subclasses can read them
 * when binding.
 */
package com.elbetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;

import com.elbetix.R;
import com.elbetix.domain.FriendInfo;

import java.util.List;

/**
 * Rows of users (FriendInfo) in the notification and relation lists: avatar, name, gender and
 * level. The relation mark is hidden unless a subclass binds it (bindRelation).
 */
abstract class FriendRowAdapter extends BaseAdapter {

    protected final Context context;
    /**
     * A null list gives no rows through getCount.
     */
    protected List<FriendInfo> friends;
    private final ImageLoader imageLoader;

    FriendRowAdapter(Context context, List<FriendInfo> friends) {
        this.context = context;
        this.friends = friends;
        this.imageLoader = ImageLoader.getInstance(context);
    }

    /** Shows or hides the relation mark of a row; rows of this list have none. */
    protected void bindRelation(ImageView relationView, FriendInfo friend, int position) {
        // ShowoffListAdapter falls back to this when it is not showing one's own list, so hiding
        // the mark and clearing its listener removes anything a self row set before.
        relationView.setVisibility(View.GONE);
        relationView.setOnClickListener(null);
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The child views of one row, found once at inflation and kept as its tag.
     */
    private static final class RowViews {
        ImageView avatar;
        TextView name;
        ImageView gender;
        ImageView level;
        ImageView relation;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.friend_list_cell, null);
            row = new RowViews();
            row.avatar = (ImageView) convertView.findViewById(R.id.photo);
            row.name = (TextView) convertView.findViewById(R.id.user_nickname);
            row.gender = (ImageView) convertView.findViewById(R.id.user_gender);
            row.level = (ImageView) convertView.findViewById(R.id.user_user_level);
            row.relation = (ImageView) convertView.findViewById(R.id.photo_relation);
            convertView.setTag(row);
        } else {
            row = (RowViews) convertView.getTag();
        }
        FriendInfo friend = friends.get(position);
        imageLoader.displayImage(friend.getAvatar(), row.avatar);
        row.name.setText(friend.getUsername());
        // Gender 1 gets the male icon; every other value gets the female one.
        row.gender.setImageResource(friend.getGender() == 1 ? R.drawable.sex_man_icon : R.drawable.sex_woman_icon);
        String levelUrl = friend.getUserLevelUrl();
        // Without a level URL the badge is hidden rather than left alone, since a recycled row
        // could otherwise keep the previous user's badge.
        if (TextUtils.isEmpty(levelUrl)) {
            row.level.setVisibility(View.GONE);
        } else {
            row.level.setVisibility(View.VISIBLE);
            imageLoader.displayImage(levelUrl, row.level);
        }
        // Called last, for every row, so an override always sees the row's current friend and
        // position after the shared fields are set.
        bindRelation(row.relation, friend, position);
        return convertView;
    }
}
