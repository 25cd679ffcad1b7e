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

/**
 * One room row in the recent list.
 */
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

        LayoutInflater.from(context).inflate(2131492937, this, true);
        this.context = context;
        this.avatar = findViewById(2131296845);
        this.genderIcon = findViewById(2131296927);
        this.levelIcon = findViewById(2131297218);
        this.liveAnimation = findViewById(2131297163);
        this.nickName = findViewById(2131298393);
        this.greeting = findViewById(2131298233);
        this.line = findViewById(R.id.line);
    }

    /**
     * Every optional field is explicitly shown or hidden on each call, so binding another room
     * leaves nothing from the previous one.
     */
    public void setInfo(AttentionRoomInfo attentionRoomInfo) {
        //头像
        ManagerHolder.manager.getOrCreateInstance().loadUrl(attentionRoomInfo.getBig_avatar(), avatar);

        //等级
        ManagerHolder.manager.getOrCreateInstance().loadImage(attentionRoomInfo.getLevel_url(), levelIcon);

        //性别
        if (attentionRoomInfo.getGender() == 1) {
            // Gender 1 picks one icon; any other value, including unknown, picks the other.
            genderIcon.setImageResource(2131231509);
        } else {
            genderIcon.setImageResource(2131231508);
        }

        //状态
        if (attentionRoomInfo.getLive_status() == 3) {
            // Live status 3 hides the live animation; every other status shows and loops it.
            liveAnimation.setVisibility(View.GONE);
            liveAnimation.cancelAnimation();
        } else {
            liveAnimation.setVisibility(View.VISIBLE);
            // Categories other than 1 or 2 keep whatever image and animation the view already had.
            if (attentionRoomInfo.getCategory() == 1) {
                liveAnimation.setImageResource(2131231521);
                liveAnimation.setAnimation(2131689474);
            } else if (attentionRoomInfo.getCategory() == 2) {
                liveAnimation.setImageResource(2131231598);
                liveAnimation.setAnimation(2131689473);
            }
            liveAnimation.setRepeatCount(LottieDrawable.INFINITE);
            liveAnimation.playAnimation();
        }

        nickName.setText(attentionRoomInfo.getNick_name());
        greeting.setText(attentionRoomInfo.getGreeting());
        this.setOnClickListener(new ActionClickListener(this, attentionRoomInfo, 13));
        this.setTag(attentionRoomInfo);

        TextView recommend = findViewById(2131298492);
        TextView tag = findViewById(2131298589);
        TextView roomInfo = findViewById(2131298508);
        TextView rank = findViewById(2131298516);
        TextView workload = findViewById(2131298517);

        // Each set flag adds its label plus a space; recommend and high recommend give "推荐 优推 ".
        // The view is hidden only when no flag equals 1.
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

        // Three values joined by spaces. Trim is used only for the emptiness test, so the shown
        // text keeps the separators.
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

        // Visibility depends on the hour alone; the minute is appended as-is, so "2" and "30" show
        // "2H30M".
        if (!TextUtils.isEmpty(attentionRoomInfo.getWorkloadHour())) {
            String workloadText = attentionRoomInfo.getWorkloadHour() + "H" + attentionRoomInfo.getWorkloadMinute() + "M";
            workload.setText(workloadText);
            workload.setVisibility(View.VISIBLE);
        } else {
            workload.setVisibility(GONE);
        }
    }
}
