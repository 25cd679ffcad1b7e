/*
 * ListView adapter that draws SheetItem rows from items in one of two layouts chosen by the final
 * kind. Both kinds inflate the same layout and keep their views in a holder stored as the row's
 * tag. They then load the background and avatar images through ManagerHolder.manager, set the
 * title and badge, and configure an action control from the item's state and the adapter's mode.
 * Kind 0 uses the btn_action text control; other kinds hide it and use an icon plus a Button.
 * context, items, mode and clickListener must be set before rows are requested.
 */
package app.sheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.dispatch.CallbackDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;

import com.elbetix.R;
import com.elbetix.utils.AppUtils;
import com.showself.utils.Utils;

import model.SheetItem;

import java.util.ArrayList;

public final class ItemListAdapter extends BaseAdapter
{
    /**
     * Rows of SheetItem. getCount shows null as an empty list, but getItem needs a non-null list
     * and a valid position.
     */
    public ArrayList items;

    /* 上下文句柄 */
    public Context context;

    /* mode: -1 or 0 */
    public int mode;

    /**
     * Shared by all rows and attached only when a row view is first inflated, so a listener set
     * later never reaches views that already exist.
     */
    public View.OnClickListener clickListener;

    public final int kind;

    public ItemListAdapter(int kind)
    {
        this.kind = kind;
    }

    @Override
    public int getCount()
    {
        if (items != null) {
            return items.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        switch (kind) {
            case 0: {
                ItemViewHolder holder;
                View v = view;

                if (v == null) {
                    // Inflated without a parent, so the layout root's own layout attributes are
                    // not applied.
                    v = LayoutInflater.from(context).inflate(R.layout.item_item_list, null);
                    holder = new ItemViewHolder();

                    holder.photo = (ImageView) v.findViewById(R.id.iv_background);
                    holder.avatar = (ImageView) v.findViewById(R.id.iv_avatar);
                    holder.title = (TextView) v.findViewById(R.id.tv_title);
                    holder.badge = (ImageView) v.findViewById(R.id.iv_badge);

                    holder.actionButton = (TextView) v.findViewById(R.id.btn_action);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setOnClickListener(clickListener);
                    v.setTag(holder);
                } else {
                    holder = (ItemViewHolder) v.getTag();
                }

                // This item is also stored as the action button's tag below, so the shared
                // clickListener can read which row was tapped.
                SheetItem item = (SheetItem) items.get(position);

                /* Photo */
                CallbackDispatcher dispatcher = ManagerHolder.manager;
                GlideImageLoader imageLoader = dispatcher.getOrCreateInstance();
                imageLoader.loadUrl(item.imageUrl, holder.photo);

                /* Avatar */
                imageLoader = dispatcher.getOrCreateInstance();
                // The avatar value goes through Utils.resolveImageUrl first and loads as a
                // thumbnail, while the background URL is loaded as given.
                imageLoader.loadThumbnail(Utils.resolveImageUrl(item.avatar), holder.avatar);

                /* Title */
                holder.title.setText(item.title);

                /* Badge */
                if (item.badge != 0) {
                    // A badge of 1 picks one drawable and any other nonzero value picks the other.
                    // Badge 0 hides the icon, so recycled rows never keep an old badge.
                    holder.badge.setVisibility(ImageView.VISIBLE);
                    holder.badge.setBackgroundResource(item.badge == 1 ? R.drawable.drawable_0389 : R.drawable.drawable_0388);
                } else {
                    holder.badge.setVisibility(ImageView.GONE);
                }

                /* Button */
                holder.actionButton.setTag(item);
                // State 5 disables the button in either mode. Otherwise mode -1 gives an enabled
                // 40 dp button with no text, and mode 0 gives a 66.5 dp labeled button only for
                // state 0 and a disabled 40 dp one for other states. Width is changed directly on
                // the existing layout params.
                if (item.state == 5) {
                    holder.actionButton.getLayoutParams().width = AppUtils.dpToPxDefault(40);
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setText("");
                    holder.actionButton.setBackgroundResource(R.drawable.drawable_03ff);
                } else {
                    // With mode outside -1 and 0, the button keeps whatever the recycled view last
                    // had.
                    if (mode == -1) {
                        holder.actionButton.getLayoutParams().width = AppUtils.dpToPxDefault(40);
                        holder.actionButton.setEnabled(true);
                        holder.actionButton.setText("");
                        holder.actionButton.setBackgroundResource(R.drawable.drawable_03fe);
                    } else if (mode == 0) {
                        if (item.state == 0) {
                            holder.actionButton.getLayoutParams().width = AppUtils.dpToPxDefault(66.5f);
                            holder.actionButton.setText(R.string.string_0260);
                            holder.actionButton.setEnabled(true);
                            holder.actionButton.setBackgroundResource(R.drawable.drawable_01fe);
                        } else {
                            holder.actionButton.getLayoutParams().width = AppUtils.dpToPxDefault(40);
                            holder.actionButton.setEnabled(false);
                            holder.actionButton.setText("");
                            holder.actionButton.setBackgroundResource(R.drawable.drawable_03ff);
                        }
                    }
                }

                return v;
            }
            default: {
                View.OnClickListener listener = clickListener;
                ButtonItemHolder holder;
                View v = view;

                if (v == null) {
                    v = LayoutInflater.from(context).inflate(R.layout.item_item_list, null);
                    holder = new ButtonItemHolder();

                    holder.photo = (ImageView) v.findViewById(R.id.iv_background);
                    holder.badge = (ImageView) v.findViewById(R.id.iv_badge);
                    holder.avatar = (ImageView) v.findViewById(R.id.iv_avatar);
                    holder.title = (TextView) v.findViewById(R.id.tv_title);
                    holder.actionIcon = (ImageView) v.findViewById(R.id.seat_status_icon);
                    // This kind uses this icon and Button and hides the kind-0 btn_action text
                    // control.
                    holder.actionButton = (Button) v.findViewById(R.id.get_tag_btn);
                    ((TextView) v.findViewById(R.id.btn_action)).setVisibility(View.GONE);
                    // Visibility and listeners for the icon and Button depend on mode at inflation
                    // time only, so a recycled row keeps the mode it was created with.
                    if (mode == 0) {
                        holder.actionIcon.setVisibility(View.VISIBLE);
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionIcon.setOnClickListener(listener);
                        holder.actionButton.setOnClickListener(listener);
                    } else {
                        holder.actionIcon.setVisibility(View.GONE);
                        holder.actionButton.setVisibility(View.GONE);
                    }
                    v.setTag(holder);
                } else {
                    holder = (ButtonItemHolder) v.getTag();
                }

                SheetItem item = (SheetItem) items.get(position);

                /* Photo */
                CallbackDispatcher dispatcher = ManagerHolder.manager;
                GlideImageLoader imageLoader = dispatcher.getOrCreateInstance();
                imageLoader.loadUrl(item.imageUrl, holder.photo);

                /* Avatar */
                imageLoader = dispatcher.getOrCreateInstance();
                imageLoader.loadThumbnail(Utils.resolveImageUrl(item.avatar), holder.avatar);

                /* Title */
                holder.title.setText(item.title);

                /* Badge */
                if (item.badge != 0) {
                    holder.badge.setVisibility(ImageView.VISIBLE);
                    holder.badge.setBackgroundResource(item.badge == 1 ? R.drawable.drawable_0389 : R.drawable.drawable_0388);
                } else {
                    holder.badge.setVisibility(ImageView.GONE);
                }

                /* Button */
                if (item.state != 5) {
                    // Only the enabled state and background change here; the Button's text and
                    // width stay as inflated.
                    holder.actionButton.setEnabled(true);
                    holder.actionButton.setBackgroundResource(R.drawable.drawable_03fc);
                } else {
                    holder.actionButton.setEnabled(false);
                    holder.actionButton.setBackgroundResource(R.drawable.drawable_03fd);
                }
                // Both controls carry the item as their tag, since in mode 0 either one can fire
                // the shared listener.
                holder.actionIcon.setTag(item);
                holder.actionButton.setTag(item);

                return v;
            }
        }
    }
}
