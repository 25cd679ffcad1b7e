/*
 * Shows up to three stacked gift and reward banners over the stream, with the newest at the
 * bottom. Gifts are posted to messageHandler as fresh CatchData objects. showNewMessage fills slot
 * 0 after pushing the shown rows up one rowHeight each. updateExistingGift folds combo or
 * lucky-award messages into a visible row that already shows the same sender and gift. Every show
 * or update rearms a per-row delayed handler message keyed by that row's duration code, and
 * showAwardRewards and playEntryAnimation build and animate the reward tags, queueing awards while
 * a row's visible flag is set. The view owns a HandlerThread and a MediaPlayer, and both are torn
 * down when the view leaves its window.
 */
package com.elbetix.view;

import app.runner.DispatchTask;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.GiftMessageHandler;

import app.volley.ImageLoader;
import app.image.GlideImageLoader;
import app.elbedor.holder.ManagerHolder;
import app.telrafen.member.ActionClickListener;
import app.telrafen.ui.CatchAnimatorListener;
import app.telrafen.ui.MessageItemViews;
import app.telrafen.ui.MessageShowAnimationListener;
import app.telrafen.ui.RotationAnimatorListener;
import app.range.MessageFormatter;
import com.elbetix.R;
import com.elbetix.domain.CatchData;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.SpanUtils;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 推拉流页面里的道具礼物消息显示
 */
public class CustomShowMessageView extends RelativeLayout {

    /**
     * Serves both as the start index for row loops and as the bottom slot, which showNewMessage
     * fills with each new banner.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Receives gift messages (what 6) and the delayed per-row messages whose what equals a
     * holder's duration (1 to 3); it reaches this view only through the weak reference set in
     * init.
     */
    public GiftMessageHandler messageHandler;
    public HandlerThread animationThread;
    public TelraFenActivity activity;
    public ArrayList<CatchData> pendingMessages;
    /**
     * One holder per banner row, where list order is stacking order with index 0 as the bottom
     * slot; showNewMessage reorders rows by swapping entries, not by moving views in the layout.
     */
    public ArrayList<MessageItemViews> messageHolders;
    /**
     * displayCount counts banners shown by showNewMessage; rowHeight is 60dp in pixels and is the
     * distance a row travels when it is pushed up.
     */
    public int displayCount = 0, rowHeight;
    public ObjectAnimator rotationAnimator;
    public MediaPlayer mediaPlayer;
    public RelativeLayout messageRow0, messageRow1, messageRow2;
    public int selfUserId;
    /**
     * Pulse curve from 0.5 up to 1.5, back to 0.5 and settling at 1, reused on the count text
     * whenever a combo adds to it.
     */
    public PropertyValuesHolder scaleXValues,scaleYValues;
    public ImageLoader imageLoader;
    public boolean isAnimating = false;
    public Context context;
    /**
     * 异步任务
     */
    public DispatchTask delayedTask;

    /**
     * Wraps one inflated row's child views in a MessageItemViews. iso becomes maxWidth, the row's
     * vertical slot offset in row heights (0 at the bottom, negative going up). index becomes
     * duration, the message code setHideDelay uses for that row.
     */
    public static MessageItemViews createHolder(RelativeLayout scope, int iso, int index) {
        MessageItemViews holder = new MessageItemViews();
        // Queue for lucky-award messages that arrive while the row is still animating an earlier
        // reward.
        holder.items = new ArrayList<CatchData>();
        holder.avatarView = (ImageView) scope.findViewById(R.id.show_message_ui_join_avatar);
        holder.containerLayout = (RelativeLayout) scope.findViewById(R.id.show_message_ui_message_container);
        holder.iconView = (ImageView) scope.findViewById(R.id.show_message_ui_avatar);
        holder.titleView = (TextView) scope.findViewById(R.id.show_message_ui_title);
        holder.messageView = (TextView) scope.findViewById(R.id.show_message_ui_message);
        holder.subtitleView = (TextView) scope.findViewById(R.id.show_message_ui_subtitle);
        holder.nameView = (TextView) scope.findViewById(R.id.show_message_ui_gift_cnt);
        holder.timeView = (TextView) scope.findViewById(R.id.tv_g_times);
        holder.contentLayout = (RelativeLayout) scope.findViewById(R.id.ll_show_money_tag);
        holder.bodyView = (TextView) scope.findViewById(R.id.tv_show_money_tag);
        holder.countView = (TextView) scope.findViewById(R.id.tv_show_num_tag);
        holder.badgeView = (ImageView) scope.findViewById(R.id.iv_g_number_badge);
        RelativeLayout layout = scope;
        ImageView imageView = (ImageView) layout.findViewById(R.id.show_message_ui_join_bg);
        holder.rootLayout = scope;
        holder.maxWidth = iso;
        holder.duration = index;
        return holder;
    }

    public CustomShowMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomShowMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setActivity(TelraFenActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the handler, the three rows and their holders; these must exist before any gift is
     * posted or shown.
     */
    public final void init(Context context) {
        this.context=context;
        imageLoader = ImageLoader.getInstance(context);
        messageHandler = new GiftMessageHandler(1);
        messageHandler.viewRef=new WeakReference<CustomShowMessageView>(this);


        // Row step used by the push-up animations; for example, at density 2 this is 120 px.
        rowHeight = AppUtils.dpToPx(context, 60.0f);
        // All three rows come from the same layout and are pinned to the parent's bottom, so they
        // overlap until translate animations offset them.
        messageRow0 = (RelativeLayout) View.inflate(context, R.layout.show_message_ui_award_item_with_service, null);
        messageRow1 = (RelativeLayout) View.inflate(context, R.layout.show_message_ui_award_item_with_service, null);
        messageRow2 = (RelativeLayout) View.inflate(context, R.layout.show_message_ui_award_item_with_service, null);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        addView(messageRow0, param);
        // Each row gets its own copy of the params, so a change to one row's params does not reach
        // the others.
        addView(messageRow1, new RelativeLayout.LayoutParams(param));
        addView(messageRow2, new RelativeLayout.LayoutParams(param));
        // Rows start hidden, and showNewMessage's search for a free row relies on unused rows
        // reporting isShown() as false.
        messageRow0.setVisibility(View.GONE);
        messageRow1.setVisibility(View.GONE);
        messageRow2.setVisibility(View.GONE);

        pendingMessages = new ArrayList<>();

        messageHolders = new ArrayList<>();
        // Initial slots 0, -1 and -2 order the rows from bottom to top, and the codes 1, 2 and 3
        // keep each row's delayed messages apart.
        messageHolders.add(createHolder(messageRow0, 0, 1));
        messageHolders.add(createHolder(messageRow1, -1, 2));
        messageHolders.add(createHolder(messageRow2, -2, 3));

        // Background looper thread; it is quit on detach and restarted on attach.
        animationThread = new HandlerThread("MessageAnimation");
        animationThread.start();
        new Handler(this.animationThread.getLooper());
        // The pulse curves are built once here and reused by updateExistingGift for every combo
        // update.
        android.animation.PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1.5f, 0.5f, 1f);
        android.animation.PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1.5f, 0.5f, 1f);
        scaleXValues =scaleX;
        scaleYValues=scaleY;

        // Cached so that playEntryAnimation plays the sound only for awards sent by the logged-in
        // user.
        selfUserId= AppUtils.getLoginInfo().getUserId();

        }

    /**
     * Posts a new CatchData filled by copyData as message 6, rather than the caller's own
     * instance.
     */
    public final synchronized void postGiftMessage(CatchData catchData) {
        Message message = Message.obtain();
        CatchData copy = new CatchData();
        copy.copyData(catchData);
        message.what = 6;
        message.obj = copy;
        messageHandler.sendMessage(message);
    }

    /**
     * Returns true when the message merged into a visible row, so no new banner is needed. Only
     * combo (getIsLian 1) and lucky-award messages can merge, matched on sender uid in
     * paddingRight and gift id in paddingLeft. Every matching row is updated, not just the first.
     */
    public final boolean updateExistingGift(CatchData catchData) {
        if (catchData.getIsLian() == 1 || catchData.isLucyGiftAwardMsg()) {
            boolean result = false;
            for (int i = DEFAULT_INDEX; i < this.messageHolders.size(); i++) {
                if (this.messageHolders.get(i).rootLayout.isShown() && catchData.getFromUid() == messageHolders.get(i).paddingRight) {
                    if (catchData.getGiftId() == messageHolders.get(i).paddingLeft) {
                        if (catchData.getIsLian() == 1) {
                            Log.d("CustomShowMessageView", "checkLian: " + catchData);
                            MessageItemViews messageItemViews = this.messageHolders.get(i);
                            // type holds the running gift count; for example, a row showing 5 that
                            // receives a combo of 3 now shows 8 and pulses.
                            messageItemViews.type += catchData.getGiftCount();
                            this.messageHolders.get(i).nameView.setText(SpanUtils.buildDigitSpans("" + this.messageHolders.get(i).type));
                            ObjectAnimator.ofPropertyValuesHolder(messageHolders.get(i).nameView, this.scaleXValues, this.scaleYValues).setDuration(200).start();
                        } else {
                            Log.d("CustomShowMessageView", "checkLian 幸运礼物中奖: " + catchData);
                            // A lucky-award hit on a matching row goes to showAwardRewards, which
                            // queues it if that row is busy.
                            showAwardRewards(messageHolders.get(i), catchData);
                        }
                        // Rearming the delay keeps an updated row up for another 3 s from this
                        // update.
                        setHideDelay(messageHolders.get(i));
                        result = true;
                    }
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Takes the first hidden row, or row 0 when all three are shown (its content is then
     * overwritten). It moves that row to index 0 by adjacent swaps, sliding each row it passes one
     * rowHeight upward.
     */
    public final void showNewMessage(CatchData catchData) {
        int firstHidden = DEFAULT_INDEX;
        while (true) {
            if (firstHidden >= this.messageHolders.size()) {
                firstHidden = DEFAULT_INDEX;
                break;
            } else if (!this.messageHolders.get(firstHidden).rootLayout.isShown()) {
                break;
            } else {
                firstHidden++;
            }
        }
        // For example, with rows A (slot 0) and B (slot -1) shown and C (slot -2) hidden: at row
        // 2, C and B swap and B slides from -1 to -2 rows; at row 1, C and A swap and A slides
        // from 0 to -1; C ends at index 0.
        for (int row = firstHidden; row > 0; row--) {
            MessageItemViews itemView = this.messageHolders.get(row);
            this.messageHolders.set(row, this.messageHolders.get(row - 1));
            this.messageHolders.set(row - 1, itemView);

            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (this.messageHolders.get(row).maxWidth * this.rowHeight), (float) (this.messageHolders.get(row).maxWidth * this.rowHeight - this.rowHeight));
            translateAnimation.setDuration((long) 500);
            // fillAfter keeps each row at its moved position, because the views themselves stay
            // aligned to the parent's bottom.
            translateAnimation.setFillAfter(true);
            messageHolders.get(row).rootLayout.startAnimation(translateAnimation);
            (this.messageHolders.get(row)).maxWidth--;
            (this.messageHolders.get(row - 1)).maxWidth++;
        }
        (this.messageHolders.get(DEFAULT_INDEX)).maxWidth = DEFAULT_INDEX;


        MessageItemViews messageHolder = this.messageHolders.get(DEFAULT_INDEX);

        GlideImageLoader imageLimager = ManagerHolder.manager.getOrCreateInstance();
        imageLimager.loadUrl(catchData.getHeadUrl(), messageHolder.iconView);
        messageHolder.iconView.setOnClickListener(new ActionClickListener(this, catchData, 11));
        messageHolder.titleView.setText(catchData.getNickName());
        // The count is shown only for positive counts, and type 13 hides it regardless.
        if (catchData.getGiftCount() > 0) {
            messageHolder.nameView.setText(SpanUtils.buildDigitSpans("" + catchData.getGiftCount()));
            messageHolder.nameView.setVisibility(View.VISIBLE);
        } else {
            messageHolder.nameView.setVisibility(View.GONE);
        }
        if (catchData.getType() == 13) {
            messageHolder.nameView.setVisibility(View.GONE);
        }
        imageLoader.displayImage(catchData.getContentUrl(), messageHolder.avatarView);
        if (!TextUtils.isEmpty(catchData.getTo_nickname())) {
            messageHolder.messageView.setVisibility(View.VISIBLE);
            messageHolder.messageView.setText(catchData.getTo_nickname());
        } else {
            messageHolder.messageView.setVisibility(View.GONE);
        }

        // Every type sets the subtitle from getTextTag and only the background differs, with
        // lord_lucy used for any unlisted type.
        switch (catchData.getType()) {
            case 1:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.lucy);
                break;
            case 2:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.noble_guider);
                break;
            case 3:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.god_lucy_bg);
                break;
            case 9:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.awesome);
                break;
            case 10:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.mystical_crystal);
                break;
            case 13:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.summon);
                break;
            case 22:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.show_mystery_guardian);
                break;
            case 23:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.show_st_tag);
                break;
            case 24:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.show_sw_tag);
                break;
            default:
                messageHolder.subtitleView.setText(catchData.getTextTag());
                messageHolder.containerLayout.setBackgroundResource(R.drawable.lord_lucy);
                break;
        }
        // These three fields are what updateExistingGift later matches and increments: gift id,
        // sender uid and current count.
        messageHolder.paddingLeft = catchData.getGiftId();
        messageHolder.paddingRight = catchData.getFromUid();
        messageHolder.type = catchData.getGiftCount();

        MessageItemViews fromHolder = this.messageHolders.get(DEFAULT_INDEX);
        isAnimating = true;
        // Lucky-award rewards are built before the enter animation starts; for any other message
        // this call changes nothing.
        showAwardRewards(fromHolder, catchData);
        // Right-to-left layouts use a different enter animation.
        Animation enterAnimation = Utils.isRtl() ? AnimationUtils.loadAnimation(context, R.anim.g_message_enter) : AnimationUtils.loadAnimation(context, R.anim.show_joinroom_in_anim);
        fromHolder.rootLayout.startAnimation(enterAnimation);
        enterAnimation.setAnimationListener(new MessageShowAnimationListener(this, fromHolder));

        fromHolder.rootLayout.setVisibility(View.VISIBLE);
        // Starts this row's 3 s delayed message; displayCount then counts the banner.
        setHideDelay(messageHolders.get(DEFAULT_INDEX));
        displayCount++;

    }

    /**
     * Removes any pending message with this row's code before posting a new one 3000 ms out, so
     * repeated calls restart the countdown instead of stacking. Rows never cancel each other
     * because their codes differ.
     */
    private void setHideDelay(MessageItemViews holder) {
        this.messageHandler.removeMessages(holder.duration);
        Message message = new Message();
        message.what = holder.duration;
        message.obj = holder;
        this.messageHandler.sendMessageDelayed(message, 3000);
    }

    /**
     * Builds the reward tag for lucky-award messages only; any other message, or null, is ignored.
     * While the row's visible flag is set, the award is queued in items instead of shown.
     */
    public final synchronized void showAwardRewards(MessageItemViews holder, CatchData catchData) {
        if (catchData != null) {
            if (catchData.isLucyGiftAwardMsg()) {
                if (holder.visible) {
                    holder.items.add(catchData);
                    return;
                }
                // reward_nums and reward_times are read pairwise up to the shorter array, and
                // within a tier the last pair wins. For example, times [5, 50, 200] with nums [1,
                // 2, 3] give low "5" plus the every_time label plus " x1", mid "50 x2" and high
                // "200 x3".
                int count = Math.min(catchData.getReward_nums().length(), catchData.getReward_times().length());
                String highReward = "";
                String midReward = "";
                String lowReward = "";
                for (int i = 0; i < count; i++) {
                    int times = catchData.getReward_times().optInt(i);
                    int nums = catchData.getReward_nums().optInt(i);
                    String timesLabel = MessageFormatter.getString(R.string.every_time) + " x";
                    // Tiers: 100 or more is high, 20 to 99 is mid, and below 20 is low.
                    if (times >= 100) {
                        highReward = times + " x" + nums;
                    } else if (times >= 20) {
                        midReward = times + " x" + nums;
                    } else {
                        lowReward = times + timesLabel + nums;
                    }
                }
                // The low tier goes to the small times text, which is shown only when the tier is
                // present.
                if (!TextUtils.isEmpty(lowReward)) {
                    holder.timeView.setVisibility(View.VISIBLE);
                    holder.timeView.setText(lowReward);
                } else {
                    holder.timeView.setVisibility(View.GONE);
                }
                // With both high and mid present, high goes to bodyView and mid to countView, and
                // then the tag animates.
                if (!TextUtils.isEmpty(highReward) && !TextUtils.isEmpty(midReward)) {
                    holder.bodyView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.VISIBLE);
                    holder.bodyView.setText(highReward);
                    holder.countView.setText(midReward);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    playEntryAnimation(holder, catchData);
                } else if (TextUtils.isEmpty(highReward) && TextUtils.isEmpty(midReward)) {
                    holder.contentLayout.setVisibility(View.GONE);
                    if (holder.items.size() > 0) {
                        holder.visible = true;
                        delayedTask = new DispatchTask(this, holder, 14);
                        postDelayed(delayedTask, 200);
                    }
                } else {
                    // With exactly one of high and mid, whichever exists is shown alone in
                    // bodyView.
                    if (TextUtils.isEmpty(highReward)) {
                        highReward = midReward;
                    }
                    holder.bodyView.setVisibility(View.VISIBLE);
                    holder.countView.setVisibility(View.GONE);
                    holder.bodyView.setText(highReward);
                    holder.contentLayout.setVisibility(View.VISIBLE);
                    playEntryAnimation(holder, catchData);
                }
            }
        }
    }

    /**
     * Marks the row busy so later awards queue, rearms its 3 s delay, and runs two animations. The
     * tag scales from 3 down to 1, up to 1.2 and back to 1 over 500 ms with CatchAnimatorListener
     * attached. The badge rotates from 0 to 180 degrees over 1 s, and each call replaces
     * rotationAnimator.
     */
    public final void playEntryAnimation(final MessageItemViews holder, final CatchData catchData) {
        holder.visible = true;
        setHideDelay(holder);
        android.animation.PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 3f, 1f, 1.2f, 1.0f);
        android.animation.PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 3f, 1f, 1.2f, 1.0f);
        android.animation.PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 180.0f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.contentLayout, scaleX, scaleY);
        scaleAnimator.setDuration(500L);
        scaleAnimator.addListener(new CatchAnimatorListener(this, holder, catchData));
        scaleAnimator.start();
        this.rotationAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.badgeView, rotation);
        this.rotationAnimator.setDuration(1000L);
        ObjectAnimator repeatAnimator = this.rotationAnimator;
        repeatAnimator.setRepeatMode(ObjectAnimator.RESTART);
        this.rotationAnimator.addListener(new RotationAnimatorListener());
        ObjectAnimator startAnimator = this.rotationAnimator;
        startAnimator.start();
        // The sound plays only for the current user's own awards. The player is created on first
        // use and later restarted from the beginning with seekTo(0).
        if (catchData.getFromUid() == selfUserId) {
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this.context, R.raw.caughtanim);
                try {
                    this.mediaPlayer.prepare();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                this.mediaPlayer.setLooping(false);
                this.mediaPlayer.start();
                return;
            }
            this.mediaPlayer.seekTo(0);
            this.mediaPlayer.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the looper thread when the view is attached again after a detach has quit it.
        if (animationThread == null || !animationThread.isAlive()) {
            animationThread = new HandlerThread("MessageAnimation");
            animationThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quits the looper thread and frees the audio player; nulling the field makes
        // playEntryAnimation create a new player next time.
        if (animationThread != null) {
            animationThread.quit();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
