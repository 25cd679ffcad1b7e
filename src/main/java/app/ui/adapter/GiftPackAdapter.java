/*
 * Feeds a list of gift packs to an AdapterView, one row per pack showing the gift's image and an
 * "X n" count. getView builds a fresh row on every call, stores the pack as the image's tag and
 * attaches the one shared clickListener, so the tag is what tells rows apart. When hasFooter is
 * set, the last position shows footerView instead of a pack.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.show.bean.ShowGiftPack;
import com.showself.utils.Utils;

import app.dialog.MessageStore;
import app.telrafen.ui.DialogHelper;
import app.telrafen.ui.StatusViewController;
import app.base.BaseActivity;

import java.util.ArrayList;

public final class GiftPackAdapter extends BaseAdapter {
    public ArrayList<ShowGiftPack> items;
    public ImageLoader imageLoader;
    public Context context;
    public BaseActivity taskManager;
    public LayoutInflater inflater;
    public StatusViewController tipListener;
    public MessageStore holder;
    public boolean hasFooter;
    public View footerView;
    public GiftPackClickListener clickListener;
    public DialogHelper giftSelectCallback;

    @Override
    public final int getCount() {
        // A null list counts as empty, so no rows appear until items is assigned.
        if (items != null)
            return items.size();
        return 0;
    }

    @Override
    public final Object getItem(int pos) {
        if (items != null)
            return items.get(pos);
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        return pos;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The footer takes the last item's slot, so with hasFooter the list's last entry is never
        // drawn as a pack.
        if (hasFooter && position == items.size() - 1) {
            return footerView;
        }
        // convertView is not reused: each call inflates a new row, and the holder field is
        // overwritten, so it only ever holds the most recently built row's views.
        holder = new MessageStore(15);
        convertView = inflater.inflate(R.layout.selectgiftpack_item, null);
        holder.owner = (ImageView) convertView.findViewById(R.id.sendgift_img);
        holder.holder = (TextView) convertView.findViewById(R.id.sendgift_num);
        final ShowGiftPack giftPack = items.get(position);
        if (giftPack != null) {
            // The image URL is not carried on the pack; it comes from Utils.queryColumn, called
            // with the pack's gift id.
            String url = Utils.queryColumn(giftPack.getGiftid(), "gifts", "giftid",
                    "url");
            imageLoader.displayImage(url, (ImageView) holder.owner);
            ((TextView) holder.holder).setText("X " + giftPack.getNum());
            ((TextView) holder.holder).setBackgroundResource(R.drawable.pic_show_gift_num_bg);

            ((ImageView) holder.owner).setTag(giftPack);
            ((ImageView) holder.owner).setOnClickListener(clickListener);
        } else {
            // A null pack keeps its cell but hides it; unlike GONE, INVISIBLE still takes up
            // layout space.
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
