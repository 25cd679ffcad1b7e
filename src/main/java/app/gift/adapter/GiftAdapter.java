/*
 * Grid adapter for gift cells. getView reuses a GiftViewHolder stored in the row's tag and fills
 * picture, name, price and count from the GiftBean at that position. It then attaches an
 * ActionClickListener to the cell container. Items come from the public gifts list, which may be
 * null.
 */
package app.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.show.listener.GiftPanel;
import app.ui.adapter.ActionClickListener;
import app.volley.ImageLoader;
import com.elbetix.show.bean.GiftBean;

import java.util.List;

public final class GiftAdapter extends BaseAdapter {
    /**
     * Raw list of GiftBean; null counts as empty in getCount, but getItem and getView index it
     * directly.
     */
    public List gifts;
    public LayoutInflater inflater;
    public ImageLoader imageLoader;
    public GridView gridView;
    public GiftPanel listener;
    public GiftPagerAdapter selection;

    @Override
    public final int getCount() {
        List list = this.gifts;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.gifts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        GiftViewHolder giftViewHolder;
        View itemView = view;
        // Child views are inflated and looked up only for a new row; a recycled row carries its
        // holder as the tag.
        if (itemView == null) {
            giftViewHolder = new GiftViewHolder();
            itemView = this.inflater.inflate(R.layout.item_gift_01c8, (ViewGroup) null);
            giftViewHolder.picture = (ImageView) itemView.findViewById(R.id.icon_02a8);
            giftViewHolder.name = (TextView) itemView.findViewById(R.id.name_07e0);
            giftViewHolder.price = (TextView) itemView.findViewById(R.id.price);
            giftViewHolder.count = (TextView) itemView.findViewById(R.id.count_08ef);
            giftViewHolder.container = (RelativeLayout) itemView.findViewById(R.id.container);
            giftViewHolder.icon = (ImageView) itemView.findViewById(R.id.icon_02ae);
            itemView.setTag(giftViewHolder);
        } else {
            giftViewHolder = (GiftViewHolder) view.getTag();
        }
        GiftBean giftBean = (GiftBean) this.gifts.get(position);
        this.imageLoader.displayImage(giftBean.getPic_url(), giftViewHolder.picture);
        giftViewHolder.name.setText(giftBean.getName());
        // The price gets a leading space, e.g. a price of 50 is shown as a space followed by 50.
        giftViewHolder.price.setText(" " + giftBean.getPrice());
        // A count of zero or less hides the count label.
        if (giftBean.getGiftNum() > 0) {
            giftViewHolder.count.setVisibility(View.VISIBLE);
            giftViewHolder.count.setText("" + giftBean.getGiftNum());
        } else {
            giftViewHolder.count.setVisibility(View.GONE);
        }
        // This is reset to GONE first because rows are recycled: without it, a row reused from a
        // state-1 gift would keep the icon visible.
        giftViewHolder.icon.setVisibility(View.GONE);
        // A new listener on each bind captures this item and position, so a recycled row never
        // fires for its old gift.
        giftViewHolder.container.setOnClickListener(new ActionClickListener(this, giftBean, position, 2));
        if (giftBean.getState() == 1) {
            giftViewHolder.icon.setVisibility(View.VISIBLE);
        }
        return itemView;
    }
}
