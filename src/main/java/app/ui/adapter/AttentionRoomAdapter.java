/*
 * Binds followed-room rows for a list from a list of AttentionRoomInfo, and recycles row views
 * through an AttentionRoomViewHolder kept as each row's tag. The caller sets count, rooms,
 * highlightPosition, listState, host and imageLoader directly, and getView reads them again on
 * every call. highlightPosition picks one of two layouts. When it is 0, row 0 is a header and row
 * n shows rooms[n-1]. Otherwise row n shows rooms[n]. Images go through the volley loader and
 * through the Glide loader from ManagerHolder.manager.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.dispatch.CallbackDispatcher;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;
import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.RoundedImageListener;

import java.util.ArrayList;
import java.util.Locale;

public final class AttentionRoomAdapter extends BaseAdapter {

    /**
     * Row count reported to the list. It is not derived from rooms, so while rooms is non-empty
     * every position must index a room: at most rooms.size() + 1 rows in header mode and
     * rooms.size() otherwise, or rooms.get throws.
     */
    public int count;
    /**
     * A value of 0 selects header mode. Any other value is the row that shows the
     * have_not_attention title in the non-header layout.
     */
    public int highlightPosition;
    /**
     * Untyped list; getView casts each element to AttentionRoomInfo.
     */
    public ArrayList rooms;
    /**
     * Activity used as the Context for inflating rows, reading strings and reading the screen
     * width.
     */
    public androidx.fragment.app.FragmentActivity host;
    /**
     * Loads each room's cover image from its level URL.
     */
    public app.volley.ImageLoader imageLoader;
    /**
     * Header state for row 0: 1 shows the live list title, 2 sets the no-data subtitle but keeps
     * the header hidden, and any other value hides it.
     */
    public int listState;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a room, so getItem yields an Integer, not an
        // AttentionRoomInfo.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup holder) {
        AttentionRoomViewHolder viewHolder;
        ImageLoader loader = imageLoader;
        int state = listState;
        View inflate;
        Context context = this.host;
        // A fresh row is inflated once and its views are cached in the holder. Recycled rows reuse
        // the cached holder from the tag, so every visibility below must be set again on each
        // bind.
        if (convertView == null) {
            viewHolder = new AttentionRoomViewHolder();
            inflate = LayoutInflater.from(context).inflate(R.layout.layout_attention_item, holder, false);
            viewHolder.scrollText = inflate.findViewById(R.id.attention_item_user_nickname);
            viewHolder.container = inflate.findViewById(R.id.attention_item_subtitle);
            viewHolder.card = inflate.findViewById(R.id.attention_category);
            viewHolder.cover = inflate.findViewById(R.id.attention_cover);
            viewHolder.liveIcon = inflate.findViewById(R.id.attention_category_type);
            viewHolder.statusIcon = inflate.findViewById(R.id.category_cancel);
            viewHolder.badgeIcon = inflate.findViewById(R.id.personal_information_user_headpic);
            viewHolder.titleText = inflate.findViewById(R.id.attention_item_subtitle_title);
            viewHolder.hostText = inflate.findViewById(R.id.attention_category_host);
            LinearLayout layout = (LinearLayout) inflate.findViewById(R.id.layout);
            viewHolder.topIcon = inflate.findViewById(R.id.attention_item_corner_mark);
            viewHolder.cornerIcon = inflate.findViewById(R.id.attention_category_game_icon);
            viewHolder.moreIcon = inflate.findViewById(R.id.attention_list_more);
            inflate.setTag(viewHolder);
        } else {
            viewHolder = (AttentionRoomViewHolder) convertView.getTag();
            inflate = convertView;
        }
        // Reset first, because a recycled row may still show the header from an earlier position.
        viewHolder.container.setVisibility(View.GONE);
        CallbackDispatcher dispatcher = ManagerHolder.manager;
        if (highlightPosition == 0) {
            // Position 0 is a header row here, so rooms start at position 1.
            viewHolder.card.setVisibility(View.GONE);
            // Row 0 carries the header. statusIcon is only made visible here for state 1, and it
            // is hidden on every other row.
            if (position == 0) {
                if (state == 1) {
                    viewHolder.titleText.setText(R.string.live_list_title);
                    viewHolder.container.setVisibility(View.VISIBLE);
                    viewHolder.statusIcon.setVisibility(View.VISIBLE);
                }  else if (state == 2) {
                    viewHolder.titleText.setText(R.string.attention_no_data_subtitle);
                    viewHolder.container.setVisibility(View.GONE);
                }else {
                    viewHolder.container.setVisibility(View.GONE);
                }
            } else {
                viewHolder.statusIcon.setVisibility(View.GONE);
            }
            // Row 1 is the first room row and also carries the have_not_attention title.
            if (highlightPosition == 0 && position == 1) {
                viewHolder.titleText.setText(R.string.have_not_attention);
                viewHolder.container.setVisibility(View.VISIBLE);
            }
            // Row 1 maps to rooms[0]. With an empty list, room rows keep only their reset state.
            if (position > 0 && rooms.size() > 0) {
                AttentionRoomInfo room = (AttentionRoomInfo) rooms.get(position - 1);
                if (room != null) {
                    ImageView imageView = viewHolder.cover;
                    loader.displayImage(room.getLevel_url(), imageView);
                    ImageLoader.getInstance(context).displayImage(room.getBig_avatar(), viewHolder.badgeIcon, new RoundedImageListener(viewHolder.badgeIcon, AppUtils.dpToPxDefault(360.0F),AppUtils.dpToPxDefault(4.0F)));
                    // Hidden by default so that a recycled row does not keep a corner mark the
                    // current room lacks.
                    viewHolder.topIcon.setVisibility(View.GONE);
                    String url = ResourceManager.getCornerMarkUrl(room.getCornerMarkId());
                    if (!TextUtils.isEmpty(url)) {
                        // The square side is 180/750 of the screen width. Multiplying before the
                        // integer division keeps precision: a 1080 px wide screen gives 194400 /
                        // 750 = 259 px.
                        int width = 180 * context.getResources().getDisplayMetrics().widthPixels / 750;
                        viewHolder.topIcon.getLayoutParams().width = width;
                        viewHolder.topIcon.getLayoutParams().height = width;
                        imageView = viewHolder.topIcon;
                        dispatcher.getOrCreateInstance().loadThumbnail(url, imageView);
                        viewHolder.topIcon.setVisibility(View.VISIBLE);
                    }
                    // The greeting is shown when it is non-empty, otherwise the nickname, and the
                    // text then starts scrolling.
                    if (TextUtils.isEmpty(room.getGreeting())) {
                        viewHolder.scrollText.setText(room.getNick_name() + "");
                    } else {
                        viewHolder.scrollText.setText(room.getGreeting() + "");
                    }
                    viewHolder.scrollText.startScroll();
                    // A value of exactly 1 shows the game icon, loaded through Glide; any other
                    // value hides it.
                    if (room.getShowGameIcon() == 1) {
                        viewHolder.cornerIcon.setVisibility(View.VISIBLE);
                        app.image.GlideImageLoader glideLoader = dispatcher.getOrCreateInstance();
                        glideLoader.loadImage(room.getGameIconUrl(), viewHolder.cornerIcon);
                    } else {
                        viewHolder.cornerIcon.setVisibility(View.GONE);
                    }
                    // Room type 0 hides this icon, type 1 shows ico_2, and any other type shows
                    // ico_3.
                    if (room.getRoomType() == 0) {
                        viewHolder.moreIcon.setVisibility(View.GONE);
                    } else {
                        viewHolder.moreIcon.setVisibility(View.VISIBLE);
                        if (room.getRoomType() == 1) {
                            viewHolder.moreIcon.setImageResource(R.mipmap.ico_2);
                        } else {
                            viewHolder.moreIcon.setImageResource(R.mipmap.ico_3);
                        }
                    }
                    // Live status 3 replaces the member count with the watch_minner_mode text and
                    // the big_circular_video icon.
                    if (room.getLive_status() == 3) {
                        viewHolder.hostText.setVisibility(View.VISIBLE);
                        viewHolder.hostText.setText(R.string.watch_minner_mode);
                        viewHolder.card.setVisibility(View.VISIBLE);
                        viewHolder.liveIcon.setImageResource(R.mipmap.big_circular_video);
                    } else {
                        viewHolder.card.setVisibility(View.VISIBLE);
                        // Counts from 1000 up are shown in thousands with one decimal. For
                        // example, 1234 gives 1.234, which is formatted as "1.2" and followed by
                        // unit_thousand. Locale.US keeps the dot as the decimal separator.
                        if (room.getMember_num() >= 1000) {
                            double dst = room.getMember_num() / 1000.0d;
                            StringBuilder t = com.bef.effectsdk.IdiomHelper.newBuilder(String.format(Locale.US, "%.1f", dst));
                            t.append(context.getString(R.string.unit_thousand));
                            viewHolder.hostText.setText(t.toString());
                        } else {
                            int p = room.getMember_num();
                            // Concatenating with "" makes a String, so setText does not treat the
                            // int as a string resource id.
                            viewHolder.hostText.setText(p + "");
                        }
                        int q = room.getCategory();
                        // Category 1 uses the voice_room icon; any other category uses audio_room.
                        if (q == 1) {
                            viewHolder.liveIcon.setImageResource(R.mipmap.voice_room);
                        } else {
                            viewHolder.liveIcon.setImageResource(R.mipmap.audio_room);
                        }
                    }
                }
                // The listener gets the room read for this row, which may be null, and flag 0; the
                // non-header layout passes 1 instead.
                inflate.setOnClickListener(new AttentionRoomClickListener(this, room,  0));
            }
            // The status icon's click goes through ViewClickDispatcher with code 4. It is set on
            // every bind, even while the icon is hidden.
            viewHolder.statusIcon.setOnClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 4));
            return inflate;
        }
        // In the non-header layout the status icon is never shown.
        viewHolder.statusIcon.setVisibility(View.GONE);
        // Row 0 still carries the header according to listState, and it also binds rooms[0] below.
        if (position == 0) {
            if (state == 1) {
                viewHolder.titleText.setText(R.string.live_list_title);
                viewHolder.container.setVisibility(View.VISIBLE);
            } else if (state == 2) {
                viewHolder.titleText.setText(R.string.attention_no_data_subtitle);
                viewHolder.container.setVisibility(View.GONE);
            } else {
                viewHolder.container.setVisibility(View.GONE);
            }
        } else if (highlightPosition == position && position != 0) {
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(R.string.have_not_attention);
        }
        // Rows map straight to rooms[position] with no offset, so row 0 is also a room here.
        if (rooms.size() > 0) {
            AttentionRoomInfo room = (AttentionRoomInfo) rooms.get(position);
            loader.displayImage(room.getLevel_url(), viewHolder.cover);
            app.volley.ImageLoader avatarLoader = ImageLoader.getInstance(context);
            String bigAvatar = room.getBig_avatar();
            ImageView badgeIcon = viewHolder.badgeIcon;
            avatarLoader.displayImage(bigAvatar, badgeIcon, new RoundedImageListener(badgeIcon, AppUtils.dpToPxDefault(360.0F), AppUtils.dpToPxDefault(4.0F)));
            // Hidden first so that a recycled row drops any earlier corner mark.
            viewHolder.topIcon.setVisibility(View.GONE);
            String url = ResourceManager.getCornerMarkUrl(room.getCornerMarkId());
            if (!TextUtils.isEmpty(url)) {
                int width = 180 * context.getResources().getDisplayMetrics().widthPixels / 750;
                viewHolder.topIcon.getLayoutParams().width = width;
                viewHolder.topIcon.getLayoutParams().height = width;
                dispatcher.getOrCreateInstance().loadThumbnail(url, viewHolder.topIcon);
                viewHolder.topIcon.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(room.getGreeting())) {
                viewHolder.scrollText.setText(room.getNick_name() + "");
            } else {
                viewHolder.scrollText.setText(room.getGreeting().toString() + "");
            }
            viewHolder.scrollText.startScroll();
            int stauts = room.getLive_status();
            if (stauts == 3) {
                viewHolder.hostText.setVisibility(View.VISIBLE);
                viewHolder.hostText.setText(R.string.watch_minner_mode);
                viewHolder.card.setVisibility(View.VISIBLE);
                viewHolder.liveIcon.setImageResource(R.mipmap.big_circular_video);
            } else {
                viewHolder.hostText.setVisibility(View.VISIBLE);
                viewHolder.card.setVisibility(View.VISIBLE);
                // Same thousands formatting as the header layout: for example, 2500 gives "2.5"
                // followed by unit_thousand.
                if (room.getMember_num() >= 1000) {
                    double dst = room.getMember_num() / 1000.0d;
                    StringBuilder t = com.bef.effectsdk.IdiomHelper.newBuilder(String.format(Locale.US, "%.1f", dst));
                    t.append(context.getString(R.string.unit_thousand));
                    viewHolder.hostText.setText(t.toString());
                } else {
                    int p = room.getMember_num();
                    viewHolder.hostText.setText(p + "");
                }
                int q = room.getCategory();
                if (q == 1) {
                    viewHolder.liveIcon.setImageResource(R.mipmap.voice_room);
                } else {
                    viewHolder.liveIcon.setImageResource(R.mipmap.audio_room);
                }
            }
            if (room.getShowGameIcon() == 1) {
                viewHolder.cornerIcon.setVisibility(View.VISIBLE);
                app.image.GlideImageLoader glideLoader = dispatcher.getOrCreateInstance();
                ImageView gameIconView = viewHolder.cornerIcon;
                glideLoader.loadImage(room.getGameIconUrl(), gameIconView);
            } else {
                viewHolder.cornerIcon.setVisibility(View.GONE);
            }
            if (room.getRoomType() == 0) {
                viewHolder.moreIcon.setVisibility(View.GONE);
            } else {
                viewHolder.moreIcon.setVisibility(View.VISIBLE);
                if (room.getRoomType() == 1) {
                    viewHolder.moreIcon.setImageResource(R.mipmap.ico_2);
                } else {
                    viewHolder.moreIcon.setImageResource(R.mipmap.ico_3);
                }
            }
            // Flag 1 marks a click that comes from the non-header layout.
            inflate.setOnClickListener(new AttentionRoomClickListener(this, room, 1));
        }
        return inflate;
    }
}
