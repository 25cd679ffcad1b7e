/*
 * Drives a room's PK overlay. bindPkInfo fills both anchors' names, avatars and win badges, sets
 * the score bar to half width and starts the main clock. updateScores then resizes the bar and
 * refreshes both contributor lists. showFirstUserAndGifts shows a first-user banner and, to that
 * user only, a punish gift popup with its own countdown. endPk cancels every timer and hides the
 * overlay. The timers, popup, pk id and selected gift id are public state shared with the timer
 * and listener classes. Views and id arrays are used without null checks, so they must be assigned
 * before any method runs.
 */
package app.valdania;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import app.volley.ImageLoader;
import com.elbetix.basehttp.BaseHttpRequest;
import com.elbetix.basehttp.ResponseParser;
import com.elbetix.domain.LoginResultInfo;
import com.elbetix.domain.PKARInfo;
import com.elbetix.domain.PKAnchorInfo;
import com.elbetix.domain.PKInfo;
import com.elbetix.domain.RoomPkJinzhuBean;
import com.elbetix.event.NewsClickEvent;
import com.elbetix.rsparser.ResourceManager;
import com.elbetix.ui.activity.ShowSelfApp;
import com.elbetix.utils.AppUtils;
import com.elbetix.utils.ImageViewListener;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;

import quickadapter.ContributeListUpdater;
import app.telrafen.ui.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import app.image.ImageConfig;
import imageloader.ImageLoadRequest;
import app.show.listener.AudioPlayer;
import app.dialog.TaggedHolder;
import app.pk.PkRankAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PkController implements View.OnClickListener {
    public TelraFenActivity activity;

        public ImageLoader imageLoader;
        /**
         * Countdown of the punish popup (PkCountDownTimer mode 0). The punish button cancels it
         * and endPk cancels it.
         */
        public PkCountDownTimer countdownTimer;

        /**
         * Banner timer (PkCountDownTimer mode 1), which hides firstUserLayout when it finishes.
         */
        public PkCountDownTimer displayTimer;
        /**
         * Main PK clock. bindPkInfo cancels any previous clock before replacing it, so at most one
         * runs through this field.
         */
        public PkClockTimer clockTimer;
        public LoginResultInfo loginInfo;
        public DialogHelper popup;
        /**
         * Sent in every request path and as the pkid form field, so it must be assigned before
         * sendPkAction or the punish request runs.
         */
        public int pkId;
        /**
         * Set by bindPkInfo from the anchor whose room differs from the activity's. While it is 0,
         * the avatar click does nothing.
         */
        public int opponentRoomId;
        /**
         * Gift id sent with the punish request. It starts at the first listed gift and changes on
         * slot clicks.
         */
        public int selectedGiftId;

        public RelativeLayout pkInfoLayout;
        public RelativeLayout statusLayoutA;
        public RelativeLayout statusLayoutB;
        public RelativeLayout statusLayoutC;

        public RelativeLayout selfWinLayout;
        public TextView selfWinText;
        public RelativeLayout opponentWinLayout;
        public TextView opponentWinText;

        public ImageView selfAvatarView;
        public ImageView opponentAvatarView;
        public TextView selfNameText;
        public TextView opponentNameText;

        public ImageView scoreBar;
        /**
         * Shared by bindPkInfo and updateScores, which change only its width and reapply it to
         * scoreBar.
         */
        public RelativeLayout.LayoutParams barLayoutParams;
        /**
         * The width the bar has at scale 6. bindPkInfo's half width matches scale 3.
         */
        public int barMaxWidth;
        /**
         * Upper bound for the bar scale. updateScores keeps it when the own side leads by this
         * ratio or more, or when the opponent has 0.
         */
        public float barScale;
        public ImageView statusIconLeft;
        public ImageView statusIconRight;
        public ImageView statusIconCenter;
        public TextView selfScoreText;
        public TextView opponentScoreText;

        public PkRankAdapter selfContributeAdapter;
        public PkRankAdapter opponentContributeAdapter;

        public ImageView pkLevelIcon;
        public TextView countdownText;

        public Handler uiHandler;
        public Handler delayHandler;

        public ImageView soonIcon;
        /**
         * When true, PkClockTimer does not show soonIcon. endPk sets it back to false.
         */
        public boolean soonIconShown;
        public ImageView endIcon;
        public RelativeLayout firstUserLayout;
        public ImageView firstUserAvatar;
        public TextView firstUserName;
        public LottieAnimationView lottieView;

        /**
         * Slot layouts, dividers and icons of the current popup, refilled from the newly inflated
         * view each time showFirstUserAndGifts builds one.
         */
        public ArrayList giftLayouts;
        public ArrayList giftDividers;
        public TextView punishButton;
        public TextView tipText;
        public ArrayList giftSelectIcons;
        /**
         * Must be a PkClickListener with a non-zero mode so that slot and punish clicks reach its
         * popup handling.
         */
        public PkClickListener giftClickListener;

        /**
         * Parallel id arrays for the popup slots. Icons and dividers are looked up by slot index,
         * so giftIconIds and giftMarkIds need at least as many entries as giftLayoutIds, and at
         * least one slot must exist.
         */
        public int[] giftLayoutIds;
        public int[] giftIconIds;
        public int[] giftMarkIds;

    /**
     * Pads a contributor list in place with empty beans up to three entries, so a list of one
     * becomes three; lists of three or more stay unchanged. updateScores passes the PKAnchorInfo's
     * own list, so that object is modified.
     */
    public static void padContributeList(List list) {
        if (list.isEmpty()) {
            list.add(new RoomPkJinzhuBean());
            list.add(new RoomPkJinzhuBean());
            list.add(new RoomPkJinzhuBean());
            return;
        }
        if (list.size() == 1) {
            list.add(new RoomPkJinzhuBean());
            list.add(new RoomPkJinzhuBean());
        } else if (list.size() == 2) {
            list.add(new RoomPkJinzhuBean());
        }
    }

    /**
     * Does nothing when there is no popup or it is not showing, so callers can call it without
     * checking.
     */
    public final void dismissPopup() {
        DialogHelper dialog = this.popup;
        if (dialog != null && dialog.isShowing()) {
            this.popup.dismiss();
        }
    }

    /**
     * Tears down the overlay. PkClockTimer calls it when a clock built with endOnFinish finishes.
     */
    public final void endPk() {
        // The timers are cancelled first so that none of them ticks or finishes later against
        // hidden views or a closed popup.
        CountDownTimer countDownTimer = this.clockTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.clockTimer = null;
        }

        CountDownTimer countDownTimer2 = countdownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countdownTimer = null;
        }
        CountDownTimer countDownTimer3 = displayTimer;
        if (countDownTimer3 != null) {
            countDownTimer3.cancel();
            displayTimer = null;
        }
        dismissPopup();
        TelraFenActivity telraFenActivity = this.activity;
        // Audio is stopped only on the streaming side and only while the player reports playing;
        // its flag is then cleared to match.
        if (telraFenActivity.isPushStream) {
            AudioPlayer audioPlayer = telraFenActivity.liveFragment;
            if (audioPlayer != null && audioPlayer.playing) {
                audioPlayer.controller.stop();
                audioPlayer.playing = false;
            }
        }
        // The exit animation is attached before hiding, and only when the layout was visible.
        if (statusLayoutA.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(telraFenActivity, R.anim.anim_0040);
            statusLayoutA.setAnimation(anim);
            anim.start();
        }
        pkInfoLayout.setVisibility(View.GONE);
        statusLayoutA.setVisibility(View.GONE);
        statusLayoutB.setVisibility(View.GONE);
        statusLayoutC.setVisibility(View.GONE);
        firstUserLayout.setVisibility(View.GONE);
        soonIcon.setVisibility(View.GONE);
        endIcon.setVisibility(View.GONE);
        // Reset so that the next PK's clock can show soonIcon again.
        soonIconShown = false;
        // Both events are posted after every view is hidden; the second carries FALSE for the PK
        // icon update.
        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.END_PK));
        EventBus.getDefault().post(new NewsClickEvent(NewsClickEvent.Type.UPDATE_PK_ICON, Boolean.FALSE));
    }

    /**
     * Maps action to a request path: 1 close, 2 apply, 3 accept, 4 refuse another anchor's PK. The
     * pk id and session token are sent as form fields.
     */
    public final void sendPkAction(int action) {
        TaggedHolder h = new TaggedHolder(TaggedHolder.KIND_PARAMS);
        h.putIntParam(pkId, "pkid");
        h.putStringParam("accessToken", loginInfo.getSessionId());

        String url = "";
        if (action == 1) {
            url = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "gamew/pk/%d/close/pk", pkId));
        } else if (action == 2) {
            url = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "gamew/pk/%d/apply/other/pk", pkId));
        } else if (action == 3) {
            url = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "gamew/pk/%d/accept/other/pk", pkId));
        } else if (action == 4) {
            url = BaseHttpRequest.getApiUrl(1, String.format(Locale.ROOT, "gamew/pk/%d/refuse/other/pk", pkId));
        }
        // The response goes to a ValdaNiaListener that receives the same action code.
        new BaseHttpRequest(url, h, new ResponseParser(ResponseParser.HTTP_PARSER_HASH_MAP_TYPE), activity).requestMultipartPost(new ValdaNiaListener(this, action));
    }

    /**
     * fromAr chooses whether both durations come from this PKInfo or from ResourceManager
     * defaults. The banner and the popup each have their own conditions, so a call may show either
     * one, both or neither.
     */
    public final void showFirstUserAndGifts(PKInfo info, boolean fromAr) {
        TelraFenActivity activity = this.activity;
        ImageLoader imageLoader = this.imageLoader;
        int displaySeconds;
        int countdownSeconds;
        if (fromAr) {
            displaySeconds = info.getFirstUserDisplaySeconds();
            countdownSeconds = info.getFirstUserCountDownSeconds();
        } else {
            displaySeconds = ResourceManager.getFirstUserDisplay();
            countdownSeconds = ResourceManager.getFirstUserCountDownSeconds();
        }
        // The banner needs a positive display time and a first user id above 0. Its timer is
        // restarted here; for example, 5 display seconds hide it 5000 ms after this call.
        if (displaySeconds > 0 && info.getFirstUid() > 0) {
            String avatar = info.getFirstAvatar();
            ImageView iv = firstUserAvatar;
            imageLoader.displayImage(avatar, iv, new ImageViewListener(iv));
            firstUserName.setText(info.getFirstNickname());
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_003f);
            firstUserLayout.startAnimation(anim);
            firstUserLayout.setVisibility(View.VISIBLE);
            CountDownTimer timer = displayTimer;
            if (timer != null) {
                timer.cancel();
                displayTimer = null;
            }
            PkCountDownTimer t = new PkCountDownTimer(this, displaySeconds * 1000, 1);
            displayTimer = t;
            t.start();
        }
        // The popup needs a positive countdown, the feature switch on, and a first user equal to
        // the logged-in user; otherwise the method returns here.
        if (countdownSeconds <= 0 || !ResourceManager.getFirstUserCountDownEnable()) {
            return;
        }
        int currentUid = info.getFirstUid();
        ShowSelfApp.getInstance();
        int myUid = AppUtils.getLoginInfo().getUserId();
        if (currentUid != myUid) {
            return;
        }
        PkClickListener listener = this.giftClickListener;
        ArrayList dividers = this.giftDividers;
        ArrayList iconIds = this.giftSelectIcons;
        // Any open popup is dismissed before the field is replaced, so no earlier dialog stays on
        // screen without a reference.
        dismissPopup();
        this.popup = new DialogHelper();
        this.popup.cancelable = false;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_pk_controller_show_first_user_and_gifts, null);

        // The shared lists are cleared and refilled from this view, so PkClickListener and the
        // countdown act on the new dialog's views.
        ArrayList layouts = this.giftLayouts;
        layouts.clear();
        for (int i = 0; i < this.giftLayoutIds.length; i++) {
            LinearLayout v = (LinearLayout) dialogView.findViewById(this.giftLayoutIds[i]);
            layouts.add(v);
        }
        iconIds.clear();
        for (int i = 0; i < this.giftIconIds.length; i++) {
            ImageView v = (ImageView) dialogView.findViewById(this.giftIconIds[i]);
            iconIds.add(v);
        }
        dividers.clear();
        for (int i = 0; i < this.giftMarkIds.length; i++) {
            View v = dialogView.findViewById(this.giftMarkIds[i]);
            dividers.add(v);
        }
        this.punishButton = (TextView) dialogView.findViewById(R.id.punish_button);
        this.tipText = (TextView) dialogView.findViewById(R.id.tip_text_0881);

        // Every slot starts hidden, with the unselected background and a default image. Slot 0
        // then gets the selected background to match the gift preselected below.
        for (int i = 0; i < layouts.size(); i++) {
            ((LinearLayout) layouts.get(i)).setVisibility(View.GONE);
            ((ImageView) iconIds.get(i)).setBackgroundResource(R.drawable.drawable_0470);
            ((ImageView) iconIds.get(i)).setImageResource(R.drawable.drawable_01e2);
        }
        ((ImageView) iconIds.get(0)).setBackgroundResource(R.drawable.drawable_046f);
        for (int i = 0; i < dividers.size(); i++) {
            ((View) dividers.get(i)).setVisibility(View.GONE);
        }

        ArrayList<PKARInfo> arGifts = ResourceManager.getPKARList();
        // The dialog and its countdown start only when the gift list is non-empty. With no gifts,
        // the new DialogHelper is kept but never shown.
        if (arGifts != null && arGifts.size() > 0) {
            // Slots are shown only for the gifts present, up to the slot count. For example, 2
            // gifts and 4 slots leave slots 2 and 3 hidden.
            for (int i = 0; i < arGifts.size() && i < layouts.size(); i++) {
                ((LinearLayout) layouts.get(i)).setVisibility(View.VISIBLE);
                ((View) dividers.get(i)).setVisibility(View.VISIBLE);
                ((LinearLayout) layouts.get(i)).setTag(Integer.valueOf(arGifts.get(i).getGiftid()));
                ((LinearLayout) layouts.get(i)).setOnClickListener(listener);
                imageLoader.displayImage(arGifts.get(i).getUrl(), (ImageView) iconIds.get(i), new ImageViewListener((ImageView) iconIds.get(i)));
            }
            // This default makes a punish press without any slot click send the gift highlighted
            // in slot 0.
            selectedGiftId = arGifts.get(0).getGiftid();
            this.punishButton.setOnClickListener(listener);

            popup.showDialogWithAnimation(this.activity, dialogView, Gravity.CENTER, AppUtils.dpToPxDefault(285.0F), AppUtils.dpToPxDefault(295.0F), R.style.WindowAnim_02e9);

            CountDownTimer timer = countdownTimer;
            if (timer != null) {
                timer.cancel();
                countdownTimer = null;
            }
            // Mode 0 rewrites tipText every second and dismisses the popup at the end. For
            // example, 10 countdown seconds give a 10000 ms timer.
            PkCountDownTimer t2 = new PkCountDownTimer(this, countdownSeconds * 1000, 0);
            countdownTimer = t2;
            t2.start();
        }
    }

    /**
     * Shows a two-button dialog with an empty title, where text is the confirm label. The listener
     * receives the action code in the same way as in sendPkAction.
     */
    public final void showConfirmDialog(int action, String message, String text, String cancelBtn) {
        TelraFenActivity activity = this.activity;
        String title = "";
        int cancelColor = activity.getResources().getColor(R.color.color_0089);
        String confirmBtn = text;
        int confirmColor = activity.getResources().getColor(R.color.color_008a);
        Utils.showCustomDialog(activity, title, message, cancelBtn, cancelColor, confirmBtn, confirmColor, new ValdaNiaListener(this, action), true);
    }

    /**
     * Takes each anchor's score and contributors. The anchor whose room is the activity's is the
     * own side (totalDiff) and any other anchor is the opponent (totalSame). If several others are
     * listed, the last one wins.
     */
    public final void updateScores(ArrayList list) {
        if (list != null && list.size() > 0) {
            int totalDiff = 0;
            int totalSame = 0;
            for (int i = 0; i < list.size(); i++) {
                PKAnchorInfo info = (PKAnchorInfo) list.get(i);
                if (info.getRoomId() == this.activity.roomId) {
                    totalDiff = info.getMoney();
                    List<RoomPkJinzhuBean> selfContributes = info.userContributes;
                    padContributeList(selfContributes);
                    // Only the own list is reversed, and only after padding. So [a] becomes [a,
                    // empty, empty] and then [empty, empty, a], while the opponent list keeps its
                    // order.
                    Collections.reverse(selfContributes);
                    selfContributeAdapter.setList(selfContributes);
                } else {
                    totalSame = info.getMoney();
                    ContributeListUpdater cl = opponentContributeAdapter;
                    List<RoomPkJinzhuBean> opponentContributes = info.userContributes;
                    padContributeList(opponentContributes);
                    cl.setList(opponentContributes);
                }
            }
            // the bar width is scale / 6 of the full width, scale ranges from 1 to barScale
            float scale = barScale;
            // When both scores are 0 the bar keeps its current width, which is half width after
            // bindPkInfo.
            if (totalDiff != 0 || totalSame != 0) {
                // For an own lead, 300 against 100 with barScale 5 gives a ratio of 3, so the
                // scale is 300*6/400 = 4.5 and the bar takes 0.75 of barMaxWidth.
                if (totalDiff > totalSame) {
                    if (totalSame != 0) {
                        float self = totalDiff;
                        float ratio = self / totalSame;
                        if (ratio < scale) {
                            scale = self * 6.0F / (totalDiff + totalSame);
                        } else if (!(ratio >= scale)) {
                            scale = 1.0F;
                        }
                    }
                } else if (totalDiff != 0) {
                    float self = totalDiff;
                    // For an opponent lead or a tie, 100 against 300 gives 300/100 = 3, below
                    // barScale 5, so the scale is 600/400 = 1.5 and the bar is a quarter of the
                    // width. A tie gives scale 3 and half width. A ratio at or above barScale
                    // drops the scale to 1.
                    if (totalSame / self < scale) {
                        scale = self * 6.0F / (totalDiff + totalSame);
                    } else {
                        scale = 1.0F;
                    }
                } else {
                    // An own score of 0 against a positive opponent score uses the minimum scale.
                    scale = 1.0F;
                }
                RelativeLayout.LayoutParams lp = barLayoutParams;
                // The width is scale sixths of barMaxWidth, truncated to an int.
                lp.width = (int) (scale * barMaxWidth / 6.0F);
                scoreBar.setLayoutParams(lp);
            }
            selfScoreText.setText("" + totalDiff);
            opponentScoreText.setText("" + totalSame);
        }
    }

    /**
     * duration goes straight to the clock as milliseconds. isGameOver picks a clock that ends the
     * PK when it finishes and may open the first-user popup. Otherwise the level icon is loaded
     * from the PK grade and the clock only counts down.
     */
    public final void bindPkInfo(PKInfo info, int duration, boolean isGameOver, boolean startFirstUserOnStart) {
        TelraFenActivity activity = this.activity;
        ArrayList<PKAnchorInfo> list = info.getPkAnchorInfoList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PKAnchorInfo anchor = list.get(i);
                // Anchors are split by room id as in updateScores. Win badges appear only for PK
                // type 1 with a positive win count; for example, 3 wins shows 3WIN.
                if (anchor.getRoomId() == activity.roomId) {
                    selfNameText.setText(anchor.getNickname());
                    ImageConfig.loader.loadUrl(anchor.getAvatar(), selfAvatarView);
                    if (info.getPkType() == 1 && anchor.getWinTimes() > 0) {
                        selfWinLayout.setVisibility(View.VISIBLE);
                        selfWinText.setText("" + anchor.getWinTimes() + "WIN");
                    } else {
                        selfWinLayout.setVisibility(View.GONE);
                    }
                } else {
                    opponentNameText.setText(anchor.getNickname());
                    // Read later by the avatar click, which enters this room.
                    opponentRoomId = anchor.getRoomId();
                    ImageConfig.loader.loadUrl(anchor.getAvatar(), opponentAvatarView);
                    if (info.getPkType() == 1 && anchor.getWinTimes() > 0) {
                        opponentWinLayout.setVisibility(View.VISIBLE);
                        opponentWinText.setText("" + anchor.getWinTimes() + "WIN");
                    } else {
                        opponentWinLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Each call attaches a new mode 0 listener in place of the previous one.
        opponentAvatarView.setOnClickListener(new PkClickListener(this, 0));
        // The old clock is cancelled before the field is reassigned, so two clocks from this
        // method never write countdownText at once.
        CountDownTimer timer = clockTimer;
        if (timer != null) {
            timer.cancel();
            clockTimer = null;
        }

        if (isGameOver) {
            statusIconLeft.setVisibility(View.GONE);
            statusIconCenter.setVisibility(View.GONE);
            statusIconRight.setVisibility(View.GONE);
            pkLevelIcon.setImageResource(R.drawable.drawable_0364);
            clockTimer = new PkClockTimer(this, duration, true, info.getPkType());
            if (startFirstUserOnStart) {
                // Passes fromAr true, so banner and popup timings come from this PKInfo instead of
                // ResourceManager.
                showFirstUserAndGifts(info, true);
            }
        } else {
            String backgroundUrl = ResourceManager.getPkLevelUrl(info.getPkGrade() + "");
            ImageView iv = pkLevelIcon;
            ImageLoadRequest request = new ImageLoadRequest(activity);
            request.url = backgroundUrl;
            request.playAnimation = false;
            request.imageView = iv;
            request.load();
            clockTimer = new PkClockTimer(this, duration, false, info.getPkType());
        }
        // A single start serves whichever branch created the clock.
        clockTimer.start();

        RelativeLayout.LayoutParams params = barLayoutParams;
        // Half width matches scale 3 in updateScores, an even bar until scores arrive.
        params.width = barMaxWidth / 2;
        scoreBar.setLayoutParams(params);
    }

    @Override
    public final void onClick(View view) {
        // Rapid repeat clicks are dropped before any request or dialog.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.id_021a) {
            // apply for a PK with another anchor
            sendPkAction(2);
        } else if (id == R.id.id_028d) {
            // ask before closing the PK
            showConfirmDialog(1, Utils.getString(R.string.string_04bb), Utils.getString(R.string.string_02bf), Utils.getString(R.string.string_0260));
        }
    }
}
