/*
 * Ends a face effect started by FaceUnityParseRunnable. It re-enables animation dispatch and
 * clears the PK-failed state for punishment effects. When no further animations are queued, it
 * posts USE_FACE_UNITY_PROP_BY_ANCHOR with either the prop URL saved in the prop_data preferences
 * or a "none" effect.
 */
package app.telrafen.handler;

import android.content.Context;
import android.text.TextUtils;

import com.elbetix.event.JinShanPushEvent;
import com.elbetix.ui.activity.ShowSelfApp;
import com.dorsara.entity.Effect;
import org.greenrobot.eventbus.EventBus;
public final class FaceUnityPropRunnable implements Runnable {
    public final FaceUnityParseRunnable parent;
    public final boolean isPkPunish;
    public final int faceUnitMaxFace;
    public final int faceUnitType;
    public FaceUnityPropRunnable(FaceUnityParseRunnable parent, boolean isPkPunish, int faceUnitMaxFace, int faceUnitType) {
        this.parent = parent;
        this.isPkPunish = isPkPunish;
        this.faceUnitMaxFace = faceUnitMaxFace;
        this.faceUnitType = faceUnitType;
    }
    @Override
    public final void run() {
        // Set first, so the next default-mode tick of ShowTimerTask can dequeue another animation.
        parent.task.activity.canRefresh = true;
        // Only messages that carried isPkPunish true post IS_PK_FAILED_STATE with false.
        if (isPkPunish) {
            EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.IS_PK_FAILED_STATE, false));
        }

        // 队列为空时恢复主播自己保存的道具，没有则清除道具
        if (parent.task.activity.pendingAnimations.size() == 0) {
            String url = ShowSelfApp.getInstance().getApplicationContext()
                    .getSharedPreferences("prop_data", Context.MODE_PRIVATE)
                    .getString("prop_url", "");

            // The saved-URL branch reuses the finished effect's max face count and type.
            if (url != null && (!TextUtils.isEmpty(url))) {
                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.USE_FACE_UNITY_PROP_BY_ANCHOR, new Effect("", new String[]{url}, faceUnitMaxFace, faceUnitType)));
            } else {
                // The "none" effect has no paths, a max face count of 1 and type 0, whatever the
                // finished effect used.
                EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.USE_FACE_UNITY_PROP_BY_ANCHOR, new Effect("none", null, 1, 0)));
            }
        }
    }
}
