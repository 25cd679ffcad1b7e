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
import com.elbetix.domain.VPerm;
import com.elbetix.domain.VProduct;
import com.elbetix.ui.activity.VIPActivity;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One card per VIP level. Built cards are kept in cachedViews and returned by position, ignoring
 * convertView.
 */
public final class VipGridAdapter extends BaseAdapter {
    public VIPActivity activity;
    public ArrayList<VIPDetial> items;//VIP每种等级对应的内容
    public View footerView;
    public ImageView iconView;
    public ImageLoader imageLoader;
    public MultiTaskHelper presenter;
    public ArrayList<View> cachedViews;//存放view


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the VIPDetial.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VIPActivity pointer = this.activity;
        MultiTaskHelper pt = this.presenter;
        ImageLoader pointer2 = this.imageLoader;
        // Cached views are indexed by append order, so they match positions only if each position
        // is first built in order 0, 1, 2. cachedViews must be non-null before the first call.
        if (cachedViews.size() > position) {
            return cachedViews.get(position);
        } else {
            View convertView2 = View.inflate(pointer, 2131493409, null);
            RelativeLayout vipCardLayout = (RelativeLayout) convertView2.findViewById(2131297791);
            TextView titleView = (TextView) convertView2.findViewById(2131298637);
            TextView contentView = (TextView) convertView2.findViewById(2131298638);
            ImageView vImageView = (ImageView) convertView2.findViewById(2131297212);
            ImageView rightArrowView = (ImageView) convertView2.findViewById(2131297199);
            ImageView imgView = (ImageView) convertView2.findViewById(2131297200);
            GridView picGridView = (GridView) convertView2.findViewById(2131296705);
            ImageView productImageView1 = (ImageView) convertView2.findViewById(2131297195);
            TextView  productTextView = (TextView) convertView2.findViewById(2131298635);
            ImageView productImageView2 = (ImageView) convertView2.findViewById(2131297196);
            TextView  productTextView2 = (TextView) convertView2.findViewById(2131298636);
            LinearLayout descriptionLayout = (LinearLayout) convertView2.findViewById(2131297368);//更多描述布局
            VIPDetial vipDetial = items.get(position);
            int vipType = vipDetial.getVip();
            // Slot 0 loads into imgView and slot 2 into vImageView. Slots 4 and 1 set the title
            // and content text, and slot 3 feeds both product images.
            String bgImageUrl = pt.getVipConfig(vipType,0);
            String logoImageUrl = pt.getVipConfig(vipType,2);
            String titleStr = pt.getVipConfig(vipType,4);
            String contentStr = pt.getVipConfig(vipType,1);
            pointer2.displayImage(bgImageUrl, imgView);
            pointer2.displayImage(logoImageUrl, vImageView);
            titleView.setText(titleStr);
            contentView.setText(contentStr);
            //特权图片列表
            picGridView.setVisibility(View.VISIBLE);
            picGridView.setAdapter(new MixedItemAdapter(this, items.get(position)));
            // 特权描述
            FrameLayout flItem = (FrameLayout) View.inflate(pointer, 2131493413, null);
            ImageView privilegeImageView = (ImageView) flItem.findViewById(2131297211);
            VipImageListener vipImageListener = new VipImageListener(flItem, picGridView, vipDetial, privilegeImageView);
            // Needs at least one perm. The first perm's image goes through VipImageListener along
            // with the grid and the inflated frame.
            pointer2.displayImage(vipDetial.getPerms().get(0).getP_image(), privilegeImageView, vipImageListener);
            int perms_size = vipDetial.getPerms().size();
            // Adds one description row per perm, each with its icon and text.
            for (int i1 = 0; i1 < perms_size; i1++) {
                View des = View.inflate(pointer, 2131493414, null);
                ImageView descriptionIconImageview = (ImageView) des.findViewById(2131297210);
                TextView descriptionTextview = (TextView) des.findViewById(2131298641);
                pointer2.displayImage(vipDetial.getPerms().get(i1).getP_image(), descriptionIconImageview);
                descriptionTextview.setText(vipDetial.getPerms().get(i1).getP_des());
                descriptionLayout.addView(des);
            }
            pointer2.displayImage(pt.getVipConfig(vipDetial.getVip(),3), productImageView1);
            // Needs at least two products. Only the first two are shown, with click indexes 0 and
            // 1.
            productTextView.setText(vipDetial.getProducts().get(0).getName());
            pointer2.displayImage(pt.getVipConfig(vipDetial.getVip(),3), productImageView2);
            productTextView2.setText(vipDetial.getProducts().get(1).getName());
            productTextView.setOnClickListener(new VipProductClickListener(this, this.items.get(position), 0));
            productTextView2.setOnClickListener(new VipProductClickListener(this, this.items.get(position), 1));
            // The card click receives the description layout and the arrow image.
            vipCardLayout.setOnClickListener(new ActionClickListener2(this, descriptionLayout, rightArrowView, 0));

            this.cachedViews.add(convertView2);
            convertView = convertView2;
            return convertView;
        }
    }

    /**
     * Queues the product request on the activity, then shows the loading indicator.
     */
    public final void requestProduct(int productId) {
        BaseActivity activity1 = this.activity;
        HashMap map = new HashMap();
        activity1.addTask(com.bef.effectsdk.IdiomHelper.putIntAndWrap(productId, map, "product_id", 10080, map), activity1);
        Utils.showLoading(activity1);
    }
}
