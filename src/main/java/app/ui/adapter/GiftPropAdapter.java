/*
 * Adapts a list of PropInfo gift props to an AdapterView in which each row holds up to four cells.
 * getCount turns the prop count into a row count, and getView maps row n to props 4n through 4n+3,
 * filling each cell whose index exists and hiding the rest. Each inflated row keeps its views in a
 * GiftRowHolder tag so that reused rows skip the lookups, and cell widths are fixed at a quarter
 * of the screen when the row is created. Clicking a shown cell hands the adapter, the prop's index
 * and the prop to an ActionClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.ActionClickListener;
import app.dialog.MultiTaskHelper;
import app.volley.ImageLoader;
import com.elbetix.domain.PropInfo;
import com.elbetix.ui.activity.GiftActivity;

import java.util.List;

public final class GiftPropAdapter extends BaseAdapter {
    public GiftActivity mContext;
    /**
     * Props in display order, read as PropInfo; a null or empty list yields zero rows.
     */
    public List mData;
    public int cellWidth;
    /**
     * Supplies the VIP badge image for a prop's VIP level through queryChatReply(level, 0).
     */
    public MultiTaskHelper multiTaskHelper;
    public GiftActivity activity;
    public ImageLoader imageLoader;

    /**
     * The props shown for activity (also kept as mContext), with the VIP icon helper; each of the
     * four cells of a row is a quarter of the screen wide.
     */
    public GiftPropAdapter(List data, Context context, GiftActivity mContext, GiftActivity activity, MultiTaskHelper helper) {
        this.mData = data;
        this.mContext = mContext;
        this.activity = activity;
        this.multiTaskHelper = helper;
        this.imageLoader = ImageLoader.getInstance(context);
        // Integer division: a display 1080 px wide gives 270 px cells, and one 1081 px wide still
        // gives 270.
        this.cellWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public int getCount() {
        // A prop count divisible by four gives size/4 rows, otherwise size/4 + 2; for example, 8
        // props give 2 rows and 9 props give 4, and a row whose first index is past the end shows
        // all four cells hidden.
        return (this.mData == null || this.mData.size() <= 0) ? 0 : this.mData.size() % 4 == 0 ? this.mData.size() / 4 : (this.mData.size() / 4) + 2;
    }

    /**
     * Returns the row position itself rather than a prop; every item id is 0.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        GiftRowHolder holder;
        // A new row is inflated and its holder built only when no view is offered for reuse; cell
        // widths are written into the layout params here, before the row is first laid out.
        if (view == null) {
            holder = new GiftRowHolder();
            view = View.inflate(this.activity, R.layout.item_gift_grid, null);
            holder.rowLayout = (LinearLayout) view.findViewById(R.id.row_layout);
            holder.cell1Layout = (RelativeLayout) view.findViewById(R.id.cell1_layout);
            holder.cell1Image = (ImageView) view.findViewById(R.id.cell1_image);
            holder.cell1VipIcon = (ImageView) view.findViewById(R.id.cell1_vip_icon);
            holder.cell1Name = (TextView) view.findViewById(R.id.cell1_name);
            holder.cell1Valid = (TextView) view.findViewById(R.id.cell1_valid);
            holder.cell1Extra = (TextView) view.findViewById(R.id.cell1_extra);
            holder.cell2Layout = (RelativeLayout) view.findViewById(R.id.cell2_layout);
            holder.cell2Image = (ImageView) view.findViewById(R.id.cell2_image);
            holder.cell2VipIcon = (ImageView) view.findViewById(R.id.cell2_vip_icon);
            holder.cell2Name = (TextView) view.findViewById(R.id.cell2_name);
            holder.cell2Valid = (TextView) view.findViewById(R.id.cell2_valid);
            holder.cell2Extra = (TextView) view.findViewById(R.id.cell2_extra);
            holder.cell3Layout = (RelativeLayout) view.findViewById(R.id.cell3_layout);
            holder.cell3Image = (ImageView) view.findViewById(R.id.cell3_image);
            holder.cell3VipIcon = (ImageView) view.findViewById(R.id.cell3_vip_icon);
            holder.cell3Name = (TextView) view.findViewById(R.id.cell3_name);
            holder.cell3Valid = (TextView) view.findViewById(R.id.cell3_valid);
            holder.cell3Extra = (TextView) view.findViewById(R.id.cell3_extra);
            holder.cell4Layout = (RelativeLayout) view.findViewById(R.id.cell4_layout);
            holder.cell4Image = (ImageView) view.findViewById(R.id.cell4_image);
            holder.cell4VipIcon = (ImageView) view.findViewById(R.id.cell4_vip_icon);
            holder.cell4Name = (TextView) view.findViewById(R.id.cell4_name);
            holder.cell4Valid = (TextView) view.findViewById(R.id.cell4_valid);
            holder.cell4Extra = (TextView) view.findViewById(R.id.cell4_extra);
            holder.cell1Layout.getLayoutParams().width = cellWidth;
            holder.cell2Layout.getLayoutParams().width = cellWidth;
            holder.cell3Layout.getLayoutParams().width = cellWidth;
            holder.cell4Layout.getLayoutParams().width = cellWidth;
            view.setTag(holder);
        } else {
            // A reused row gets its view lookups back from the holder stored in its tag.
            holder = (GiftRowHolder) view.getTag();
        }
        MultiTaskHelper helper = this.multiTaskHelper;
        Context context = this.activity;
        ImageLoader imageLoader = this.imageLoader;

        // The background depends on the row: row 0 gets one drawable, row size/4 + 1 another, and
        // all other rows a third. With 9 props, row 0 takes the first, rows 1 and 2 the third, and
        // row 3 the second.
        if (position == 0) {
            holder.rowLayout.setBackgroundResource(R.drawable.drawable_052c);
        } else if (position == (this.mData.size() / 4) + 1) {
            holder.rowLayout.setBackgroundResource(R.drawable.drawable_052a);
        } else {
            holder.rowLayout.setBackgroundResource(R.drawable.drawable_052b);
        }
        // index of the first item in this row
        position *= 4;
        // Cell 1 is shown only if its index exists. Every branch sets the visibility of the icon,
        // the extra text and the layout, because the row may be reused from another position.
        if (position < this.mData.size()) {
            // cell 1
            PropInfo info = (PropInfo) this.mData.get(position);
            // A VIP level of 0 hides the icon rather than leaving a previous prop's badge showing.
            if (info.getVip_level() != 0) {
                imageLoader.displayImage(helper.queryChatReply(info.getVip_level(), 0), holder.cell1VipIcon);
                holder.cell1VipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cell1VipIcon.setVisibility(View.GONE);
            }
            imageLoader.displayImage(info.getImage(), holder.cell1Image);
            // The name line reads the name, a space, then the spend. The validity line is the
            // string resource followed by valid and unit, with no separator between them.
            holder.cell1Name.setText(info.getName() + " " + info.getSpend());
            holder.cell1Valid.setText(context.getString(R.string.string_033b) + info.getValid() + info.getUnit());
            holder.cell1Extra.setVisibility(View.GONE);
            holder.cell1Layout.setVisibility(View.VISIBLE);
            // The listener receives the absolute prop index (4 × row + cell offset), not the row
            // position; for example, cell 1 of row 2 passes 8.
            holder.cell1Layout.setOnClickListener(new ActionClickListener(this, position, info, 5));
        } else {
            // Hiding the layout leaves the cell's old content and listener in place, but the cell
            // is neither drawn nor tappable.
            holder.cell1Layout.setVisibility(View.GONE);
        }
        // cell 2
        if (position + 1 < this.mData.size()) {
            PropInfo info = (PropInfo) this.mData.get(position + 1);
            if (info.getVip_level() != 0) {
                imageLoader.displayImage(helper.queryChatReply(info.getVip_level(), 0), holder.cell2VipIcon);
                holder.cell2VipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cell2VipIcon.setVisibility(View.GONE);
            }
            imageLoader.displayImage(info.getImage(), holder.cell2Image);
            holder.cell2Name.setText(info.getName() + " " + info.getSpend());
            holder.cell2Valid.setText(context.getString(R.string.string_033b) + info.getValid() + info.getUnit());
            holder.cell2Extra.setVisibility(View.GONE);
            holder.cell2Layout.setVisibility(View.VISIBLE);
            holder.cell2Layout.setOnClickListener(new ActionClickListener(this, position + 1, info, 5));
        } else {
            holder.cell2Layout.setVisibility(View.GONE);
        }
        // cell 3
        if (position + 2 < this.mData.size()) {
            PropInfo info = (PropInfo) this.mData.get(position + 2);
            if (info.getVip_level() != 0) {
                imageLoader.displayImage(helper.queryChatReply(info.getVip_level(), 0), holder.cell3VipIcon);
                holder.cell3VipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cell3VipIcon.setVisibility(View.GONE);
            }
            imageLoader.displayImage(info.getImage(), holder.cell3Image);
            holder.cell3Name.setText(info.getName() + " " + info.getSpend());
            holder.cell3Valid.setText(context.getString(R.string.string_033b) + info.getValid() + info.getUnit());
            holder.cell3Extra.setVisibility(View.GONE);
            holder.cell3Layout.setVisibility(View.VISIBLE);
            holder.cell3Layout.setOnClickListener(new ActionClickListener(this, position + 2, info, 5));
        } else {
            holder.cell3Layout.setVisibility(View.GONE);
        }
        // cell 4
        if (position + 3 < this.mData.size()) {
            PropInfo info = (PropInfo) this.mData.get(position + 3);
            if (info.getVip_level() != 0) {
                imageLoader.displayImage(helper.queryChatReply(info.getVip_level(), 0), holder.cell4VipIcon);
                holder.cell4VipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cell4VipIcon.setVisibility(View.GONE);
            }
            imageLoader.displayImage(info.getImage(), holder.cell4Image);
            holder.cell4Name.setText(info.getName() + " " + info.getSpend());
            holder.cell4Valid.setText(context.getString(R.string.string_033b) + info.getValid() + info.getUnit());
            holder.cell4Extra.setVisibility(View.GONE);
            holder.cell4Layout.setVisibility(View.VISIBLE);
            holder.cell4Layout.setOnClickListener(new ActionClickListener(this, position + 3, info, 5));
        } else {
            holder.cell4Layout.setVisibility(View.GONE);
        }
        return view;
    }
}
