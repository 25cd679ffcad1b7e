/*
 * Lists channel beans in a ListView, reusing row views through a holder kept in each view's tag.
 * Every row's action text carries its bean as a tag and shares one PayClickListener, which can
 * tell rows apart by reading that tag. The class has no constructor, so its four public fields
 * must be assigned before the list asks for views.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.domain.ChargeChannelBean;
import app.profile.PayClickListener;

import java.util.List;

public final class ChargeChannelAdapter extends BaseAdapter {
    public List<ChargeChannelBean> channels;
    public Context context;
    public ImageLoader imageLoader;
    public PayClickListener clickListener;

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before channels arrive.
        return this.channels == null ? 0 : this.channels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ChargeChannelViewHolder holder;
        if (view == null) {
            holder = new ChargeChannelViewHolder();
            view = View.inflate(this.context, R.layout.item_charge_channel, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.actionText = (TextView) view.findViewById(R.id.tv_action);
            view.setTag(holder);
        } else {
            holder = (ChargeChannelViewHolder) view.getTag();
        }
        ChargeChannelBean bean = this.channels.get(position);
        imageLoader.displayImage(bean.getImage(), holder.icon);
        holder.nameText.setText(bean.getName());
        holder.actionText.setText(R.string.operate);
        // The tag is rewritten on every bind because recycled rows move between positions.
        holder.actionText.setTag(bean);
        holder.actionText.setOnClickListener(clickListener);
        return view;
    }
}
