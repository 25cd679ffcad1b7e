/*
 * Binds each MyAttentionInfo to a friend_list_cell row: the avatar and, on the posts tab, the
 * picture go through the shared ImageLoader, and the text joins the followed user's name with what
 * they did. setData swaps the list and redraws at once, while setType only stores the tab, which
 * takes effect when rows are next bound.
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
import com.elbetix.domain.MyAttentionInfo;

import java.util.List;

/**
 * News of the followed users: who did it (avatar, name), what (str1, else str2) and, for posts
 * with a picture, its thumbnail. type is the tab the list belongs to (1 to 4); tab 1 (posts)
 * shows the pictures.
 */
public final class AttentionListAdapter extends BaseAdapter {

    private final Context context;
    private final ImageLoader imageLoader;
    private List<MyAttentionInfo> items;
    /**
     * Starts on tab 1, so pictures can show until setType picks another tab.
     */
    private int type = 1;

    public AttentionListAdapter(Context context, List<MyAttentionInfo> items) {
        this.context = context;
        this.items = items;
        this.imageLoader = ImageLoader.getInstance(context);
    }

    public void setData(List<MyAttentionInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The child views of one row, looked up once when it is inflated and kept as the row's tag, so
     * recycled rows skip findViewById.
     */
    private static final class RowViews {
        ImageView avatar;
        TextView text;
        ImageView gender;
        ImageView picture;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        if (convertView == null) {
            // Inflated with no parent, so the row gets default layout params.
            convertView = View.inflate(context, R.layout.friend_list_cell, null);
            row = new RowViews();
            row.avatar = (ImageView) convertView.findViewById(R.id.photo);
            row.text = (TextView) convertView.findViewById(R.id.user_nickname);
            row.gender = (ImageView) convertView.findViewById(R.id.user_gender);
            row.picture = (ImageView) convertView.findViewById(R.id.photo_relation);
            convertView.setTag(row);
        } else {
            row = (RowViews) convertView.getTag();
        }
        MyAttentionInfo item = items.get(position);
        imageLoader.displayImage(item.getFollow_avatar(), row.avatar);
        // str1 wins whenever it is non-empty; with str1 "" and str2 "liked a photo" the row uses
        // "liked a photo".
        String what = !TextUtils.isEmpty(item.getStr1()) ? item.getStr1() : item.getStr2();
        // A null nickname becomes "", so the row never shows the text "null"; e.g. name "Ann" and
        // what "posted" give "Ann posted", and an empty what leaves "Ann" alone.
        String name = item.getFollow_nickname() != null ? item.getFollow_nickname() : "";
        row.text.setText(TextUtils.isEmpty(what) ? name : name + " " + what);
        // Gender 1 shows the male icon; any other value, 0 included, shows the female one.
        row.gender.setImageResource(item.getOwner_gender() == 1 ? R.drawable.sex_man_icon : R.drawable.sex_woman_icon);
        // Posts with a picture (types 2 and 4) show it on the posts tab.
        boolean withPicture = type == 1 && (item.getType() == 2 || item.getType() == 4) && !TextUtils.isEmpty(item.getImg1());
        // Both branches set the visibility, because a recycled row may still show the picture of
        // the item it held before.
        if (withPicture) {
            row.picture.setVisibility(View.VISIBLE);
            imageLoader.displayImage(item.getImg1(), row.picture);
        } else {
            row.picture.setVisibility(View.GONE);
        }
        return convertView;
    }
}
