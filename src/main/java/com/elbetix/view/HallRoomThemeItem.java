/*
 * Lays out up to three room cells in one row and binds a room to each. bindRooms sizes every cell
 * as a square taken from the screen width, two per width for horizontal lists and three otherwise.
 * It then fills each cell's cover, live and room-type icons, member count, scrolling greeting,
 * labels, game icon and corner mark. Cells without a room are hidden, and rooms past the third are
 * ignored. targetId is read during binding, so set it first.
 */
package com.elbetix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.member.ActionClickListener;
import app.elbedor.holder.ManagerHolder;
import app.image.GlideImageLoader;

import com.airbnb.lottie.LottieAnimationView;
import app.volley.ImageLoader;
import com.elbetix.R;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

public class HallRoomThemeItem extends RelativeLayout {
    /**
     * Ids of the three cells in the inflated layout; the array length caps how many rooms one row
     * shows.
     */
    public final int[] itemIds = {R.id.id_063f, R.id.id_0640, R.id.id_0641};
    public final Context context;
    /**
     * Used only for the level icon; the other images go through the GlideImageLoader from
     * ManagerHolder.
     */
    public final ImageLoader imageLoader;
    /**
     * Stays 0 until setTargetId is called; a value of 4 skips the game icon and corner mark in
     * bindRooms.
     */
    public int targetId;

    public HallRoomThemeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HallRoomThemeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_hall_room_theme_item, this, true);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public final void bindRooms(ArrayList<AttentionRoomInfo> rooms, boolean isHorizontal) {
        int width = AppUtils.getScreenWidth();
        int padding = AppUtils.dpToPxDefault(5.0F);
        // With a 1080 px screen and 15 px padding, horizontal gives (1080 - 45) / 2 = 517 and
        // otherwise (1080 - 60) / 3 = 340; pw adds one padding, for square cells of 532 or 355 px.
        int contentWidth = isHorizontal ? (width - padding * 3) / 2 : (width - padding * 4) / 3;
        int pw = contentWidth + padding;

        View bottom = this.findViewById(R.id.bottom);
        // The bottom view spans the screen minus one padding and is shifted in by half a padding.
        bottom.getLayoutParams().width = width - padding;
        RelativeLayout.LayoutParams rl = (LayoutParams) bottom.getLayoutParams();
        rl.setMarginStart(padding / 2);

        for (int i = 0; i < itemIds.length; i++) {
            RelativeLayout roomThemeItemView = findViewById(itemIds[i]);
            // rooms must not be null; cells past its size take the hiding branch at the end.
            if (i < rooms.size()) {
                roomThemeItemView.setVisibility(View.VISIBLE);
                AttentionRoomInfo info = rooms.get(i);
                // The cell's params are replaced with LinearLayout ones sized pw by pw, so the
                // cells are expected to sit in a LinearLayout.
                roomThemeItemView.setLayoutParams(new LinearLayout.LayoutParams(pw, pw));
                // Half a padding on every side of each cell adds up to a full padding between
                // neighbours.
                roomThemeItemView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
                RelativeLayout itemLayout = roomThemeItemView.findViewById(R.id.item_layout_0604);
                LayoutParams wrapParams = (LayoutParams) itemLayout.getLayoutParams();
                View specialRecommend = roomThemeItemView.findViewById(R.id.special_recommend);
                // A flag of 1 shows the marker and insets the inner layout by one padding;
                // otherwise the margins return to 0, which matters when a cell is bound again.
                if (info.getSpeRecommendFlag() == 1) {//特推标识
                    specialRecommend.setVisibility(View.VISIBLE);
                    wrapParams.setMargins(padding, padding, padding, padding);
                } else {
                    specialRecommend.setVisibility(View.GONE);
                    wrapParams.setMargins(0, 0, 0, 0);
                }
                ImageView presenterImage = roomThemeItemView.findViewById(R.id.presenter_image);
                LottieAnimationView roomLiveIcon = roomThemeItemView.findViewById(R.id.room_live_icon);
                ImageView roomLevelIcon = roomThemeItemView.findViewById(R.id.room_level_icon);
                TextView roomNumText = roomThemeItemView.findViewById(R.id.room_num_text);
                AutoScrollTextView roomGreeting = roomThemeItemView.findViewById(R.id.room_greeting);
                // Prefers the big avatar and falls back to the small one when the big one is null
                // or empty.
                String url = TextUtils.isEmpty(info.getBig_avatar()) ? info.getAvatar() : info.getBig_avatar();
                GlideImageLoader instance = ManagerHolder.manager.getOrCreateInstance();
                int radius = AppUtils.dpToPxDefault(5.0F);
                instance.loadTransformed(url, presenterImage, radius);
                ImageView roomTypeIcon = roomThemeItemView.findViewById(R.id.room_type_icon);
                View presenterRoomtype = roomThemeItemView.findViewById(R.id.presenter_roomtype);
                // Status 3 hides the room-type icon and uses a fixed live icon. Otherwise category
                // 1 picks one live icon and any other value another. Room type 0 hides the type
                // icon, type 1 picks one drawable and anything else the other.
                if (info.getLive_status() == 3) {
                    roomTypeIcon.setVisibility(View.GONE);
                    roomLiveIcon.setImageResource(R.drawable.drawable_0312);
                } else {
                    if (info.getCategory() == 1) {
                        roomLiveIcon.setImageResource(R.drawable.drawable_030e);
                    } else {
                        roomLiveIcon.setImageResource(R.drawable.drawable_0318);
                    }
                    if (info.getRoomType() == 0) {
                        roomTypeIcon.setVisibility(View.GONE);
                    } else {
                        roomTypeIcon.setVisibility(View.VISIBLE);
                        if (info.getRoomType() == 1) {
                            roomTypeIcon.setImageResource(R.drawable.drawable_030f);
                        } else {
                            roomTypeIcon.setImageResource(R.drawable.drawable_0317);
                        }
                    }
                }
                // Checked after all the branches, so the room-type container follows the icon's
                // final visibility in every case.
                if (roomTypeIcon.getVisibility() == View.VISIBLE) {
                    presenterRoomtype.setVisibility(VISIBLE);
                } else {
                    presenterRoomtype.setVisibility(GONE);
                }
                // Counts from 1000 show in thousands with one decimal plus the string_0029 text,
                // e.g. 2500 gives 2.5; Locale.US keeps the separator a dot.
                if (info.getMember_num() >= 1000) {
                    double mi = info.getMember_num() / 1000.0;
                    String miString = String.format(Locale.US, "%.1f", mi);
                    StringBuilder miStringBuilder = com.bef.effectsdk.IdiomHelper.newBuilder(miString);
                    String miNum = miStringBuilder.append(getResources().getString(R.string.string_0029)).toString();
                    roomNumText.setText(miNum);
                } else {
                    String memberNum = info.getMember_num() + "";
                    roomNumText.setText(memberNum);
                }
                imageLoader.displayImage(info.getLevel_url(), roomLevelIcon);
                if (!TextUtils.isEmpty(info.getGreeting())) {
                    roomGreeting.setText(info.getGreeting());
                } else {
                    roomGreeting.setText(info.getNick_name());
                }
                roomGreeting.startScroll();
                // The listener gets this row, the room and code 14, and the cell's tag holds the
                // room.
                roomThemeItemView.setOnClickListener(new ActionClickListener(this, info, 14));
                roomThemeItemView.setTag(info);


                TextView recommend = roomThemeItemView.findViewById(R.id.recommend);
                TextView tag = roomThemeItemView.findViewById(R.id.tag);
                TextView roomInfo = roomThemeItemView.findViewById(R.id.room_info);
                TextView rank = roomThemeItemView.findViewById(R.id.rank);
                TextView workload = roomThemeItemView.findViewById(R.id.workload);

                // Flags equal to 1 add their labels in a fixed order, each with a trailing space;
                // with none set the label is hidden.
                StringBuilder tmpBuilder = new StringBuilder();
                int speRecommend = info.getSpeRecommend();
                if (speRecommend == 1) {
                    tmpBuilder.append("特推 ");
                }
                if (info.getRecommend() == 1) {
                    tmpBuilder.append("推荐 ");
                }
                if (info.getHighRecommend() == 1) {
                    tmpBuilder.append("优推 ");
                }
                String tmpRecommend = tmpBuilder.toString();
                if (TextUtils.isEmpty(tmpRecommend)) {
                    recommend.setVisibility(View.GONE);
                } else {
                    recommend.setVisibility(VISIBLE);
                    recommend.setText(tmpRecommend);
                }
                String affRoomTag = info.getTag();
                if (TextUtils.isEmpty(affRoomTag)) {
                    tag.setVisibility(View.GONE);
                } else {
                    tag.setVisibility(View.VISIBLE);
                    tag.setText(affRoomTag);
                }
                // trim hides the label when every part is empty and only the two spaces remain.
                StringBuilder tmpRoomInfo = new StringBuilder();
                tmpRoomInfo.append(info.getInterRoomid());
                tmpRoomInfo.append(" ");
                tmpRoomInfo.append(info.getFamilyName());
                tmpRoomInfo.append(" ");
                tmpRoomInfo.append(info.getFamilyAgentName());
                String content = tmpRoomInfo.toString();
                if (!TextUtils.isEmpty(content.trim())) {
                    roomInfo.setVisibility(View.VISIBLE);
                    roomInfo.setText(content);
                } else {
                    roomInfo.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(info.getRankWealth())) {
                    rank.setText("蜜金:" + info.getRankWealth());
                    rank.setVisibility(View.VISIBLE);
                } else {
                    rank.setVisibility(GONE);
                }
                // Only the hour is checked; hour 3 and minute 5 display 3H5M.
                if (!TextUtils.isEmpty(info.getWorkloadHour())) {
                    String workloadText = info.getWorkloadHour() + "H" + info.getWorkloadMinute() + "M";
                    workload.setText(workloadText);
                    workload.setVisibility(View.VISIBLE);
                } else {
                    workload.setVisibility(GONE);
                }

                // Both icons are reset to GONE first, so a cell bound with target 4, or a room
                // without a corner URL, shows neither.
                ImageView iconCorner = roomThemeItemView.findViewById(R.id.icon_corner);
                iconCorner.setVisibility(GONE);
                ImageView game_icon = roomThemeItemView.findViewById(R.id.game_icon);
                game_icon.setVisibility(GONE);
                if (targetId != 4) {
                    if (info.getShowGameIcon() == 1) {
                        game_icon.setVisibility(VISIBLE);
                        ManagerHolder.manager.getOrCreateInstance().loadImage(info.getGameIconUrl(), game_icon);
                    } else {
                        game_icon.setVisibility(GONE);
                    }
                    String cornerUrl = ResourceManager.getCornerMarkUrl(info.getCornerMarkId());

                    if (!TextUtils.isEmpty(cornerUrl)) {
                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        // The size scales with screen width at 180 per 750 px. Multiplying before
                        // dividing keeps precision: 180 * 1080 / 750 = 259 px, whereas 180 / 750
                        // on its own would truncate to 0.
                        int cornerSize = 180 * screenWidth / 750;
                        iconCorner.getLayoutParams().width = cornerSize;
                        iconCorner.getLayoutParams().height = cornerSize;
                        ManagerHolder.manager.getOrCreateInstance().loadThumbnail(cornerUrl, iconCorner);
                        iconCorner.setVisibility(VISIBLE);
                    }
                }

            } else {
                roomThemeItemView.setVisibility(View.GONE);
            }
        }
    }
}
