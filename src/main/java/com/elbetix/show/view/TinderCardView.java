/*
 * Swipeable profile card that follows the finger, tilts, and fades a like or nope overlay while it
 * is dragged. On release it either flies out past a screen edge or springs back. onTouch drives
 * all of this: DOWN records the start, MOVE shifts and rotates the card, and UP compares the
 * card's centre with thresholds at one sixth and five sixths of the screen width. A side swipe is
 * reported through reportSwipe. A release near the start counts as a tap and opens the card's room
 * through clickListener. fateInfo must be assigned before any touch arrives.
 */
package com.elbetix.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.animation.CardExitAnimatorListener;
import app.animation.FateHideClickListener;
import animation.LoadMoreListener;
import app.animation.Lifecycle;

import app.base.BaseActivity;

import app.callback2.ResponseDispatcher;

import app.landavia.FateViewHolder;

import app.net.MapHolder;

import com.elbetix.R;
import com.elbetix.domain.FateInfo;

import com.elbetix.utils.AppUtils;

import java.util.HashMap;

public class TinderCardView extends FrameLayout implements View.OnTouchListener {
    public ImageView avatarView;
    public int cardWidth;
    public float downX;
    public float downY;
    public FateInfo fateInfo;
    public float deltaX;
    public float deltaY;
    public LoadMoreListener loadMoreListener;
    public ImageView genderIcon;
    public TextView idView;
    public ImageView levelIcon;
    public ImageView likeOverlay;
    public float leftThreshold;
    public int margin;
    public TextView nicknameView;
    public ImageView nopeOverlay;
    public float originX;
    public float originY;
    public float moveX;
    public Lifecycle clickListener;
    public float rightThreshold;

    /**
     * Sends anchorUid and roomId from fateInfo under one request code for a like and a different
     * code for a pass. A like is also added to likedInfos, which requires loadMoreListener to be a
     * TinderStackLayout.
     */
    public final void reportSwipe(boolean like) {
        BaseActivity baseActivity = (BaseActivity) getContext();
        HashMap hashMap = new HashMap();
        hashMap.put("anchorUid", this.fateInfo.getUid());
        hashMap.put("roomId", this.fateInfo.getRoomid());
        if (like) {
            baseActivity.addTask(new MapHolder(hashMap, 2000691), baseActivity);
            LoadMoreListener loadMoreListener = this.loadMoreListener;
            FateInfo fateInfo = this.fateInfo;
            ((TinderStackLayout) loadMoreListener).likedInfos.add(fateInfo);
            return;
        }
        baseActivity.addTask(new MapHolder(hashMap, 2000692), baseActivity);
    }

    /**
     * Moves the card to finalX at y 0 over 300 ms, speeding up as it goes;
     * CardExitAnimatorListener receives the card, the target x and whether a button started the
     * exit.
     */
    public final void flyOut(View view, int finalX, boolean fromButton) {
        Lifecycle lifecycle = clickListener;
        if (lifecycle != null) {
            ((FateViewHolder) ((ResponseDispatcher) lifecycle).target).getClass();
        }
        view.animate().x((float) finalX).y(0.0f).setInterpolator(new AccelerateInterpolator()).setDuration(300).setListener(new CardExitAnimatorListener(this, fromButton, finalX, view));
    }

    public int getRoomId() {
        return this.fateInfo.getRoomid();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other action goes to
        // the default onTouchEvent.
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return super.onTouchEvent(motionEvent);
                }
                this.moveX = motionEvent.getX();
                float y = motionEvent.getY();
                // Event coordinates are relative to the card, and the card is shifted by the whole
                // offset each time, so the finger lands roughly back at downX and downY and those
                // need no update during the drag.
                this.deltaX = this.moveX - this.downX;
                this.deltaY = y - this.downY;
                float x = view.getX() + deltaX;
                view.setX(x);
                view.setY(view.getY() + deltaY);
                // Tilt grows with horizontal position: on a 1080 px screen, x = 270 gives 10
                // degrees.
                float rotation = 40.0f * x / ((float) cardWidth);
                // Rotate the other way when the touch started in the lower part of the card
                if (downY < ((float) (view.getHeight() / 2)) - ((float) (margin * 2))) {
                    view.setRotation(rotation);
                } else {
                    view.setRotation(-rotation);
                }
                // Overlay strength rises from 0 at x = margin to 1 after 30% of the screen width.
                // With margin 48 and width 1080, x = 372 gives 1.0 on the like overlay, and x =
                // -276 gives 1.0 on the nope overlay.
                float overlayAlpha = (x - margin) / (((float) cardWidth) * 0.3f);
                if (overlayAlpha > 0.0f) {
                    likeOverlay.setAlpha(overlayAlpha);
                    nopeOverlay.setAlpha(0.0f);
                } else {
                    nopeOverlay.setAlpha(-overlayAlpha);
                    likeOverlay.setAlpha(0.0f);
                }
            } else {
                // The card's centre decides the outcome: on a 1080 px screen, a centre below 180
                // px is a pass and a centre above 900 px is a like, and the card then leaves to
                // twice the width off that side.
                if (view.getX() + ((float) (view.getWidth() / 2)) < leftThreshold) {
                    flyOut(view, -(cardWidth * 2), false);
                    reportSwipe(false);
                } else if (view.getX() + ((float) (view.getWidth() / 2)) > rightThreshold) {
                    reportSwipe(true);
                    flyOut(view, cardWidth * 2, false);
                } else {
                    // Between the thresholds the card springs back to where the drag began, with
                    // no tilt, and both overlays are cleared.
                    view.animate().x(originX).y(originY).rotation(0.0f).setInterpolator(new OvershootInterpolator()).setDuration(300);
                    likeOverlay.setAlpha(0.0f);
                    nopeOverlay.setAlpha(0.0f);
                }
                // These are read right after the animations start, so they still give the dragged
                // position; a release within 10 px of the start on both axes counts as a tap.
                float x2 = getX();
                float y2 = getY();
                if (((double) Math.abs(x2 - originX)) < 10.0d && ((double) Math.abs(y2 - originY)) < 10.0d) {
                    Lifecycle lifecycle = clickListener;
                    if (lifecycle != null) {
                        FateInfo fateInfo = this.fateInfo;
                        ((ResponseDispatcher) lifecycle).enterFateRoom(fateInfo);
                    }
                }
            }
        } else {
            originX = getX();
            originY = getY();
            downX = motionEvent.getX();
            downY = motionEvent.getY();
            view.clearAnimation();
        }
        // Consuming each handled event keeps the following MOVE and UP events coming to this
        // listener.
        return true;
    }

    public void setClickListener(Lifecycle lifecycle) {
        clickListener = lifecycle;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public TinderCardView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TinderCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (!isInEditMode()) {
            View.inflate(context, R.layout.fatecard, this);
            cardWidth = AppUtils.getScreenWidth();
            float screenWidth = (float) cardWidth;
            leftThreshold = screenWidth * 0.16666667f;
            rightThreshold = screenWidth * 0.8333333f;
            avatarView = (ImageView) findViewById(R.id.avatarView);
            CardView cardView = (CardView) findViewById(R.id.fate_bg);
            int cardSize = FateViewHolder.cardWidth;
            cardView.getLayoutParams().width = cardSize;
            cardView.getLayoutParams().height = cardSize;
            // Cover height keeps a 120:658 ratio to the square card using integer division, so a
            // 1000 px card gives 182 px; the same value becomes the tip's start margin.
            int coverHeight = (cardSize * 120) / 658;
            ((RelativeLayout) findViewById(R.id.fate_cover)).getLayoutParams().height = coverHeight;
            ((RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.fate_tip)).getLayoutParams()).setMarginStart(coverHeight);
            nicknameView = (TextView) findViewById(R.id.nicknameView);
            levelIcon = (ImageView) findViewById(R.id.levelIcon);
            genderIcon = (ImageView) findViewById(R.id.genderIcon);
            idView = (TextView) findViewById(R.id.idView);
            avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            likeOverlay = (ImageView) findViewById(R.id.item_like);
            nopeOverlay = (ImageView) findViewById(R.id.item_nope);
            margin = AppUtils.dpToPx(context, 16.0f);
            setOnTouchListener(this);
            findViewById(R.id.tv_profile).setOnClickListener(new FateHideClickListener(this, 0));
        }
        findViewById(R.id.btn_chat).setOnClickListener(new FateHideClickListener(this, 1));
    }
}
