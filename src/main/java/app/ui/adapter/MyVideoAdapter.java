/*
 * Lists the user's videos using two row types. While the list is null or empty, it reports a
 * single placeholder row with a fixed image and empty text. Otherwise it shows one recycled row
 * per item with a thumbnail, visit count, nickname and end date. getCount, getItemViewType and
 * getView all test emptiness the same way, so placeholder and item rows never mix in one list.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.domain.MyViedoInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MyVideoAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ImageLoader imageLoader;
    /**
     * Read fresh on every adapter call; null is treated the same as an empty list.
     */
    public List items;
    /**
     * A single URL loaded into the thumbnail of every item row; the items themselves supply only
     * the text fields.
     */
    public String imageUrl;

    public MyVideoAdapter(ArrayList data, Activity context) {
        this.items = data;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageLoader = ImageLoader.getInstance(context);
    }

    @Override
    public final int getCount() {
        // Reports 1 for an empty list so that the placeholder row still appears.
        return (this.items == null || this.items.size() == 0) ? 1 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Positions past the end return null instead of throwing, including position 0 of the
        // placeholder row.
        if (this.items != null && this.items.size() - 1 >= position) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getItemViewType(int position) {
        return (this.items == null || this.items.size() == 0) ? 0 : 1;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types keep placeholder and item rows in separate recycle pools, so any
        // convertView reaching the item branch carries an IconViewHolder tag.
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        IconViewHolder holder;
        MyViedoInfo item;
        if (getItemViewType(position) == 0) {
            // The placeholder row is inflated fresh every time and never reuses convertView.
            View v = this.inflater.inflate(R.layout.item_message_list_00ff, null);
            ((ImageView) v.findViewById(R.id.img)).setImageResource(R.drawable.drawable_03cb);
            ((TextView) v.findViewById(R.id.text)).setText("");
            convertView = v;
        } else {
            if (convertView != null) {
                holder = (IconViewHolder) convertView.getTag();
            } else {
                holder = new IconViewHolder();
                convertView = this.inflater.inflate(R.layout.item_my_video, null);
                holder.image = (ImageView) convertView.findViewById(R.id.image_0359);
                holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle_08c5);
                holder.title = (TextView) convertView.findViewById(R.id.title_08c6);
                holder.caption = (TextView) convertView.findViewById(R.id.caption);
                convertView.setTag(holder);
            }
            if (!(this.items == null || this.items.size() <= 0)) {
                item = (MyViedoInfo) this.items.get(position);
                // The listener is pointed at the same image view that the loader fills.
                ImageSetListener listener = new ImageSetListener();
                listener.target = holder.image;
                this.imageLoader.displayImage(this.imageUrl, holder.image, listener);
                holder.subtitle.setText(item.getVisitCount() + "");
                holder.title.setText(item.getNickname());
                try {
                    // getEndDt is in seconds and is multiplied by 1000 for Date. For example,
                    // 86400 becomes 86400000 ms, which is 1970-01-02 in UTC. If formatting fails,
                    // the caption keeps whatever text the recycled row already had.
                    holder.caption.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.getEndDt() * 1000L)));
                } catch (Exception e) {
                }
            }
        }
        return convertView;
    }
}
