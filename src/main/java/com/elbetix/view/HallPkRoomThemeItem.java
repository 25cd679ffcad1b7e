/*
 * Shows two rooms side by side. The constructor sizes two tilted avatar views to half the screen
 * width each, and setAnchorData fills the left and right halves from the first two list entries.
 * Each half gets an avatar bitmap decoded at exactly the avatar size, a greeting or nickname, a
 * win badge, a level icon, a shortened member count, and a click listener and tag that carry its
 * room.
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

import app.telrafen.member.ActionClickListener;
import app.telrafen.ui.HallPkThemeBitmapTarget;
import app.elbedor.holder.ManagerHolder;

import com.elbetix.R;
import com.elbetix.show.bean.AttentionRoomInfo;
import com.elbetix.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;
import java.util.Locale;

public class HallPkRoomThemeItem extends RelativeLayout {
    public final Context context;

    public final TiltImageView leftAvatar;
    public final TiltImageView rightAvatar;
    /**
     * Computed once in the constructor and reused as the Glide override size, so decoded bitmaps
     * match the views.
     */
    public final int avatarWidth;
    public final int avatarHeight;

    public final TextView leftGreeting;
    public final TextView rightGreeting;
    public final TextView leftWinText;
    public final TextView rightWinText;

    public final ImageView leftLevelIcon;
    public final ImageView rightLevelIcon;

    public final TextView leftMemberNum;
    public final TextView rightMemberNum;

    public final RelativeLayout leftWinBadge;
    public final RelativeLayout rightWinBadge;

    public HallPkRoomThemeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HallPkRoomThemeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_hall_pk_room_theme_item, this, true);

        leftAvatar = findViewById(R.id.left_avatar_0362);
        rightAvatar = findViewById(R.id.right_avatar_0363);
        avatarWidth = AppUtils.getScreenWidth() / 2;
        // Height follows the fixed 167.84:183.19 ratio. On a 1080 px screen the width is 540, the
        // height is (int) 494.76 = 494, and both avatars get a triangle width of 540 - 494 = 46.
        avatarHeight = (int) (avatarWidth * 167.84 / 183.19);
        int triangleWidth = avatarWidth - avatarHeight;
        leftAvatar.setTriangleWidth(triangleWidth);
        rightAvatar.setTriangleWidth(triangleWidth);

        // The params are edited in the constructor, before the view is laid out, so the inflated
        // sizes are replaced.
        leftAvatar.getLayoutParams().width = avatarWidth;
        leftAvatar.getLayoutParams().height = avatarHeight;
        rightAvatar.getLayoutParams().width = avatarWidth;
        rightAvatar.getLayoutParams().height = avatarHeight;

        leftGreeting = findViewById(R.id.left_greeting);
        rightGreeting = findViewById(R.id.right_greeting);
        leftWinText = findViewById(R.id.left_win_text);
        rightWinText = findViewById(R.id.right_win_text);

        leftLevelIcon = findViewById(R.id.left_level_icon);
        rightLevelIcon = findViewById(R.id.right_level_icon);

        leftMemberNum = findViewById(R.id.left_member_num);
        rightMemberNum = findViewById(R.id.right_member_num);

        leftWinBadge = findViewById(R.id.left_win_badge);
        rightWinBadge = findViewById(R.id.right_win_badge);
    }

    public void setAnchorData(List<AttentionRoomInfo> data) {
        // Only entries 0 and 1 are read; a null or one-element list changes nothing, so the
        // earlier data stays on screen.
        if (data != null && data.size() > 1) {
            AttentionRoomInfo leftGuest = data.get(0);
            AttentionRoomInfo rightGuest = data.get(1);

            RequestBuilder cb = Glide.with(context)
                    .asBitmap().load(leftGuest.getBig_avatar());
            cb = (RequestBuilder) cb.override(avatarWidth, avatarHeight);
            // The target gets this item and slot 0; the right side below uses slot 1.
            cb.into(new HallPkThemeBitmapTarget(HallPkRoomThemeItem.this, 0));

            cb = Glide.with(context)
                    .asBitmap().load(rightGuest.getBig_avatar());
            cb = (RequestBuilder) cb.override(avatarWidth, avatarHeight);
            cb.into(new HallPkThemeBitmapTarget(HallPkRoomThemeItem.this, 1));

            // TextUtils.isEmpty treats null and empty alike, so either one falls back to the
            // nickname.
            if (!TextUtils.isEmpty(leftGuest.getGreeting())) {
                leftGreeting.setText(leftGuest.getGreeting());
            } else {
                leftGreeting.setText(leftGuest.getNick_name());
            }

            if (!TextUtils.isEmpty(rightGuest.getGreeting())) {
                rightGreeting.setText(rightGuest.getGreeting());
            } else {
                rightGreeting.setText(rightGuest.getNick_name());
            }

            // The badge shows only for a positive count, so 3 wins gives the text 3WIN; zero or
            // less hides it with GONE, so it takes no space.
            if (leftGuest.getWinTimes() > 0) {
                leftWinBadge.setVisibility(View.VISIBLE);
                String winString = leftGuest.getWinTimes() + "WIN";
                leftWinText.setText(winString);
            } else {
                leftWinBadge.setVisibility(View.GONE);
            }

            if (rightGuest.getWinTimes() > 0) {
                rightWinBadge.setVisibility(View.VISIBLE);
                String winString = rightGuest.getWinTimes() + "WIN";
                rightWinText.setText(winString);
            } else {
                rightWinBadge.setVisibility(View.GONE);
            }

            ManagerHolder.manager.getOrCreateInstance().loadThumbnail(leftGuest.getLevel_url(), leftLevelIcon);
            ManagerHolder.manager.getOrCreateInstance().loadThumbnail(rightGuest.getLevel_url(), rightLevelIcon);

            // Counts from 1000 show in thousands with one decimal, followed by the string_0029
            // text. For example, 12345 gives 12.3 and 1999 rounds to 2.0. Locale.US keeps the
            // separator a dot, and smaller counts show as the plain number.
            if (leftGuest.getMember_num() >= 1000) {
                double thousands = (double) leftGuest.getMember_num() / 1000;
                String thousandsText = String.format(Locale.US, "%.1f", thousands);
                StringBuilder memberNum = com.bef.effectsdk.IdiomHelper.newBuilder(thousandsText);
                String mikeNum = memberNum.append(getResources().getString(R.string.string_0029)).toString();
                leftMemberNum.setText(mikeNum);
            } else {
                String mikeNum = leftGuest.getMember_num() + "";
                leftMemberNum.setText(mikeNum);
            }

            if (rightGuest.getMember_num() >= 1000) {
                // Dividing by 1000.0 gives the same floating-point result as the cast on the left
                // side.
                double memberNum = rightGuest.getMember_num() / 1000.0;
                StringBuilder memberRight = com.bef.effectsdk.IdiomHelper.newBuilder(String.format(Locale.US, "%.1f", memberNum));
                String mikeNum = memberRight.append(getResources().getString(R.string.string_0029)).toString();
                rightMemberNum.setText(mikeNum);
            } else {
                String mikeNum = rightGuest.getMember_num() + "";
                rightMemberNum.setText(mikeNum);
            }

            // Each avatar's listener gets this view, its room and code 12, and the tag stores the
            // same room so it can be read back from the view.
            leftAvatar.setOnClickListener(new ActionClickListener(this, leftGuest, 12));
            leftAvatar.setTag(leftGuest);

            rightAvatar.setOnClickListener(new ActionClickListener(this, rightGuest, 12));
            rightAvatar.setTag(rightGuest);
        }
    }
}
