/*
 * Popup that offers a like for one user at a time, taken from the pendingUids queue. showNext
 * takes the head of the queue, shows the view only while it is not already visible, and posts a
 * delayed task on hideHandler. Both buttons cancel that task and hide the view. The like button
 * sends a single request carrying roomId and uid through the hosting context, which must be a
 * BaseActivity.
 */
package com.elbetix.show.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.UiUpdateRunnable;

import app.base.BaseActivity;

import com.elbetix.R;
import com.showself.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

import app.telrafen.member.TypedHandler;

import app.net.MapHolder;

public class NewUserLikeView extends RelativeLayout implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public final TypedHandler hideHandler = new TypedHandler(this, 24);
    public final ArrayList<Integer> pendingUids = new ArrayList<>();
    /**
     * Set on the first like and cleared nowhere in this class, so later likes on the same view
     * only hide it.
     */
    public boolean requestSent;
    public int roomId;
    public int uid;

    public final void hide() {
        // Skipping when the view is already GONE stops the zoom-out animation from replaying on a
        // view that is not shown.
        if (getVisibility() != View.GONE) {
            Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoomout);
            startAnimation(zoomOut);
            setVisibility(View.GONE);
        }
    }

    public final void showNext(int roomId) {
        ArrayList<Integer> uids = this.pendingUids;
        // Does nothing when the queue is empty or the view is already visible, which keeps a
        // single uid on screen at a time.
        if (uids != null && uids.size() > 0 && getVisibility() != View.VISIBLE) {
            this.uid = uids.remove(0).intValue();
            this.roomId = roomId;
            setVisibility(View.VISIBLE);
            UiUpdateRunnable delayedTask = new UiUpdateRunnable(roomId, 9, this);
            // Runs 10 seconds later unless a button click first clears hideHandler with
            // removeCallbacksAndMessages(null).
            this.hideHandler.postDelayed(delayedTask, 10000L);
        }
    }

    @Override
    public final void onClick(View view) {
        if (!Utils.isFastClick()) {
            int id = view.getId();
            Handler handler = this.hideHandler;
            if (id == R.id.neg_reject) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // hide must run before showNext, because showNext does nothing while the view is
                // still VISIBLE.
                hide();
                showNext(this.roomId);
            } else if (view.getId() == R.id.like) {
                if (!this.requestSent) {
                    this.requestSent = true;
                    Utils.showLoadingDialog(getContext());
                    HashMap hashMap = new HashMap();
                    hashMap.put("roomId", Integer.valueOf(this.roomId));
                    MapHolder mapHolder = com.bef.effectsdk.IdiomHelper.putIntAndWrap(this.uid, hashMap, "uid", 2000693, hashMap);
                    ((BaseActivity) getContext()).addTask(mapHolder, getContext(), handler);
                }
                hide();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    public NewUserLikeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_receive_like, this);
        ((TextView) findViewById(R.id.like)).setOnClickListener(this);
        ((TextView) findViewById(R.id.neg_reject)).setOnClickListener(this);
    }
}
