/*
 * Lists VIP tiers in a grid, building each row's view once and caching it by position, so later
 * calls return the stored view. A row takes its background, logo, title, text and product image
 * from presenter.getVipConfig using the tier and an index. The row also gets a privilege image
 * grid and one description line per permission. Two product labels and the card itself get click
 * listeners that hold a reference back to this adapter. requestProduct queues a product request on
 * the activity and shows a loading indicator.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.dialog.MultiTaskHelper;

import app.volley.ImageLoader;
import com.elbetix.domain.VIPDetial;
import com.elbetix.ui.activity.VIPActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class VipGridAdapter extends BaseAdapter {
    public VIPActivity activity;
    public ArrayList<VIPDetial> items;//VIP每种等级对应的内容
    public View footerView;
    public ImageView iconView;
    public ImageLoader imageLoader;
    public MultiTaskHelper presenter;
    /**
     * getView appends each newly built row here and then looks rows up by position.
     */
    public ArrayList<View> cachedViews;//存放view


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VIPDetial at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VIPActivity activity = this.activity;
        MultiTaskHelper presenter = this.presenter;
        ImageLoader imageLoader = this.imageLoader;
        // A cached row is returned as is, so convertView is never reused and later changes to
        // items do not reach a row already built.
        if (cachedViews.size() > position) {
            return cachedViews.get(position);
        } else {
            View itemView = View.inflate(activity, R.layout.item_vip_grid, null);
            RelativeLayout vipCardLayout = (RelativeLayout) itemView.findViewById(R.id.vip_card_layout);
            TextView titleView = (TextView) itemView.findViewById(R.id.title_view_094d);
            TextView contentView = (TextView) itemView.findViewById(R.id.content_view_094e);
            ImageView vImageView = (ImageView) itemView.findViewById(R.id.v_image_view);
            ImageView rightArrowView = (ImageView) itemView.findViewById(R.id.right_arrow_view);
            ImageView imgView = (ImageView) itemView.findViewById(R.id.img_view);
            GridView picGridView = (GridView) itemView.findViewById(R.id.pic_grid_view);
            ImageView productImageView1 = (ImageView) itemView.findViewById(R.id.product_image_view1);
            TextView  productTextView = (TextView) itemView.findViewById(R.id.product_text_view);
            ImageView productImageView2 = (ImageView) itemView.findViewById(R.id.product_image_view2);
            TextView  productTextView2 = (TextView) itemView.findViewById(R.id.product_text_view2);
            LinearLayout descriptionLayout = (LinearLayout) itemView.findViewById(R.id.description_layout);//更多描述布局
            VIPDetial vipDetial = items.get(position);
            int vipType = vipDetial.getVip();
            // The config index selects the value: 0 goes to imgView, 2 to the V image, 4 to the
            // title, 1 to the content text and 3 to both product images.
            String bgImageUrl = presenter.getVipConfig(vipType,0);
            String logoImageUrl = presenter.getVipConfig(vipType,2);
            String titleStr = presenter.getVipConfig(vipType,4);
            String contentStr = presenter.getVipConfig(vipType,1);
            imageLoader.displayImage(bgImageUrl, imgView);
            imageLoader.displayImage(logoImageUrl, vImageView);
            titleView.setText(titleStr);
            contentView.setText(contentStr);
            //特权图片列表
            picGridView.setVisibility(View.VISIBLE);
            // MixedItemAdapter receives this adapter and the tier's VIPDetial to fill the
            // privilege image grid.
            picGridView.setAdapter(new MixedItemAdapter(this, items.get(position)));
            // 特权描述
            FrameLayout flItem = (FrameLayout) View.inflate(activity, R.layout.item_mixed_item_0225, null);
            ImageView privilegeImageView = (ImageView) flItem.findViewById(R.id.privilege_image_view);
            VipImageListener vipImageListener = new VipImageListener(flItem, picGridView, vipDetial, privilegeImageView);
            // VipImageListener gets flItem, the grid, the tier and the image view; the first
            // permission's image loads into that view. The call needs at least one permission per
            // tier, otherwise get(0) throws.
            imageLoader.displayImage(vipDetial.getPerms().get(0).getP_image(), privilegeImageView, vipImageListener);
            int perms_size = vipDetial.getPerms().size();
            // Each permission adds one description row to descriptionLayout, with that
            // permission's image and text.
            for (int i = 0; i < perms_size; i++) {
                View des = View.inflate(activity, R.layout.item_vip_grid_0226, null);
                ImageView descriptionIconImageview = (ImageView) des.findViewById(R.id.description_icon_imageview);
                TextView descriptionTextview = (TextView) des.findViewById(R.id.description_textview);
                imageLoader.displayImage(vipDetial.getPerms().get(i).getP_image(), descriptionIconImageview);
                descriptionTextview.setText(vipDetial.getPerms().get(i).getP_des());
                descriptionLayout.addView(des);
            }
            // Both product images come from config index 3 for the tier, so they match; only the
            // names below them differ.
            imageLoader.displayImage(presenter.getVipConfig(vipDetial.getVip(),3), productImageView1);
            productTextView.setText(vipDetial.getProducts().get(0).getName());
            imageLoader.displayImage(presenter.getVipConfig(vipDetial.getVip(),3), productImageView2);
            // The tier must have at least two products, or get(1) throws.
            productTextView2.setText(vipDetial.getProducts().get(1).getName());
            productTextView.setOnClickListener(new VipProductClickListener(this, this.items.get(position), 0));
            productTextView2.setOnClickListener(new VipProductClickListener(this, this.items.get(position), 1));
            // The card click listener receives the description layout and the arrow image of this
            // row.
            vipCardLayout.setOnClickListener(new ActionClickListener2(this, descriptionLayout, rightArrowView, 0));

            // The row is cached before it is returned, so the next call for this position reuses
            // it.
            this.cachedViews.add(itemView);
            convertView = itemView;
            return convertView;
        }
    }

    /**
     * Builds a task with IdiomHelper from a new map, the product id under "product_id" and the
     * code 10080. It hands that task to the activity's addTask with the activity as second
     * argument, then shows a loading indicator on the same activity.
     */
    public final void requestProduct(int productId) {
        BaseActivity activity = this.activity;
        HashMap map = new HashMap();
        activity.addTask(com.bef.effectsdk.IdiomHelper.putIntAndWrap(productId, map, "product_id", 10080, map), activity);
        Utils.showLoading(activity);
    }
}
