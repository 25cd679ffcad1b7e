/*
 * Binds one room to a single row. setInfo loads the avatar and level images, picks the gender and
 * live-status visuals, and fills the name and greeting. It then shows or hides the recommend, tag,
 * room-info, wealth and workload labels. Each of those labels is set to VISIBLE or GONE on every
 * call, so a reused row does not keep the previous room's state.
 */
package com.elbetix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.elbedor.holder.ManagerHolder;
import app.telrafen.member.ActionClickListener;
import com.airbnb.lottie.LottieDrawable;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.R;

public class HallRecentRoomThemeItem extends RelativeLayout {
    public final Context context;
    public final ImageView avatar;
    public final ImageView genderIcon;
    public final ImageView levelIcon;
    public final LottieAnimationView liveAnimation;
    public final TextView nickName;
    public final TextView greeting;
    public final View line;

    public HallRecentRoomThemeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HallRecentRoomThemeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.layout_hall_recent_room_theme_item, this, true);
        this.context = context;
        this.avatar = findViewById(R.id.avatar_024d);
        this.genderIcon = findViewById(R.id.gender_icon);
        this.levelIcon = findViewById(R.id.credit_icon);
        this.liveAnimation = findViewById(R.id.live_animation_038b);
        this.nickName = findViewById(R.id.name_text_0859);
        this.greeting = findViewById(R.id.desc_view);
        this.line = findViewById(R.id.line);
    }

    public void setInfo(AttentionRoomInfo attentionRoomInfo) {
        //头像
        ManagerHolder.manager.getOrCreateInstance().loadUrl(attentionRoomInfo.getBig_avatar(), avatar);

        //等级
        ManagerHolder.manager.getOrCreateInstance().loadImage(attentionRoomInfo.getLevel_url(), levelIcon);

        //性别
        if (attentionRoomInfo.getGender() == 1) {
            genderIcon.setImageResource(R.drawable.drawable_0315);
        } else {
            genderIcon.setImageResource(R.drawable.drawable_0314);
        }

        //状态
        if (attentionRoomInfo.getLive_status() == 3) {
            liveAnimation.setVisibility(View.GONE);
            liveAnimation.cancelAnimation();
        } else {
            liveAnimation.setVisibility(View.VISIBLE);
            // Only categories 1 and 2 set an image and animation; other values keep whatever this
            // view held before, which is then replayed.
            if (attentionRoomInfo.getCategory() == 1) {
                liveAnimation.setImageResource(R.drawable.drawable_0321);
                liveAnimation.setAnimation(R.raw.raw_0002);
            } else if (attentionRoomInfo.getCategory() == 2) {
                liveAnimation.setImageResource(R.drawable.drawable_036e);
                liveAnimation.setAnimation(R.raw.raw_0001);
            }
            liveAnimation.setRepeatCount(LottieDrawable.INFINITE);
            liveAnimation.playAnimation();
        }

        nickName.setText(attentionRoomInfo.getNick_name());
        greeting.setText(attentionRoomInfo.getGreeting());
        // The listener receives this row, the room and code 13, and the tag holds the same room
        // for reading back from the view.
        this.setOnClickListener(new ActionClickListener(this, attentionRoomInfo, 13));
        this.setTag(attentionRoomInfo);

        // These labels are looked up on every call instead of being kept in fields.
        TextView recommend = findViewById(R.id.recommend);
        TextView tag = findViewById(R.id.tag);
        TextView roomInfo = findViewById(R.id.room_info);
        TextView rank = findViewById(R.id.rank);
        TextView workload = findViewById(R.id.workload);

        // Each flag equal to 1 adds its label with a trailing space, so two flags give two
        // space-separated words; with no flags the builder stays empty and the label is hidden.
        StringBuilder tmpBuilder = new StringBuilder();
        int speRecommend = attentionRoomInfo.getSpeRecommend();
        if (speRecommend == 1) {
            tmpBuilder.append("特推 ");
        }

        if (attentionRoomInfo.getRecommend() == 1) {
            tmpBuilder.append("推荐 ");
        }

        if (attentionRoomInfo.getHighRecommend() == 1) {
            tmpBuilder.append("优推 ");
        }

        String tmpRecommend = tmpBuilder.toString();
        if (TextUtils.isEmpty(tmpRecommend)) {
            recommend.setVisibility(View.GONE);
        } else {
            recommend.setVisibility(VISIBLE);
            recommend.setText(tmpRecommend);
        }

        String affRoomTag = attentionRoomInfo.getTag();
        if (TextUtils.isEmpty(affRoomTag)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setVisibility(View.VISIBLE);
            tag.setText(affRoomTag);
        }

        // The three parts are joined by single spaces; trim hides the label when every part is
        // empty and only the two separators remain.
        StringBuilder tmpRoomInfo = new StringBuilder();
        tmpRoomInfo.append(attentionRoomInfo.getInterRoomid());
        tmpRoomInfo.append(" ");
        tmpRoomInfo.append(attentionRoomInfo.getFamilyName());
        tmpRoomInfo.append(" ");
        tmpRoomInfo.append(attentionRoomInfo.getFamilyAgentName());
        String content = tmpRoomInfo.toString();
        if (!TextUtils.isEmpty(content.trim())) {
            roomInfo.setVisibility(View.VISIBLE);
            roomInfo.setText(content);
        } else {
            roomInfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(attentionRoomInfo.getRankWealth())) {
            rank.setText("蜜金:" + attentionRoomInfo.getRankWealth());
            rank.setVisibility(View.VISIBLE);
        } else {
            rank.setVisibility(GONE);
        }

        // The workload shows only when the hour text is non-empty, e.g. hour 2 and minute 30 give
        // 2H30M; the minute itself is not checked.
        if (!TextUtils.isEmpty(attentionRoomInfo.getWorkloadHour())) {
            String workloadText = attentionRoomInfo.getWorkloadHour() + "H" + attentionRoomInfo.getWorkloadMinute() + "M";
            workload.setText(workloadText);
            workload.setVisibility(View.VISIBLE);
        } else {
            workload.setVisibility(GONE);
        }
    }
}
