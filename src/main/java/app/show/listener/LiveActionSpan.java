/*
 * Handles taps on clickable text in the live room. The fragment mode runs a room action chosen by
 * step, and the other mode opens a user profile popup on the activity. Each path, once it acts,
 * marks the activity's live show fragment as network ready. Drawing leaves the text without an
 * underline. The class also implements View.OnClickListener, so the same object can be set
 * directly on a view.
 */
package app.show.listener;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import chat.TalkMessageHelper;
import com.elbetix.show.fragment.YJLiveShowFragment;
import com.showself.ui.show.TelraFenActivity;
import com.showself.utils.Utils;
import app.chat.model.ChatMessageItem;

import java.util.ArrayList;

/**
 * One span type serves two hosts, chosen by mode. Mode 0 drives a YJLiveShowFragment, with step 1,
 * 2 or 3 picking the action. Any other mode treats owner as an TelraFenActivity and passes step
 * to its profile popup.
 */
public final class LiveActionSpan extends ClickableSpan implements View.OnClickListener {
    /**
     * Fixed at construction: the fragment constructor sets 0 and the no-argument constructor sets
     * 1.
     */
    public final int mode;
    public Object owner;
    /**
     * In mode 0 only 1, 2 and 3 pick an action. Any other value does nothing but still sets the
     * network-ready flag.
     */
    public int step;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                YJLiveShowFragment fragment = (YJLiveShowFragment) this.owner;
                // A fast repeat tap, or a fragment whose activity or room info is not set yet,
                // turns the whole tap into a no-op, and the network-ready flag is not set either.
                if (!Utils.isFastClick() && fragment.liveActivity != null && fragment.liveActivity.baseRoomInfo != null) {
                    if (this.step == 1) {
                        // Step 1 acts only when the room relation is 0 or 1; any other relation
                        // leaves the room untouched.
                        if (fragment.liveActivity.baseRoomInfo.getRelation() == 0 || fragment.liveActivity.baseRoomInfo.getRelation() == 1) {
                            fragment.liveActivity.requestFaceEffect();
                            // The chat rewrite below runs only when the public message list has
                            // items and both nameBuilder and contentBuilder are non-empty.
                            if (fragment.publicMsgManager != null && !(fragment.publicMsgManager.adapter == null ? null : fragment.publicMsgManager.adapter.items).isEmpty() && !TextUtils.isEmpty(fragment.nameBuilder) && !TextUtils.isEmpty(fragment.contentBuilder)) {
                                ArrayList items = fragment.publicMsgManager.adapter == null ? null : fragment.publicMsgManager.adapter.items;
                                int size = items.size();
                                for (int i = 0; i < size; i++) {
                                    ChatMessageItem chatMessageItem = (ChatMessageItem) items.get(i);
                                    // A match is a flagged message whose first content part equals
                                    // nameBuilder. All of its parts are replaced by the single
                                    // contentBuilder.
                                    if (chatMessageItem.flagged && chatMessageItem.contents != null && !chatMessageItem.contents.isEmpty() && ((SpannableStringBuilder) chatMessageItem.contents.get(0)).equals(fragment.nameBuilder)) {
                                        ArrayList arrayList = new ArrayList();
                                        arrayList.add(fragment.contentBuilder);
                                        chatMessageItem.contents = arrayList;
                                        TalkMessageHelper talkMessageHelper = fragment.publicMsgManager;
                                        // Each match scrolls to the newest message, redraws the
                                        // whole list and resets the helper, so several matches
                                        // repeat all three steps.
                                        talkMessageHelper.recyclerView.smoothScrollToPosition(talkMessageHelper.adapter.items.size() - 1);
                                        talkMessageHelper.adapter.notifyDataSetChanged();
                                        talkMessageHelper.resetState();
                                    }
                                }
                            }
                        }
                    } else if (this.step == 2) {
                        // Step 2 clears the first-enter flag, hides the bottom bar with the
                        // anim_0040 animation and tells the input bar the bar is gone.
                        fragment.liveActivity.isFirstEnter = false;
                        fragment.hideBottomBar(false);
                        Animation animation = AnimationUtils.loadAnimation(fragment.hostActivity, R.anim.anim_0040);
                        fragment.bottomBarLayout.startAnimation(animation);
                        fragment.bottomBarLayout.setVisibility(View.GONE);
                        fragment.liveActivity.inputBar.onBottomBarHidden();
                    } else if (this.step == 3) {
                        fragment.liveActivity.openGiftPanel();
                    }
                    // Runs after any step, including one that did nothing, as long as the guard
                    // above passed.
                    if (fragment.liveActivity.liveShowFragment != null) {
                        fragment.liveActivity.liveShowFragment.isNetworkReady = true;
                    }
                }
                return;
            default:
                TelraFenActivity telraFenActivity = (TelraFenActivity) this.owner;
                // The step value is handed straight to the popup with no range check.
                telraFenActivity.showUserProfilePopup(this.step);
                if (telraFenActivity.liveShowFragment != null) {
                    telraFenActivity.liveShowFragment.isNetworkReady = true;
                    return;
                }
                return;
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // super is not called, so ClickableSpan's default link colour is not applied either; the
        // text keeps its normal paint colour with the underline turned off.
        switch (this.mode) {
            case 0:
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.setUnderlineText(false);
                return;
        }
    }

    /**
     * The no-argument constructor leaves owner null and step 0. An TelraFenActivity must be
     * assigned to owner before any click.
     */
    public LiveActionSpan() {
        this.mode = 1;
    }

    public LiveActionSpan(YJLiveShowFragment fragment, int step) {
        this.mode = 0;
        this.owner = fragment;
        this.step = step;
    }
}
