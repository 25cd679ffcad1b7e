/*
 * Renders one row of up to three live-room cards, sizing each card from the screen width and
 * filling it from an AttentionRoomInfo: avatar, audience count, live animation, name, corner mark
 * and text labels. The caller sets the tag id with setTagId and the full room list with
 * setRoomInfos, then calls setRooms with this row's rooms. setRooms sizes the cards and calls
 * bindRoomView for each visible slot, which calls bindRoomTags. A tag id of 10 shows the shared PK
 * logo and PK win-streak badges in place of corner marks. A card click enters its room, first
 * asking for confirmation in some cases when off Wi-Fi.
 */
package com.elbetix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.volley.ImageLoader;
import com.elbetix.imagePicker.loader.ImageLoaderManager;
import com.elbetix.room.RoomEnterHelper;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.ui.R;
import com.elbetix.utils.ActionCallback;
import com.elbetix.utils.DensityUtils;
import com.elbetix.utils.RoundedImageListener;
import com.elbetix.utils.UserSession;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoomThemeItem extends RelativeLayout {
    /**
     * The three card containers in the inflated layout, in slot order; setRooms fills slot i from
     * room i and hides any slot that has no room.
     */
    private int[] roomLayoutIds = {R.id.room_theme_rl1, R.id.room_theme_rl2, R.id.room_theme_rl3};
    /**
     * Read only by card clicks, to give the room screen the whole list and the clicked room's
     * position; while it is null, a click enters just the single room.
     */
    private ArrayList<AttentionRoomInfo> roomInfos;
    private ImageLoader imageLoader;
    private Context context;
    /**
     * Read by bindRoomView and setRooms, where 10 turns on PK mode, so setTagId must be called
     * before setRooms.
     */
    private int tagId;

    public RoomThemeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomThemeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflates the row with this view as parent and attaches it, so the findViewById calls
        // below find the inflated cards.
        LayoutInflater.from(context).inflate(R.layout.room_theme_item_hall, this, true);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
    }

    /**
     * Returns the position of roomid in roomInfos by a linear scan, or 0 when the list is null,
     * empty or lacks the room, so an unknown room opens as if it were first.
     */
    private int getRoomIndex(int roomid) {
        if (roomInfos != null && roomInfos.size() > 0) {
            for (int i = 0; i < roomInfos.size(); i++) {
                if (roomid == roomInfos.get(i).getRoomid()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Sizes one card to w by h and fills it from roomInfo; w and h already include the gap m,
     * which the left and bottom padding below carves out of the card.
     */
    @SuppressLint("ResourceType")
    private void bindRoomView(int rl_id, AttentionRoomInfo roomInfo, int w, int h, int m, boolean showRecommend) {
        RelativeLayout roomLayout = (RelativeLayout) this.findViewById(rl_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        roomLayout.setLayoutParams(layoutParams);
        roomLayout.setPadding(m, 0, 0, m);

        // The PK logo is looked up on the whole row, not on the card, so it is one shared view
        // that every call sets again.
        ImageView home_pk_iv = findViewById(R.id.iv_home_pk_logo);
        if (this.tagId == 10) {
            home_pk_iv.setVisibility(View.VISIBLE);
            //pk 那个开始的位置
            LinearLayout.MarginLayoutParams marginLayoutParams = (LinearLayout.MarginLayoutParams) home_pk_iv.getLayoutParams();
            // Centers the logo within the card height, lifted by 10px; for example, h of 355 and a
            // logo height of 100 give a top margin of 122.
            marginLayoutParams.topMargin = (h - marginLayoutParams.height - 10) / 2;
            home_pk_iv.setImageResource(R.drawable.icon_home_pk);

        } else {
            home_pk_iv.setVisibility(View.GONE);
        }

        ImageView anchorAvatar = (ImageView) roomLayout.findViewById(R.id.iv_room_list_anchor_avatar);
        ImageView anchorStatus = (ImageView) roomLayout.findViewById(R.id.iv_room_list_anchor_status);
        ImageView anchorGrade = (ImageView) roomLayout.findViewById(R.id.iv_room_list_anchor_grade);
        TextView anchorMemberNum = (TextView) roomLayout.findViewById(R.id.iv_room_list_anchor_member_num);
        AutoScrollTextView anchorNickName = (AutoScrollTextView) roomLayout.findViewById(R.id.iv_room_list_anchor_nickname);

        // The rounded-corner listener receives the card width and a 5dp radius for the avatar.
        ImageLoader.getInstance(context).displayImage(roomInfo.getBig_avatar(), anchorAvatar, new RoundedImageListener(anchorAvatar, w, DensityUtils.dpToPx(5.0F)));

        // Live status 3 hides the live animation and shows the replay label in place of the
        // audience count.
        if (roomInfo.getLive_status() == 3) {
            anchorStatus.setVisibility(View.GONE);
            anchorMemberNum.setText(R.string.tex_room_replay);
        } else {
            anchorStatus.setVisibility(View.VISIBLE);
            String memberNum = "" + roomInfo.getMember_num();
            // Locale.US keeps '.' as the decimal mark on any device locale, e.g. 123456 gives
            // "12.3" plus the unit string.
            if (roomInfo.getMember_num() >= 10000) {
                memberNum = String.format(Locale.US, "%.1f", roomInfo.getMember_num() / 10000d) + getResources().getString(R.string.affinity_unit_ten_thousand);
            }

            anchorMemberNum.setText(memberNum);
            LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) anchorStatus.getLayoutParams();
            int animRes;
            // Category 1 selects the 10x7dp voice animation; any other value uses the 8x11dp video
            // animation.
            if (roomInfo.getCategory() == 1) {
                statusParams.width = DensityUtils.dpToPx(10.0F);
                statusParams.height = DensityUtils.dpToPx(7.0F);
                animRes = R.anim.hall_voice_showing;
            } else {
                statusParams.width = DensityUtils.dpToPx(8.0F);
                statusParams.height = DensityUtils.dpToPx(11.0F);
                animRes = R.anim.hall_video_showing;
            }
            anchorStatus.setImageResource(animRes);
            anchorStatus.setLayoutParams(statusParams);
            AnimationDrawable animDrawable = (AnimationDrawable) anchorStatus.getDrawable();
            if (animDrawable != null) {
                // AnimationDrawable.start() has no effect while the animation runs, so stopping
                // first makes a rebound card restart from the first frame.
                if (animDrawable.isRunning()) {
                    animDrawable.stop();
                }
                animDrawable.start();
            }
        }

        imageLoader.displayImage(roomInfo.getLevel_url(), anchorGrade);
        ImageView iv_pk_win_times = roomLayout.findViewById(R.id.iv_pk_win_times);
        // The win-streak badge is hidden on every bind and shown again only in PK mode below, so a
        // reused card never keeps an earlier badge.
        iv_pk_win_times.setVisibility(GONE);
        String nickName = roomInfo.getNick_name();
        String greeting = roomInfo.getGreeting();
        // A non-empty greeting replaces the nickname as the scrolling text.
        if (!TextUtils.isEmpty(greeting)) {
            nickName = greeting;
        }

        anchorNickName.setText(nickName);
        anchorNickName.startScroll();
        roomLayout.setOnClickListener(new RoomClickListener(roomInfo));
        // The tag lets code holding the card view get back to its room.
        roomLayout.setTag(roomInfo);
        bindRoomTags(roomLayout, roomInfo);

        ImageView anchorTag = roomLayout.findViewById(R.id.iv_room_list_anchor_tag);
        // Hidden on every bind for the same reason; shown again only when a corner mark is drawn.
        anchorTag.setVisibility(View.GONE);
        String cornerUrl = ResourceManager.getCornerMarkUrl(roomInfo.getCornerMarkId());
        if (this.tagId == 10) {
            // Only PK type 1 with at least one win gets a badge, sized against a 750-wide design;
            // a 1080px screen gives 175 by 86.
            if (roomInfo.getPkType() == 1 && roomInfo.getWinTimes() > 0) {
                //设置pk 获胜小标签的 宽高比例是 122/60
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                iv_pk_win_times.getLayoutParams().width = screenWidth * 122 / 750;
                iv_pk_win_times.getLayoutParams().height = screenWidth * 60 / 750;

                ImageLoaderManager.getInstance().getImageLoader().displayImage(iv_pk_win_times, ResourceManager.getPKWinningStreakUrl(roomInfo.getWinTimes()));
                iv_pk_win_times.setVisibility(VISIBLE);
            }
        } else {
            //在pk列表里面，不显示右下角的标签
            if (!TextUtils.isEmpty(cornerUrl)) {
                int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Square side scaled from a 750-wide design; a 1080px screen gives 259px.
                int size = screenWidth * 180 / 750;
                anchorTag.getLayoutParams().width = size;
                anchorTag.getLayoutParams().height = size;
                ImageLoaderManager.getInstance().getImageLoader().displayImage(anchorTag, cornerUrl);
                anchorTag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the five text labels under a card, hiding each label whose source is empty so it takes
     * no space.
     */
    private void bindRoomTags(RelativeLayout roomLayout, AttentionRoomInfo roomInfo) {
        StringBuilder builder = new StringBuilder();
        TextView recommende_type = roomLayout.findViewById(R.id.tv_recommende_type);
        TextView room_tag = roomLayout.findViewById(R.id.tv_tag);
        TextView room_family = roomLayout.findViewById(R.id.tv_room_family);
        TextView tv_room_rankwealth = roomLayout.findViewById(R.id.tv_room_rankwealth);
        TextView tv_room_time = roomLayout.findViewById(R.id.tv_room_time);

        // Each recommendation flag equal to 1 adds its label followed by a space; with no flag set
        // the builder stays empty and the label is hidden.
        if (roomInfo.getSpeRecommend() == 1) {
            builder.append("特推 ");
        }
        if (roomInfo.getRecommend() == 1) {
            builder.append("推荐 ");
        }
        if (roomInfo.getHighRecommend() == 1) {
            builder.append("优推 ");
        }

        if (TextUtils.isEmpty(builder.toString())) {
            recommende_type.setVisibility(GONE);
        } else {
            recommende_type.setVisibility(VISIBLE);
            recommende_type.setText(builder.toString());
        }

        if (TextUtils.isEmpty(roomInfo.getTag())) {
            room_tag.setVisibility(GONE);
        } else {
            room_tag.setVisibility(VISIBLE);
            room_tag.setText(roomInfo.getTag());
        }

        StringBuilder familyText = new StringBuilder();
        familyText.append(roomInfo.getInterRoomid()).append(" ");
        familyText.append(roomInfo.getFamilyName()).append(" ");
        familyText.append(roomInfo.getFamilyAgentName());
        // Shown unless the room id and the two family names join to nothing but spaces.
        if (!TextUtils.isEmpty(familyText.toString().trim())) {
            room_family.setVisibility(VISIBLE);
            room_family.setText(familyText.toString());
        } else {
            room_family.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(roomInfo.getRankWealth())) {
            tv_room_rankwealth.setText("蜜金:" + roomInfo.getRankWealth());
            tv_room_rankwealth.setVisibility(VISIBLE);
        } else {
            tv_room_rankwealth.setVisibility(GONE);
        }

        // Visibility depends on the hour alone; an hour of "3" and a minute of "20" read "3H20M".
        if (!TextUtils.isEmpty(roomInfo.getWorkloadHour())) {
            tv_room_time.setText(roomInfo.getWorkloadHour() + "H" + roomInfo.getWorkloadMinute() + "M");
            tv_room_time.setVisibility(VISIBLE);
        } else {
            tv_room_time.setVisibility(GONE);
        }
    }

    /**
     * Binds roomInfos in order to the three slots; rooms past the third are ignored and slots past
     * the list size are hidden. multList selects two cards per row, otherwise three, and each card
     * is passed the same value for width and height. isSingleGridOption is passed on to
     * bindRoomView as showRecommend.
     */
    public void setRooms(List<AttentionRoomInfo> roomInfos, boolean multList, boolean isSingleGridOption) {
        int itemWidth;
        int itemHeight;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int itemMargin = DensityUtils.dpToPx(context, 5.0F);
        if (multList) {

            // Two cards share the width less three gaps; with a 1080px screen and a 15px gap,
            // (1080 - 45) / 2 gives 517, and adding back the gap for the padding gives 532.
            itemWidth = (screenWidth - 3 * itemMargin) / 2;
            itemHeight = itemWidth * 128 / 171;
            itemWidth += itemMargin;
        } else {
            // Three cards share the width less four gaps; the same numbers give (1080 - 60) / 3 +
            // 15 = 355.
            itemWidth = (screenWidth - 4 * itemMargin) / 3 + itemMargin;
        }

        View root_view = findViewById(R.id.ll_room_theme_item_root);
        // The row is one gap narrower than the screen, which leaves a gap at the right edge to
        // match the cards' left padding.
        root_view.getLayoutParams().width = screenWidth - itemMargin;

        for (int i = 0; i < 3; i++) {
            View roomLayout = this.findViewById(roomLayoutIds[i]);
            if (i < roomInfos.size()) {
                roomLayout.setVisibility(VISIBLE);
                AttentionRoomInfo roomInfo = roomInfos.get(i);
                bindRoomView(roomLayoutIds[i], roomInfo, itemWidth, itemWidth, itemMargin, isSingleGridOption);
            } else {
                roomLayout.setVisibility(GONE);
            }
        }

        // With no rooms, no card is bound, so without this the shared logo would stay as the
        // layout or an earlier bind left it.
        if (this.tagId == 10 && roomInfos.size() == 0) {
            //没有数据的时候，不显示家里pk logo
            View home_pk_iv = findViewById(R.id.iv_home_pk_logo);
            home_pk_iv.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the list that card clicks use; it is independent of the list passed to setRooms, so
     * it must be set for clicks to pass the list and position.
     */
    public void setRoomInfos(ArrayList<AttentionRoomInfo> roomInfos) {
        this.roomInfos = roomInfos;
    }

    public void setTagId(int tagid) {
        this.tagId = tagid;
    }

    /**
     * Bound to one room per card; the enter and exit calls mark the click for the instrumentation
     * agent.
     */
    @NBSInstrumented
    private class RoomClickListener implements OnClickListener {
        private AttentionRoomInfo roomInfo;

        public RoomClickListener(AttentionRoomInfo roomInfo) {
            this.roomInfo = roomInfo;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Asks for confirmation only when off Wi-Fi, for a room with live status 1, and while
            // the mobile-data warning is on; otherwise the room opens at once.
            if (!Utils.isWifiConnected(context) && roomInfo.getLive_status() == 1 && UserSession.isMobileWarningEnabled()) {
                Utils.showConfirmDialog(context,
                        null,
                        getResources().getString(R.string.show_not_found_wifi),
                        getResources().getString(R.string.not_to_watch),
                        getResources().getColor(R.color.custom_dialog_negative),
                        getResources().getString(R.string.keep_watch),
                        getResources().getColor(R.color.custom_dialog_positive),
                        new ActionCallback() {

                            @Override
                            public void userAction(boolean isYes) {
                                // Declining does nothing; accepting enters the room and turns the
                                // warning off, so later clicks skip the dialog.
                                if (isYes) {
                                    if (roomInfos != null) {
                                        // With the full list, the room screen gets the list and
                                        // the room's position from getRoomIndex, falling back to
                                        // position 0; without the list, only the room id is
                                        // passed.
                                        RoomEnterHelper.enterRoom(context, roomInfo.getRoomid(), roomInfos, getRoomIndex(roomInfo.getRoomid()), roomInfo.getBig_avatar());
                                    } else {
                                        RoomEnterHelper.enterRoom(context, roomInfo.getRoomid());
                                    }
                                    UserSession.setMobileWarningEnabled(false);
                                }
                            }

                        },
                        true
                );
            } else {
                if (roomInfos != null) {
                    RoomEnterHelper.enterRoom(context, roomInfo.getRoomid(), roomInfos, getRoomIndex(roomInfo.getRoomid()), roomInfo.getBig_avatar());
                } else {
                    RoomEnterHelper.enterRoom(context, roomInfo.getRoomid());
                }
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
