/*
 * Shows PropShallBean items in a grid with two items per row. Row n binds item 2n to the left cell
 * and item 2n+1 to the right cell. getView inflates a row or reuses it through a
 * PropGridCellHolder tag, then binds each present cell with its avatar, its nickname, and two
 * buttons that share one click listener. Each button carries its bean as a tag, so the listener
 * can tell which item was tapped. The mode field decides whether the buttons show at all. The
 * caller must set items, activity, imageLoader and clickListener before rows bind.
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
import com.elbetix.show.bean.PropShallBean;
import com.elbetix.ui.activity.ManageMoreActivity;

import java.util.List;

public final class PropGridAdapter extends BaseAdapter {
    /**
     * Each element must be a PropShallBean, because getView casts it.
     */
    public List items;
    public ManageMoreActivity activity;
    public ImageLoader imageLoader;
    /**
     * In mode 1 each filled cell shows both buttons, and any other value hides them.
     */
    public int mode;
    /**
     * Set on both buttons of every filled cell. The clicked view's tag holds the bean for that
     * cell.
     */
    public View.OnClickListener clickListener;

    // two items per row
    @Override
    public final int getCount() {
        List list = this.items;
        if (list != null) {
            // This is the ceiling of size / 2, so 5 items give 3 rows and the last row has only a
            // left item.
            return list.size() % 2 == 0 ? list.size() / 2 : (list.size() / 2) + 1;
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the row position, not a bean.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int mode = this.mode;
        ImageLoader imageLoader = this.imageLoader;
        View.OnClickListener onClickListener = this.clickListener;
        PropGridCellHolder holder;
        View row;

        if (convertView == null) {
            holder = new PropGridCellHolder();
            // Inflated through the activity's application context with no parent.
            row = View.inflate(this.activity.getApplicationContext(), R.layout.item_prop_grid, null);
            holder.leftCell = (RelativeLayout) row.findViewById(R.id.left_cell);
            holder.leftAvatar = (ImageView) row.findViewById(R.id.left_avatar);
            holder.leftName = (TextView) row.findViewById(R.id.left_name);
            holder.leftActionButton = (TextView) row.findViewById(R.id.tv_status);
            holder.leftSecondaryButton = (TextView) row.findViewById(R.id.left_secondary_button);
            holder.rightCell = (RelativeLayout) row.findViewById(R.id.right_cell);
            holder.rightAvatar = (ImageView) row.findViewById(R.id.right_avatar);
            holder.rightName = (TextView) row.findViewById(R.id.right_name);
            holder.rightActionButton = (TextView) row.findViewById(R.id.txt_prop_action_right);
            holder.rightSecondaryButton = (TextView) row.findViewById(R.id.right_secondary_button);
            row.setTag(holder);
        } else {
            holder = (PropGridCellHolder) convertView.getTag();
            row = convertView;
        }
        // Row 2 binds items 4 and 5, for example. getCount is 0 for a null list, so getView runs
        // only with items set.
        int index = position * 2;
        if (index < this.items.size()) {
            holder.leftCell.setVisibility(View.VISIBLE);
            PropShallBean bean = (PropShallBean) this.items.get(index);
            // The label is set on every bind, so it holds even on reused rows.
            holder.leftActionButton.setText(R.string.string_04c5);
            String avatar = bean.getAvatar();
            ImageView leftAvatar = holder.leftAvatar;
            // A new listener is bound to this avatar view on each bind.
            imageLoader.displayImage(avatar, leftAvatar, new ImageViewResponseListener(leftAvatar));
            // A null or empty nickname hides the name view instead of showing blank text.
            if (!TextUtils.isEmpty(bean.getNickname())) {
                holder.leftName.setVisibility(View.VISIBLE);
                holder.leftName.setText(bean.getNickname());
            } else {
                holder.leftName.setVisibility(View.GONE);
            }
            holder.leftActionButton.setOnClickListener(onClickListener);
            holder.leftActionButton.setTag(bean);
            holder.leftSecondaryButton.setOnClickListener(onClickListener);
            holder.leftSecondaryButton.setTag(bean);
            if (mode == 1) {
                holder.leftActionButton.setVisibility(View.VISIBLE);
                holder.leftSecondaryButton.setVisibility(View.VISIBLE);
            } else {
                holder.leftActionButton.setVisibility(View.GONE);
                holder.leftSecondaryButton.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the cell's layout space.
            holder.leftCell.setVisibility(View.INVISIBLE);
        }
        int nextIndex = index + 1;
        if (nextIndex < this.items.size()) {
            holder.rightCell.setVisibility(View.VISIBLE);
            PropShallBean bean = (PropShallBean) this.items.get(nextIndex);
            holder.rightActionButton.setText(R.string.string_04c5);
            String avatar = bean.getAvatar();
            ImageView rightAvatar = holder.rightAvatar;
            imageLoader.displayImage(avatar, rightAvatar, new ImageViewResponseListener(rightAvatar));
            if (!TextUtils.isEmpty(bean.getNickname())) {
                holder.rightName.setVisibility(View.VISIBLE);
                holder.rightName.setText(bean.getNickname());
            } else {
                holder.rightName.setVisibility(View.GONE);
            }
            holder.rightActionButton.setOnClickListener(onClickListener);
            holder.rightActionButton.setTag(bean);
            holder.rightSecondaryButton.setOnClickListener(onClickListener);
            holder.rightSecondaryButton.setTag(bean);
            if (mode == 1) {
                holder.rightActionButton.setVisibility(View.VISIBLE);
                holder.rightSecondaryButton.setVisibility(View.VISIBLE);
            } else {
                holder.rightActionButton.setVisibility(View.GONE);
                holder.rightSecondaryButton.setVisibility(View.GONE);
            }
            // This return skips the line that hides the right cell.
            return row;
        }
        // Reached when the last row has an odd item. The right cell stays invisible but keeps its
        // space.
        holder.rightCell.setVisibility(View.INVISIBLE);
        return row;
    }
}
