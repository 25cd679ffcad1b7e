/*
 * Renders a themed block of up to three room cards under a header whose title, color and icon come
 * from a ShowRoomThemeInfo. setThemeRooms stores the header fields, sizes a large square first
 * card and two side cards at half its height, and binds each visible card through bindRoomView.
 * bindRoomView fills the avatar, name, audience count, live animation and corner mark, then calls
 * bindRoomTags. Card clicks enter the room, using the list from setAttentionRoomInfos for the
 * position when it has been set. A header button opens the theme's full room list.
 */
package com.elbetix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.elbetix.show.bean.ShowRoomThemeInfo;
import com.elbetix.ui.R;
import com.elbetix.ui.activity.RoomListActivity;
import com.elbetix.utils.ActionCallback;
import com.elbetix.utils.DensityUtils;
import com.elbetix.utils.UserSession;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoomThemeRecommendItem extends RelativeLayout {
    /**
     * Slot 0 is the large square card; slots 1 and 2 are the half-height cards.
     */
    private int[] roomLayoutIds = {R.id.room_theme_rl1, R.id.room_theme_rl2, R.id.room_theme_rl3};
    /**
     * Null until setAttentionRoomInfos is called; only card clicks read it.
     */
    private ArrayList<AttentionRoomInfo> roomInfos;
    private ImageLoader imageLoader;
    private Context context;

    private TextView titleView;
    private ImageView classifyIcon;
    /**
     * Header values copied in setThemeRooms and applied on every bindRoomView call, so they must
     * be stored before any card is bound.
     */
    private String themeTitle;
    private String titleColor;
    private String themeIcon;

    public RoomThemeRecommendItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomThemeRecommendItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.hall_room_theme_recommend_item, this, true);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        // The header views are looked up once because every card bind writes to them.
        titleView = (TextView) findViewById(R.id.tv_recommend_title);
        classifyIcon = (ImageView) findViewById(R.id.imageView_classify);
    }

    /**
     * Linear search for roomid that returns 0 when the list is null, empty or has no match.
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
     * Sizes one card to w by h, with the gap m as left and top padding, fills its content and sets
     * the shared theme header again.
     */
    @SuppressLint("ResourceType")
    private void bindRoomView(int rl_id, AttentionRoomInfo roomInfo, int w, int h, int m) {
        RelativeLayout roomLayout = this.findViewById(rl_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        roomLayout.setLayoutParams(layoutParams);
        roomLayout.setPadding(m, m, 0, 0);
        ImageView anchorAvatar = roomLayout.findViewById(R.id.iv_room_list_anchor_avatar);
        ImageView anchorStatus = roomLayout.findViewById(R.id.iv_room_list_anchor_status);
        ImageView anchorGrade = roomLayout.findViewById(R.id.iv_room_list_anchor_grade);
        TextView anchorMemberNum = roomLayout.findViewById(R.id.iv_room_list_anchor_member_num);
        AutoScrollTextView anchorNickName = roomLayout.findViewById(R.id.iv_room_list_anchor_nickname);
        LinearLayout ll_dancer_and_status = roomLayout.findViewById(R.id.ll_dancer_and_status);

        ImageLoader.getInstance(context).displayImage(roomInfo.getBig_avatar(), anchorAvatar);
        imageLoader.displayImage(roomInfo.getLevel_url(), anchorGrade);
        String nickName = roomInfo.getNick_name();
        String greeting = roomInfo.getGreeting();
        if (!TextUtils.isEmpty(greeting)) {
            nickName = greeting;
        }
        anchorNickName.setText(nickName);
        anchorNickName.startScroll();

        titleView.setText(themeTitle);
        // titleColor must be hex digits without a leading '#', e.g. "FF6600"; Color.parseColor
        // throws IllegalArgumentException for anything else, including null.
        titleView.setTextColor(Color.parseColor("#" + titleColor));
        imageLoader.displayImage(themeIcon, classifyIcon);

        // Status 3 means replay: the animation is hidden and the replay text replaces the count.
        if (roomInfo.getLive_status() == 3) {
            anchorStatus.setVisibility(View.GONE);
            anchorMemberNum.setText(R.string.tex_room_replay);
        } else {
            anchorStatus.setVisibility(View.VISIBLE);
            String memberNum = "" + roomInfo.getMember_num();
            // At 10000 or more, the count is shown in units of ten thousand with one decimal;
            // 10000 gives "1.0" plus the unit, while 9999 stays as it is.
            if (roomInfo.getMember_num() >= 10000) {
                memberNum = String.format(Locale.US, "%.1f", roomInfo.getMember_num() / 10000d) + getResources().getString(R.string.affinity_unit_ten_thousand);
            }

            anchorMemberNum.setText(memberNum);
            // Category 1 picks the voice animation and any other value the video one; the icon
            // keeps the size set in its layout.
            anchorStatus.setImageResource((roomInfo.getCategory() == 1) ? R.anim.hall_voice_showing : R.anim.hall_video_showing);
            AnimationDrawable animDrawable = (AnimationDrawable) anchorStatus.getDrawable();
            // Stopping first makes start() replay from the first frame, because start() has no
            // effect on a running animation.
            if (animDrawable.isRunning()) {
                animDrawable.stop();
            }
            animDrawable.start();
        }

        ImageView anchorTag = roomLayout.findViewById(R.id.iv_room_list_anchor_tag);
        // Hidden first so a rebound card drops an earlier corner mark; shown only when a URL
        // exists for this mark id.
        anchorTag.setVisibility(View.GONE);
        String cornerUrl = ResourceManager.getCornerMarkUrl(roomInfo.getCornerMarkId());
        if (!TextUtils.isEmpty(cornerUrl)) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Side scaled from a 750-wide design; a 1080px screen gives 259px.
            int size = screenWidth * 180 / 750;
            anchorTag.getLayoutParams().width = size;
            anchorTag.getLayoutParams().height = size;
            ImageLoaderManager.getInstance().getImageLoader().displayImage(anchorTag, cornerUrl);
            anchorTag.setVisibility(View.VISIBLE);
        }

        // A listener makes this strip clickable, so taps on it are consumed here and never reach
        // the card's room listener; the body only reports the click to the instrumentation agent.
        ll_dancer_and_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        roomLayout.setOnClickListener(new RoomClickListener(roomInfo));
        roomLayout.setTag(roomInfo);
        bindRoomTags(roomLayout, roomInfo);
    }

    /**
     * Fills the five labels under a card and hides each one whose source is empty.
     */
    private void bindRoomTags(RelativeLayout roomLayout, AttentionRoomInfo roomInfo) {
        StringBuilder builder = new StringBuilder();
        TextView recommende_type = roomLayout.findViewById(R.id.tv_recommende_type);
        TextView tv_tag = roomLayout.findViewById(R.id.tv_tag);
        TextView room_family = roomLayout.findViewById(R.id.tv_room_family);
        TextView tv_room_rankwealth = roomLayout.findViewById(R.id.tv_room_rankwealth);
        TextView tv_room_time = roomLayout.findViewById(R.id.tv_room_time);

        // Flags equal to 1 add their labels in a fixed order, each followed by a space.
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
            tv_tag.setVisibility(GONE);
        } else {
            tv_tag.setVisibility(VISIBLE);
            tv_tag.setText(roomInfo.getTag());
        }

        StringBuilder familyText = new StringBuilder();
        familyText.append(roomInfo.getInterRoomid()).append(" ");
        familyText.append(roomInfo.getFamilyName()).append(" ");
        familyText.append(roomInfo.getFamilyAgentName());
        // Shown unless the room id and both family names join to only spaces.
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

        // Only the hour decides visibility; an hour of "2" and a minute of "5" read "2H5M".
        if (!TextUtils.isEmpty(roomInfo.getWorkloadHour())) {
            tv_room_time.setText(roomInfo.getWorkloadHour() + "H" + roomInfo.getWorkloadMinute() + "M");
            tv_room_time.setVisibility(VISIBLE);
        } else {
            tv_room_time.setVisibility(GONE);
        }
    }

    /**
     * Binds roomInfos in order to the three slots and hides the rest; rooms past the third are
     * ignored. The theme fields are stored first because bindRoomView reads them.
     */
    public void setThemeRooms(List<AttentionRoomInfo> roomInfos, final ShowRoomThemeInfo themeInfo) {
        themeTitle = themeInfo.getTheme_title();
        themeIcon = themeInfo.getTheme_icon();
        titleColor = themeInfo.getTitle_color();
        int itemWidth;
        int itemHeight = 0;
        int screenWidth = app.base.AppUtils.getScreenWidth();
        int itemMargin = DensityUtils.dpToPx(context, 5.0F);
        View root_view = findViewById(R.id.ll_room_theme_item_root);
        // One gap narrower than the screen, matching the cards' left padding.
        root_view.getLayoutParams().width = screenWidth - itemMargin;
        RelativeLayout gotoAllLayout = root_view.findViewById(R.id.imageView_classify_more_recommend);
        //第一个位置 为方形的
        for (int i = 0; i < 3; i++) {
            View roomLayout = this.findViewById(roomLayoutIds[i]);
            if (i < roomInfos.size()) {
                roomLayout.setVisibility(VISIBLE);
                final AttentionRoomInfo roomInfo = roomInfos.get(i);
                if (i == 0) {
                    // The large card takes 215/360 of the width less three gaps; 1080px and a 15px
                    // gap give 1035 * 215 / 360 = 618 as its height, and 633 wide once the padding
                    // is added.
                    itemWidth = (screenWidth - 3 * itemMargin) * 215 / 360;
                    itemHeight = itemWidth;
                    itemWidth += itemMargin;
                    bindRoomView(roomLayoutIds[i], roomInfo, itemWidth, itemHeight, itemMargin);
                } else {
                    // The side cards take 145/360 of the width: 1035 * 145 / 360 = 416, plus 15
                    // gives 431 wide, and each is half the large card's height, here 309.
                    itemWidth = (screenWidth - 3 * itemMargin) * 145 / 360;
                    itemWidth += itemMargin;
                    // Slot 0 always runs before this branch and sets itemHeight, so the side cards
                    // take their height from the large card.
                    if (itemHeight != 0) {
                        bindRoomView(roomLayoutIds[i], roomInfo, itemWidth, itemHeight / 2, itemMargin);
                    }
                }

                // Set on every visible card's pass with the same themeInfo, so the button opens
                // the theme's list by id and title when at least one room is shown; with no rooms
                // it keeps any earlier listener.
                gotoAllLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        Intent intent = RoomListActivity.createIntent(context, themeInfo.getTheme_id(), themeInfo.getTheme_title(), 0);
                        context.startActivity(intent);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            } else {
                roomLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the list that card clicks pass to the room screen; it is separate from the list given
     * to setThemeRooms.
     */
    public void setAttentionRoomInfos(ArrayList<AttentionRoomInfo> roomInfos) {
        this.roomInfos = roomInfos;
    }

    /**
     * One instance per card, holding its room; the enter and exit calls bracket the click for the
     * instrumentation agent.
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
            // Asks for confirmation only when off Wi-Fi, for live status 1, and while the
            // mobile-data warning is enabled.
            if (!Utils.isWifiConnected(context) && roomInfo.getLive_status() == 1 && UserSession.isMobileWarningEnabled()) {
                Utils.showConfirmDialog(context,
                        null,
                        context.getString(R.string.show_not_found_wifi),
                        getResources().getString(R.string.not_to_watch),
                        getResources().getColor(R.color.custom_dialog_negative),
                        getResources().getString(R.string.keep_watch),
                        getResources().getColor(R.color.custom_dialog_positive),
                        new ActionCallback() {

                            @Override
                            public void userAction(boolean isYes) {
                                // Accepting enters the room and turns the warning off for later
                                // clicks; declining leaves the user where they are.
                                if (isYes) {
                                    if (roomInfos != null) {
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
                // With a list, the room screen gets the list plus the position from getRoomIndex;
                // without one, it gets only the room id.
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
