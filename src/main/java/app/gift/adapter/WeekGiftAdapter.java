/*
 * RecyclerView adapter that shows the weekly gift icons in a repeating strip. It reports a hundred
 * times as many items as there are gifts and maps each position back to a gift with a modulo. Each
 * bound image loads through the shared Glide loader and posts its virtual position when clicked.
 * setItemSize lets the caller switch a row between the normal and the expanded square size.
 */
package app.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.elbetix.R;
import com.elbetix.domain.WeekGiftBean;

import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;

import java.util.ArrayList;

public final class WeekGiftAdapter extends RecyclerView.Adapter {

    /**
     * The row view most recently inflated by onCreateViewHolder.
     */
    public View rootView;
    public int normalSize;
    public int expandedSize;
    public ArrayList gifts;
    /** The screen the list is shown on; the rows are inflated with it. */
    public final android.content.Context context;

    public WeekGiftAdapter(android.content.Context context) {
        this.context = context;
    }

    /**
     * Sets both width and height, so the image stays square; the holder must be an
     * ImageViewHolder.
     */
    public final void setItemSize(RecyclerView.ViewHolder picView, boolean expand) {
        int smallSize = normalSize;
        int bigSize = expandedSize;
        if (expand) {
            ImageViewHolder holder = (ImageViewHolder) picView;
            holder.imageView.getLayoutParams().height = bigSize;
            holder.imageView.getLayoutParams().width = bigSize;
        } else {
            ImageViewHolder holder = (ImageViewHolder) picView;
            holder.imageView.getLayoutParams().height = smallSize;
            holder.imageView.getLayoutParams().width = smallSize;
        }

    }

    // Reports many more items than exist so the list appears endless.
    @Override
    public final int getItemCount() {
        // Null or empty gifts give no items, so onBindViewHolder never takes a modulo by zero.
        if (gifts == null || gifts.size() == 0)
            return 0;
        return gifts.size() * 100;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewholder;
        // With 5 gifts there are 500 items, and position 137 shows gift 137 % 5 = 2.
        int realPosition = position % gifts.size();
        WeekGiftBean item = (WeekGiftBean) gifts.get(realPosition);
        GlideImageLoader managerImage = ManagerHolder.manager.getOrCreateInstance();
        ImageView imageView = holder.imageView;
        String url = item.getGiftIcon();
        managerImage.loadImage(url, imageView);
        // The listener gets the virtual position, not realPosition.
        holder.imageView.setOnClickListener(new TextClickListener(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_gift, parent,
                false);
        ImageViewHolder holder = new ImageViewHolder(rootView);
        holder.imageView = (ImageView) rootView.findViewById(R.id.imageView);
        return holder;
    }

}
