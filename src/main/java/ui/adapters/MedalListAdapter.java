/*
 * Drives a RecyclerView of user medals in one of two layouts chosen by mode, which picks both the
 * holder type in onCreateViewHolder and the binding branch in onBindViewHolder. Mode 0 shows one
 * MedalViewHolder row per medal, and count then acts as a display style: 1 shows a status button
 * with text, colour and click wiring, 2 shows only a lit or unlit icon. Any other mode shows a
 * grid of exactly count MedalIconHolder cells, filling the first ones with medals and leaving the
 * rest empty. The constructor keeps the caller's list itself, so later changes to it show up on
 * the next bind.
 */
package ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;

import com.elbetix.show.bean.UserMedal;
import com.showself.utils.Utils;

import java.util.ArrayList;

public final class MedalListAdapter extends RecyclerView.Adapter {

    /**
     * 0 selects the per-medal detail rows; any other value selects the fixed-size icon grid.
     */
    public final int mode;
    /**
     * In mode 0 the display style (1 status button, 2 icon only, other values neither); in grid
     * mode the number of cells.
     */
    public final int count;
    /**
     * In mode 0 a null or empty list yields no rows.
     */
    public final ArrayList medals;
    /**
     * Receives taps on the status button in mode 0 and on the badge in grid mode; the tapped
     * view's tag is its UserMedal.
     */
    public final View.OnClickListener clickListener;

    public MedalListAdapter(ArrayList medals, View.OnClickListener l, int count, int mode) {
        super();
        this.mode = mode;
        this.medals = medals;
        this.clickListener = l;
        this.count = count;
    }

    @Override
    public int getItemCount() {
        // Example: mode 0 with 5 medals gives 5 items; grid mode with count 8 gives 8 whatever the
        // list size.
        switch (mode) {
            case 0:
                ArrayList medals = this.medals;
                if (medals != null && medals.size() > 0) {
                    return medals.size();
                } else {
                    return 0;
                }
                default:
                    return count;
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MedalViewHolder medalHolder;
        MedalIconHolder iconHolder;
        UserMedal medal;
        TextView name;
        TextView date;
        TextView status;
        ImageView icon;
        RelativeLayout container;
        int count = this.count;
        switch(mode) {
            case 0:
                medalHolder = (MedalViewHolder) holder;
                medal = (UserMedal) this.medals.get(position);
                name = medalHolder.name;
                date = medalHolder.date;
                container = medalHolder.container;
                icon = medalHolder.icon;
                status = medalHolder.status;
                name.setText(medal.getDesc());
                // 设置状态
                if(count == 1) {
                    // Style 1 cases: status 1 with indate above 0 is active, shown as lit when
                    // isShow is 1 and as usable when 0; status 1 with indate 0 or below offers
                    // renewal; status 0 offers to get it.
                    status.setVisibility(View.VISIBLE);//状态框
                    if(medal.getStatus() == 1) {
                        if(medal.getIndate() > 0){
                            container.setVisibility(View.VISIBLE);
                            //判断是否点亮
                            if(medal.getIsShow()==1){
                                status.setText(Utils.getString(R.string.light_up));
                                status.setTextColor(Utils.getColor(R.color.color_ffe806));
                                status.setBackgroundResource(R.drawable.bg_medal_status_is_light);
                                //剩余时间
                                date.setText(""+medal.getIndate());
                                icon.setVisibility(View.VISIBLE);
                                icon.setBackgroundResource(R.drawable.icon_medal_is_used);
                            }else if(medal.getIsShow()==0){
                                status.setText(Utils.getString(R.string.use));
                                status.setTextColor(Utils.getColor(R.color.color_00e2ff));
                                status.setBackgroundResource(R.drawable.bg_medal_status_is_enable);
                                date.setText(""+medal.getIndate());
                                icon.setVisibility(View.INVISIBLE);
                            }
                        }else {
                            //日期设置不可见
                            container.setVisibility(View.INVISIBLE);
                            icon.setVisibility(View.INVISIBLE);//点亮图标不可见
                            status.setText(Utils.getString(R.string.renew));
                            status.setTextColor(Utils.getColor(R.color.color_a0a0a0));
                            status.setBackgroundResource(R.drawable.bg_medal_status_is_other);
                        }
                    }else if(medal.getStatus()==0){
                        //日期状态不可见
                        container.setVisibility(View.INVISIBLE);
                        status.setText(Utils.getString(R.string.get_it));
                        status.setTextColor(Utils.getColor(R.color.color_a0a0a0));
                        status.setBackgroundResource(R.drawable.bg_medal_status_is_other);
                        icon.setVisibility(View.INVISIBLE);//点亮图标不可见
                    }
                }
                // 设置点亮不点亮图标
                else if(count == 2) {
                    // Style 2 hides the status button and only swaps the icon background; the
                    // expired and status 0 cases both use bg_medal_status_is_other.
                    status.setVisibility(View.GONE);//状态框
                    if(medal.getStatus() == 1) {
                        // 是否过期
                        if(medal.getIndate() > 0){
                            container.setVisibility(View.VISIBLE);
                            //判断是否点亮点亮图标
                            if(medal.getIsShow()==1){
                                icon.setBackgroundResource(R.drawable.icon_medal_is_used);
                            }else if(medal.getIsShow()==0){
                                icon.setBackgroundResource(R.drawable.icon_medal_is_disable);
                            }
                        }else {
                            //日期设置不可见
                            container.setVisibility(View.INVISIBLE);
                            icon.setBackgroundResource(R.drawable.bg_medal_status_is_other);
                        }
                    }else if(medal.getStatus()==0){
                        //日期状态不可见
                        container.setVisibility(View.INVISIBLE);
                        icon.setBackgroundResource(R.drawable.bg_medal_status_is_other);
                    }
                }
                // Every mode-0 row loads the medal image into badge whatever the style, using the
                // loader from ManagerHolder.
                GlideImageLoader imageLoader = ManagerHolder.manager.getOrCreateInstance();
                ImageView badge = medalHolder.badge;
                imageLoader.loadImage(medal.getMedalUrl(), badge);
                // Only active medals in style 1 get a clickable status; other rows clear the
                // listener and tag, so a recycled holder cannot report a previous medal.
                if(count == 1 && medal.getStatus() == 1) {
                    status.setOnClickListener(clickListener);
                    status.setTag(medal);
                } else {
                    status.setOnClickListener(null);
                    status.setTag(null);
                }
                break;
            default:
                iconHolder = (MedalIconHolder) holder;
                ArrayList medalList = this.medals;
                // the grid can have more cells than medals; extra cells stay empty
                if (medalList.size() - 1 >= position) {
                    // Example: 5 medals in an 8-cell grid bind positions 0 to 4; positions 5 to 7
                    // take the else branch.
                    medal = (UserMedal) medalList.get(position);
                    GlideImageLoader iconLoader = ManagerHolder.manager.getOrCreateInstance();
                    iconLoader.loadImage(medal.getMedalUrl(), iconHolder.icon);
                    iconHolder.badge.setOnClickListener(clickListener);
                    iconHolder.badge.setTag(medal);
                    iconHolder.badge.setVisibility(View.VISIBLE);
                } else {
                    // Resource 0 clears the previous image, and hiding the badge removes the click
                    // target a recycled cell may still carry.
                    iconHolder.icon.setImageResource(0);
                    iconHolder.badge.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        MedalIconHolder iconHolder;
        MedalViewHolder holder;
        RecyclerView.ViewHolder result;
        // The layout follows mode, not viewType, so every holder from one adapter has the type
        // that onBindViewHolder casts to for the same mode.
        switch(mode) {
            case 0:
                result = new MedalViewHolder(itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medal_grid_list_cell, null));
                holder = (MedalViewHolder) result;
                // Fields are assigned after construction because the holder constructor only
                // passes itemView to its superclass.
                holder.icon = (ImageView) itemView.findViewById(R.id.medal_icon);
                holder.badge = (ImageView) itemView.findViewById(R.id.iv_icon);
                holder.name = (TextView) itemView.findViewById(R.id.medal_name);
                holder.date = (TextView) itemView.findViewById(R.id.medal_time);
                holder.status = (TextView) itemView.findViewById(R.id.tv_status);
                holder.container = (RelativeLayout) itemView.findViewById(R.id.medal_date_container);
                break;
            default:
                iconHolder = new MedalIconHolder(itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.medal_icon_list_cell, null));
                iconHolder.icon = (ImageView) itemView.findViewById(R.id.medal_image);
                iconHolder.badge = (ImageView) itemView.findViewById(R.id.medal_cover);
                result = iconHolder;
                break;
        }
        return result;
    }
}
