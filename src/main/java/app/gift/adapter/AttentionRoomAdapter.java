/*
 * Binds a list of followed live rooms into fixed-size tiles for a RecyclerView. onCreateViewHolder
 * inflates a tile, caches its views in a RoomViewHolder and sizes it from itemWidth and
 * itemHeight. onBindViewHolder then fills the avatar, status and room-type icons, member count,
 * level badge and title from the AttentionRoomInfo at that position. itemWidth and itemHeight are
 * read only when a holder is created, so they must be set before the list first lays out.
 */
package app.gift.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.view.AutoScrollTextView;
import com.showself.utils.Utils;

import app.telrafen.member.ActionClickListener;
import app.elbedor.holder.ManagerHolder;

import java.util.ArrayList;
import java.util.Locale;

public final class AttentionRoomAdapter extends RecyclerView.Adapter {
    /**
     * Backing data; getItemCount treats null as empty, but onBindViewHolder indexes it directly.
     */
    public ArrayList<AttentionRoomInfo> rooms;
    /**
     * Pixel size applied to each tile's rlayout when its holder is created; changing it later does
     * not resize tiles that already exist.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Taken from the parent on each onCreateViewHolder call, so it is null until the first holder
     * is made.
     */
    public Context context;


    @Override
    public final int getItemCount() {
        return rooms == null?0:rooms.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        final AttentionRoomInfo info = rooms.get(position);
        // Prefers the big avatar URL and falls back to the normal one when the big one is null or
        // empty.
        String url=TextUtils.isEmpty(info.getBig_avatar())?info.getAvatar():info.getBig_avatar();
        ManagerHolder.manager.getOrCreateInstance().loadTransformed(url, viewHolder.avatarImage,AppUtils.dpToPxDefault(5.0F));
        viewHolder.avatarImage.setOnClickListener(new ActionClickListener(this, info, 16));
        // Live status 3 shows the speaker icon and hides the room-type icon without looking at
        // category or room type.
        if(info.getLive_status() == 3){
            viewHolder.roomTypeIcon.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(R.drawable.show_icon_speaker);
        }else {
            if(info.getCategory()!=1){
                viewHolder.statusIcon.setImageResource(R.drawable.icon_room_category2);
            }else {
                viewHolder.statusIcon.setImageResource(R.drawable.icon_list_living);
            }
            // Room type 0 shows no type icon, 1 shows xb_icon, and any other value shows the mic
            // icon.
            if(info.getRoomType() == 0){
                viewHolder.roomTypeIcon.setVisibility(View.GONE);
            }else {
                viewHolder.roomTypeIcon.setVisibility(View.VISIBLE);
                if(info.getRoomType() == 1){
                    viewHolder.roomTypeIcon.setImageResource(R.drawable.xb_icon);
                }else {
                    viewHolder.roomTypeIcon.setImageResource(R.drawable.show_icon_mic);
                }
            }
        }
        // The badge background follows the room-type icon, so this check has to run after the
        // branches above have set that icon's visibility.
        if(viewHolder.roomTypeIcon.getVisibility() == View.VISIBLE){
            viewHolder.badgeBackground.setVisibility(View.VISIBLE);
        }else {
            viewHolder.badgeBackground.setVisibility(View.GONE);
        }
        // Counts of 1000 and up are shown in thousands with one decimal: 1500 becomes "1.5" plus
        // the k string, while 999 stays "999". Locale.US keeps the decimal separator a dot.
        if(info.getMember_num()>=1000) {
            double temp= info.getMember_num()/1000.0;
            viewHolder.countText.setText(com.bef.effectsdk.IdiomHelper.newBuilder(String.format(Locale.US,"%.1f",temp)).append(Utils.getString(R.string.k)).toString());
        }else {
            viewHolder.countText.setText(info.getMember_num()+"");
        }
        ManagerHolder.manager.getOrCreateInstance().loadImage(info.getLevel_url(), viewHolder.levelIcon);
        // The scrolling title shows the greeting, or the nickname when the greeting is empty.
        if(!TextUtils.isEmpty(info.getGreeting())){
            viewHolder.introText.setText(info.getGreeting());
        }else {
            viewHolder.introText.setText(info.getNick_name());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Inflated without a parent, so the root's XML layout params are ignored; only rlayout's
        // params are adjusted below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_room, null);
        RoomViewHolder viewHolder = new RoomViewHolder(view);
        viewHolder.avatarImage = (ImageView) view.findViewById(R.id.image);
        viewHolder.roomTypeIcon = (ImageView) view.findViewById(R.id.imageView_room_type);
        viewHolder.levelIcon = (ImageView)view.findViewById(R.id.imageView_level);
        viewHolder.badgeBackground = view.findViewById(R.id.tv_mem_num_bg);
        viewHolder.statusIcon = (LottieAnimationView) view.findViewById(R.id.imageView_room_status);
        viewHolder.introText = (AutoScrollTextView) view.findViewById(R.id.tv_title);
        viewHolder.countText = (TextView) view.findViewById(R.id.tv_mem_num);
        RelativeLayout relativeLayout=(RelativeLayout)view.findViewById(R.id.rlayout);
        view.findViewById(R.id.tv_new_online).setVisibility(View.GONE);
        // The cast requires rlayout to sit inside a RelativeLayout. Its size comes from itemWidth
        // and itemHeight, with a 2 dp margin on every side.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)relativeLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        layoutParams.setMargins(AppUtils.dpToPxDefault(2.0F), AppUtils.dpToPxDefault(2.0F), AppUtils.dpToPxDefault(2.0F), AppUtils.dpToPxDefault(2.0F));
        return viewHolder;
    }
}
