/*
 * List adapter for props. Each row shows a ShowProp's icon, name, price with an icon, duration
 * with an icon and a unit string, and an optional remain label. The whole row gets an
 * ActionClickListener for that prop.
 */
package app.gift.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.show.listener.GiftPanel;
import app.telrafen.member.ActionClickListener;
import app.volley.ImageLoader;
import com.elbetix.show.bean.ShowProp;
import com.elbetix.utils.AppUtils;

import java.util.List;

public final class PropAdapter extends BaseAdapter {
    /**
     * List of ShowProp; null counts as empty in getCount.
     */
    public List props;
    public Context context;
    public LayoutInflater inflater;
    public ImageLoader imageLoader;
    public GiftPanel callback;

    @Override
    public final int getCount() {
        List list = this.props;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.props.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PropViewHolder propViewHolder;
        View itemView = view;
        Context context = this.context;
        ShowProp showProp = (ShowProp) this.props.get(position);
        if (itemView == null) {
            propViewHolder = new PropViewHolder();
            itemView = this.inflater.inflate(R.layout.item_prop, (ViewGroup) null);
            propViewHolder.icon = (ImageView) itemView.findViewById(R.id.icon_02a8);
            propViewHolder.name = (TextView) itemView.findViewById(R.id.name_07e0);
            propViewHolder.price = (TextView) itemView.findViewById(R.id.price);
            propViewHolder.duration = (TextView) itemView.findViewById(R.id.duration);
            propViewHolder.remain = (TextView) itemView.findViewById(R.id.remain);
            // Duration is made visible only when the row is first inflated; no bind path hides it.
            propViewHolder.duration.setVisibility(View.VISIBLE);
            itemView.setTag(propViewHolder);
        } else {
            propViewHolder = (PropViewHolder) view.getTag();
        }
        // An empty remain string hides the label. Any other value, null included, shows it, since
        // "".equals(null) is false.
        if (!"".equals(showProp.getRemain())) {
            propViewHolder.remain.setVisibility(View.VISIBLE);
            propViewHolder.remain.setText(showProp.getRemain());
        } else {
            propViewHolder.remain.setVisibility(View.GONE);
        }
        this.imageLoader.displayImage(showProp.getPic_url(), propViewHolder.icon);
        propViewHolder.name.setText(showProp.getName());
        // Both icons are loaded from resources on every bind and each gets explicit bounds,
        // because setCompoundDrawables draws a drawable only at the bounds already set on it. The
        // bounds use the minimum size, e.g. a 24x24 drawable gets 0,0,24,24.
        Drawable priceIcon = context.getResources().getDrawable(R.drawable.drawable_04a4);
        priceIcon.setBounds(0, 0, priceIcon.getMinimumWidth(), priceIcon.getMinimumHeight());
        Drawable durationIcon = context.getResources().getDrawable(R.drawable.drawable_04a5);
        durationIcon.setBounds(0, 0, durationIcon.getMinimumWidth(), durationIcon.getMinimumHeight());
        propViewHolder.price.setCompoundDrawables(priceIcon, null, null, null);
        // The padding between icon and text is 4 dp, converted to pixels for this context's
        // density.
        propViewHolder.price.setCompoundDrawablePadding(AppUtils.dpToPx(context, 4.0f));
        propViewHolder.price.setText("" + showProp.getPrice());
        propViewHolder.duration.setCompoundDrawables(durationIcon, null, null, null);
        propViewHolder.duration.setCompoundDrawablePadding(AppUtils.dpToPx(context, 4.0f));
        // The duration number is followed directly by the string resource, with no space added
        // here.
        propViewHolder.duration.setText(showProp.getDuration() + context.getString(R.string.string_0026));
        // Each bind sets a new listener on the whole row carrying this prop, so recycled rows act
        // on their current item.
        itemView.setOnClickListener(new ActionClickListener(this, showProp, 18));
        return itemView;
    }
}
