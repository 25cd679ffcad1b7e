/*
 * Shows props two per row: row position covers items position*2 and position*2+1, so getCount is
 * half the item count rounded up. getView recycles rows through a PropCellHolder kept in the view
 * tag and binds the left and right halves by the same rules. A missing item hides its half, a prop
 * with no remaining stock shows sold-out, and a prop in use gets a badge and a highlighted action
 * label. In mode 1 the action button and remaining count also appear for props still in stock.
 * Each prop's icon and action view carry its PropShallBean as tag and share clickListener.
 */
package ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.mycard.activity.FramesActivity;
import com.elbetix.show.bean.PropShallBean;
import com.showself.utils.Utils;

import java.util.List;

/**
 * 道具列表页面的适配器
 */
public final class PropListAdapter extends BaseAdapter {
    /**
     * Supplies the Context for inflation and for the pcs suffix string.
     */
    public FramesActivity activity;
    /**
     * PropShallBean entries; null gives zero rows.
     */
    public List items;
    /**
     * Loads each prop's small_url image into its half's icon.
     */
    public ImageLoader imageLoader;
    /**
     * 1 reveals action buttons and remaining counts for in-stock props; any other value hides
     * both.
     */
    public int mode;
    /**
     * Attached to icons and action views; the tapped view's tag is its PropShallBean.
     */
    public View.OnClickListener clickListener;

    @Override
    public int getCount() {
        // Example: 5 items give 5/2 = 2 plus 1 for the odd remainder, so 3 rows; 4 items give 2
        // rows.
        int count = 0;
        if (items != null) {
            count = items.size();
            if (count % 2 == 0) {
                count /= 2;
            } else {
                count /= 2;
                count++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position itself, not an item, since a row holds two props.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PropCellHolder propCellHolder;
        PropShallBean bean;
        ImageLoader imageLoader = this.imageLoader;
        Context context = activity;
        View.OnClickListener clickListener = this.clickListener;
        int mode = this.mode;
        // Only a new row looks up its children; a recycled row reuses the holder from its tag.
        if(convertView == null) {
            propCellHolder = new PropCellHolder();
            view = View.inflate(context.getApplicationContext(), R.layout.prop_list_item, null);
            propCellHolder.leftCell = (RelativeLayout) view.findViewById(R.id.cell_left);
            // 左边道具的图标
            propCellHolder.leftIcon = (ImageView) view.findViewById(R.id.iv_icon);
            propCellHolder.leftBadge = (TextView) view.findViewById(R.id.num_prop_left);
            propCellHolder.leftName = (TextView) view.findViewById(R.id.txt_prop_left);
            propCellHolder.leftRemainRow = (LinearLayout) view.findViewById(R.id.prop_left_remain_layout);
            propCellHolder.leftRemainText = (TextView) view.findViewById(R.id.txt_prop_remain_left);
            propCellHolder.leftAction = (TextView) view.findViewById(R.id.tv_status);
            propCellHolder.rightCell = (RelativeLayout) view.findViewById(R.id.cell_right);
            // 右边道具的图标
            propCellHolder.rightIcon = (ImageView) view.findViewById(R.id.img_prop_right);
            propCellHolder.rightBadge = (TextView) view.findViewById(R.id.num_prop_right);
            propCellHolder.rightName = (TextView) view.findViewById(R.id.txt_prop_right);
            propCellHolder.rightRemainRow = (LinearLayout) view.findViewById(R.id.prop_right_remain_layout);
            propCellHolder.rightRemainText = (TextView) view.findViewById(R.id.txt_prop_remain_right);
            propCellHolder.rightAction = (TextView) view.findViewById(R.id.txt_prop_action_right);
            propCellHolder.leftSoldOut = (TextView) view.findViewById(R.id.txt_prop_soldout_left);
            propCellHolder.rightSoldOut = (TextView) view.findViewById(R.id.txt_prop_soldout_right);
            view.setTag(propCellHolder);
        } else {
            view = convertView;
            propCellHolder = (PropCellHolder) convertView.getTag();
        }

        // Example: row 2 of 5 items binds leftIndex 4 and rightIndex 5; 5 is past the end, so the
        // right half is hidden.
        int leftIndex = position * 2;
        //设置左半边数据
        if(leftIndex < items.size()) {
            propCellHolder.leftCell.setVisibility(View.VISIBLE);
            bean = (PropShallBean) items.get(leftIndex);
            // Reset to hidden first because a recycled row may still show the previous prop's
            // in-use badge.
            propCellHolder.leftBadge.setVisibility(View.GONE);
            // Stock above 0: status 1 means in use, with the yellow in-use label and badge, any
            // other status offers use; stock 0 or below shows sold-out and hides the action.
            if(bean.getRemain() > 0) {
                //是否为点亮状态
                if(bean.getStatus()==1){
                    //点亮状态
                    propCellHolder.leftAction.setText(R.string.prop_state_in_use);
                    propCellHolder.leftAction.setTextColor(Utils.getColor(R.color.color_ffd800));
                    propCellHolder.leftAction.setBackgroundResource(R.drawable.bg_prop_state_in_use);
                    propCellHolder.leftBadge.setVisibility(View.VISIBLE);
                }else{
                    propCellHolder.leftAction.setText(R.string.use);
                    propCellHolder.leftAction.setTextColor(Utils.getColor(R.color.color_00e2ff));
                    propCellHolder.leftAction.setBackgroundResource(R.drawable.bg_animation_user);
                    propCellHolder.leftBadge.setVisibility(View.GONE);
                }
                propCellHolder.leftSoldOut.setVisibility(View.GONE);
                // Even in-stock props show the action button only in mode 1.
                if(mode==1)
                {
                    propCellHolder.leftAction.setVisibility(View.VISIBLE);
                }else{
                    propCellHolder.leftAction.setVisibility(View.GONE);
                }
            } else {
                propCellHolder.leftSoldOut.setVisibility(View.VISIBLE);
                propCellHolder.leftAction.setVisibility(View.GONE);
            }
            // 设置图标
            imageLoader.displayImage(bean.getSmall_url(), propCellHolder.leftIcon);
            // Both the icon and the action view get the same clickListener with the bean as tag.
            propCellHolder.leftIcon.setOnClickListener(clickListener);
            propCellHolder.leftIcon.setTag(bean);
            // 设置名字
            if(!TextUtils.isEmpty(bean.getName())) {
                // Names TextUtils finds empty, null included, are made INVISIBLE below, so the
                // label keeps its space.
                propCellHolder.leftName.setVisibility(View.VISIBLE);
                propCellHolder.leftName.setText(bean.getName());
            } else {
                propCellHolder.leftName.setVisibility(View.INVISIBLE);
            }
            // 设置剩余个数
            if(bean.getRemain() > 0&&mode==1) {
                // Example: remain 3 in mode 1 shows 3 followed by the pcs string.
                propCellHolder.leftRemainRow.setVisibility(View.VISIBLE);
                propCellHolder.leftRemainText.setText(bean.getRemain() + context.getString(R.string.pcs));
            } else {
                propCellHolder.leftRemainRow.setVisibility(View.GONE);
            }
            // 设置点击
            propCellHolder.leftAction.setOnClickListener(clickListener);
            // The action view keeps its listener and tag even when hidden, always pointing at this
            // row's current bean.
            propCellHolder.leftAction.setTag(bean);
        } else {
            // A missing half is made INVISIBLE, not GONE, so it still takes its space in the row.
            propCellHolder.leftCell.setVisibility(View.INVISIBLE);
        }

        // The right half binds the item after the left one.
        int rightIndex = leftIndex + 1;
        //设置右半部分数据
        if(rightIndex < items.size()) {
            propCellHolder.rightCell.setVisibility(View.VISIBLE);
            bean = (PropShallBean)items.get(rightIndex);
            propCellHolder.rightBadge.setVisibility(View.GONE);
            // Same stock, status and mode rules as the left half, applied to the right-side views.
            if(bean.getRemain() > 0) {
                //是否为点亮状态
                if(bean.getStatus()==1){
                    //点亮状态
                    propCellHolder.rightAction.setText(R.string.prop_state_in_use);
                    propCellHolder.rightAction.setTextColor(Utils.getColor(R.color.color_ffd800));
                    propCellHolder.rightAction.setBackgroundResource(R.drawable.bg_prop_state_in_use);
                    propCellHolder.rightBadge.setVisibility(View.VISIBLE);
                }else{
                    propCellHolder.rightAction.setText(R.string.use);
                    propCellHolder.rightAction.setTextColor(Utils.getColor(R.color.color_00e2ff));
                    propCellHolder.rightAction.setBackgroundResource(R.drawable.bg_animation_user);
                    propCellHolder.rightBadge.setVisibility(View.GONE);
                }
                propCellHolder.rightSoldOut.setVisibility(View.GONE);
                if(mode==1)
                {
                    propCellHolder.rightAction.setVisibility(View.VISIBLE);
                }else{
                    propCellHolder.rightAction.setVisibility(View.GONE);
                }
            } else {
                propCellHolder.rightSoldOut.setVisibility(View.VISIBLE);
                propCellHolder.rightAction.setVisibility(View.GONE);
            }
            // 设置图标
            imageLoader.displayImage(bean.getSmall_url(), propCellHolder.rightIcon);
            propCellHolder.rightIcon.setOnClickListener(clickListener);
            propCellHolder.rightIcon.setTag(bean);
            // 设置名字
            if(!TextUtils.isEmpty(bean.getName())) {
                propCellHolder.rightName.setVisibility(View.VISIBLE);
                propCellHolder.rightName.setText(bean.getName());
            } else {
                propCellHolder.rightName.setVisibility(View.INVISIBLE);
            }
            // 设置剩余个数
            if(bean.getRemain() > 0&&mode==1) {
                propCellHolder.rightRemainRow.setVisibility(View.VISIBLE);
                propCellHolder.rightRemainText.setText(bean.getRemain() + context.getString(R.string.pcs));
            } else {
                propCellHolder.rightRemainRow.setVisibility(View.GONE);
            }
            // 设置点击
            propCellHolder.rightAction.setOnClickListener(clickListener);
            propCellHolder.rightAction.setTag(bean);
        } else {
            // Only the last row of an odd-length list reaches this branch.
            propCellHolder.rightCell.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
