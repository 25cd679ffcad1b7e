/*
 * Supplies tab rows from a list of LanguageBean items in one of two layouts, chosen by the
 * viewType given at construction. Type 0 marks the highlighted tab with a bottom line and bold
 * text. Any other type instead colors the background of a container when the tab is highlighted.
 * The highlight follows each bean's isText_bg. The inflater and items fields must be assigned
 * before the adapter is used.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.elbetix.R;
import com.elbetix.domain.LanguageBean;
import com.elbetix.view.MyRankTabView;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class RankTabAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Raw list; getView casts each element to LanguageBean, so any other element type fails there.
     */
    public ArrayList items;
    /**
     * Fixed per instance, so every view this adapter creates carries the same holder type, and a
     * recycled view always casts back to the holder its branch expects.
     */
    public final int viewType;

    public RankTabAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getCount() {
        // Count, item and id do not depend on viewType; both branches return the same values.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        switch (this.viewType) {
            case 0:
                return this.items.get(position);
            default:
                return this.items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 0:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        switch (this.viewType) {
            case 0:
                ArrayList tabItems = this.items;
                RankTabViewHolder rankTabViewHolder;
                if (view == null) {
                    rankTabViewHolder = new RankTabViewHolder();
                    // Inflated without a parent, so the inflater does not apply the row root's
                    // layout parameters.
                    view = this.inflater.inflate(R.layout.selfcancel_tip_layout, null);
                    rankTabViewHolder.tabView = (MyRankTabView) view.findViewById(R.id.tv_orders);
                    view.setTag(rankTabViewHolder);
                } else {
                    rankTabViewHolder = (RankTabViewHolder) view.getTag();
                }
                // Both outcomes set the line and the typeface, so a recycled row loses any earlier
                // highlight. Style 1 is bold and 0 is normal.
                if (((LanguageBean) tabItems.get(position)).isText_bg()) {
                    rankTabViewHolder.tabView.setShowBottomLine(true);
                    rankTabViewHolder.tabView.setTypeface(Typeface.defaultFromStyle(1));
                } else {
                    rankTabViewHolder.tabView.setShowBottomLine(false);
                    rankTabViewHolder.tabView.setTypeface(Typeface.defaultFromStyle(0));
                }
                rankTabViewHolder.tabView.setText(((LanguageBean) tabItems.get(position)).getDisplayText());
                return view;
            default:
                // Any viewType other than 0 uses this branch and its own holder type.
                ArrayList rankItems = this.items;
                RankTabHolder rankTabHolder;
                if (view == null) {
                    rankTabHolder = new RankTabHolder();
                    view = this.inflater.inflate(R.layout.item_rank_tab, null);
                    rankTabHolder.tabView = (MyRankTabView) view.findViewById(R.id.tv_orders);
                    rankTabHolder.container = (RelativeLayout) view.findViewById(R.id.rank_tab);
                    view.setTag(rankTabHolder);
                } else {
                    rankTabHolder = (RankTabHolder) view.getTag();
                }
                // Highlighted tabs get a fixed parsed color and the others the transparent color
                // resource. Setting both cases clears a recycled row's highlight.
                if (((LanguageBean) rankItems.get(position)).isText_bg()) {
                    rankTabHolder.container.setBackgroundColor(Color.parseColor("#FFF6E54D"));
                } else {
                    rankTabHolder.container.setBackgroundColor(Utils.getColor(R.color.transparent));
                }
                rankTabHolder.tabView.setText(((LanguageBean) rankItems.get(position)).getDisplayText());
                return view;
        }
    }
}
