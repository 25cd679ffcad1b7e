/*
 * Lays out a list of PropShallBean items two per ListView row, as a left and a right card.
 * getCount halves the item count rounding up, and getView maps row n to items 2n and 2n+1, hiding
 * a card whose index falls past the end. Each card shows the item picture, anchor avatar,
 * nickname, level icon and a remaining-day countdown. Its send button carries the bean as its tag
 * for the shared clickListener. The fields are public and set by the caller, and imageLoader and
 * activity must be assigned before any row is drawn.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.show.bean.PropShallBean;
import com.elbetix.ui.activity.WardMoreActivity;

import java.util.ArrayList;

public final class PropListAdapter extends BaseAdapter {
    public ImageLoader imageLoader;

    /**
     * Send buttons are shown only when this equals 1, and hidden for any other value.
     */
    public int viewerRole;

    /**
     * Shared by every send button, and each button's tag holds the bean it belongs to.
     */
    public View.OnClickListener clickListener;

    /**
     * List of PropShallBean, and null makes getCount return 0.
     */
    public ArrayList props;
    public WardMoreActivity activity;

    @Override
    public final int getCount() {
        if (this.props != null) {
            int size = this.props.size();
            // Rounds up so an odd last item still gets a row: 5 items give 5/2+1 = 3 rows, and 4
            // items give 2.
            return size % 2 == 0 ? size / 2 : size / 2 + 1;
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed row position rather than a bean, so getItem cannot be used to fetch
        // data.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PropViewHolder holder;
        if (convertView == null) {
            holder = new PropViewHolder();

            // Inflated with the application context and no parent.
            view = View.inflate(activity.getApplicationContext(), R.layout.anchor_details_prop_item,
                    null);

            holder.leftItem = (RelativeLayout) view.findViewById(R.id.prop_shall_left_item);
            holder.leftAvatar = (ImageView)  view.findViewById(R.id.anchor_avatar_left);
            holder.leftPropImage = (ImageView)  view.findViewById(R.id.prop_shall_photo_left);
            holder.leftNickname = (TextView)  view.findViewById(R.id.anchor_nickname_left);
            holder.leftCountdown = (TextView)  view.findViewById(R.id.prop_shall_countdown_left);
            holder.leftSendButton = (TextView)  view.findViewById(R.id.tv_prop_shall_send_left);
            holder.leftPrice = (TextView)  view.findViewById(R.id.tv_prop_shall_price_left);
            holder.leftLevel = (ImageView)  view.findViewById(R.id.crnior_k_level_left);

            holder.rightItem = (RelativeLayout)  view.findViewById(R.id.prop_shall_right_item);
            holder.rightAvatar = (ImageView)  view.findViewById(R.id.anchor_avatar_right);
            holder.rightPropImage = (ImageView)  view.findViewById(R.id.prop_shall_photo_right);
            holder.rightNickname = (TextView)  view.findViewById(R.id.anchor_nickname_right);
            holder.rightCountdown = (TextView)  view.findViewById(R.id.prop_shall_countdown_right);
            holder.rightSendButton = (TextView)  view.findViewById(R.id.tv_prop_shall_send_right);
            holder.rightPrice = (TextView)  view.findViewById(R.id.tv_prop_shall_price_right);
            holder.rightLevel = (ImageView)  view.findViewById(R.id.crnior_k_level_right);

            view.setTag(holder);
        } else {
            holder = (PropViewHolder) convertView.getTag();
        }

        // Row 2 maps to items 4 and 5, and with 5 items the right card (index 5) is hidden.
        int pos = position * 2;

        if (pos < this.props.size()) {
            holder.leftItem.setVisibility(View.VISIBLE);
            PropShallBean leftBean = (PropShallBean) props.get(pos);
            holder.leftPropImage.setVisibility(View.GONE);
            holder.leftSendButton
                    .setText(R.string.prop_shall_send);
            imageLoader.displayImage(leftBean.getPic_url(),
                    holder.leftPropImage);

            holder.leftPropImage.setVisibility(View.VISIBLE);

            holder.leftPrice.setVisibility(View.GONE);

            // 主播头像
            this.imageLoader.displayImage(leftBean.getAnchor_avatar(),
                    holder.leftAvatar, new AvatarImageListener(holder.leftAvatar));
            // 主播昵称
            if (!TextUtils.isEmpty(leftBean.getAnchor_nickname())) {
                holder.leftNickname.setVisibility(View.VISIBLE);
                holder.leftNickname.setText(leftBean.getAnchor_nickname());
            } else {
                holder.leftNickname.setVisibility(View.GONE);
            }

            // 级别
            this.imageLoader.displayImage(leftBean.getAnchorLevelUrl(),
                    holder.leftLevel);

            // 剩余倒计时
            if (leftBean.getRemain() > 0) {
                // Shown only for a positive remaining value, as the number followed by the
                // prop_day string. Zero or negative hides it.
                holder.leftCountdown.setVisibility(View.VISIBLE);
                holder.leftCountdown.setText(
                        leftBean.getRemain() + this.activity.getString(R.string.prop_day));
            } else {
                holder.leftCountdown.setVisibility(View.GONE);
            }
            // Both cards share clickListener, and the tag set next is what tells their buttons
            // apart.
            holder.leftSendButton.setOnClickListener(clickListener);
            holder.leftSendButton.setTag(leftBean);

            if (viewerRole == 1) {
                holder.leftSendButton.setVisibility(View.VISIBLE);
            } else {
                holder.leftSendButton.setVisibility(View.GONE);
            }

        } else {
            holder.leftItem.setVisibility(View.INVISIBLE);
        }

        // Moves to the right-hand item of the same row.
        pos++;

        if (pos < this.props.size()) {
            holder.rightItem.setVisibility(View.VISIBLE);
            PropShallBean rightBean = (PropShallBean) props.get(pos);
            holder.rightPropImage.setVisibility(View.GONE);
            // The right card repeats the left card's binding for index 2n+1.
            holder.rightSendButton.setText(R.string.prop_shall_send);
            imageLoader.displayImage(rightBean.getPic_url(),
                    holder.rightPropImage);
            holder.rightPropImage.setVisibility(View.VISIBLE);

            holder.rightPrice.setVisibility(View.GONE);

            this.imageLoader.displayImage(rightBean.getAnchor_avatar(),
                    holder.rightAvatar, new AvatarImageListener(holder.rightAvatar));
            // 主播昵称
            if (!TextUtils.isEmpty(rightBean.getAnchor_nickname())) {
                holder.rightNickname.setVisibility(View.VISIBLE);
                holder.rightNickname.setText(rightBean.getAnchor_nickname());
            } else {
                holder.rightNickname.setVisibility(View.GONE);
            }

            // 级别
            this.imageLoader.displayImage(rightBean.getAnchorLevelUrl(),
                    holder.rightLevel);

            // 剩余时间
            if (rightBean.getRemain() > 0) {
                holder.rightCountdown.setVisibility(View.VISIBLE);
                holder.rightCountdown.setText(
                        rightBean.getRemain() + this.activity.getString(R.string.prop_day));
            } else {
                holder.rightCountdown.setVisibility(View.GONE);
            }

            holder.rightSendButton.setOnClickListener(clickListener);
            holder.rightSendButton.setTag(rightBean);

            // Same role rule as the left card: the button is visible only when viewerRole is 1.
            if (viewerRole == 1) {
                holder.rightSendButton.setVisibility(View.VISIBLE);
            } else {
                holder.rightSendButton.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the empty right card's space in the layout instead of collapsing it.
            holder.rightItem.setVisibility(View.INVISIBLE);
        }

        return view;

    }
}
