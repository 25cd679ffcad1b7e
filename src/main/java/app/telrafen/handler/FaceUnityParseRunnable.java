/*
 * Starts one queued face effect. It blocks further animation dispatch, posts a USE_FACE_UNITY_PROP
 * event with the effect path, then schedules a FaceUnityPropRunnable on the activity's taskQueue,
 * delayed by faceTime, to end the effect.
 */
package app.telrafen.handler;

import com.elbetix.event.JinShanPushEvent;
import com.showself.ui.show.TelraFenActivity;
import com.dorsara.entity.Effect;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public final class FaceUnityParseRunnable implements Runnable {
    public final ShowTimerTask task;
    public final JSONObject json;

    public FaceUnityParseRunnable(ShowTimerTask task, JSONObject json) {
        this.task = task;
        this.json = json;
    }

    @Override
    public final void run() {
        TelraFenActivity iActivity = task.activity;
        if (json != null) {
            // FaceUnityPropRunnable sets this back to true. While it is false, ShowTimerTask's
            // default mode leaves pendingAnimations alone, so only one effect runs at a time.
            iActivity.canRefresh = false;
            String faceUnityPath = json.optString("faceUnityPath");
            // Missing keys give 0, false or an empty string, so a faceTime of 0 schedules the
            // follow-up with no delay.
            int faceTime = json.optInt("faceTime");
            int faceUnitType = json.optInt("faceUnitType");
            int faceUnitMaxFace = json.optInt("faceUnitMaxFace");
            boolean isPkPunish = json.optBoolean("isPkPunish");
            final String[] paths = new String[]{faceUnityPath};
            EventBus.getDefault().post(new JinShanPushEvent(JinShanPushEvent.Type.USE_FACE_UNITY_PROP,
                    new Effect("", paths, faceUnitMaxFace, faceUnitType), faceTime));
            // If taskQueue is null no follow-up is posted, and canRefresh stays false.
            if (iActivity.taskQueue != null) {
                iActivity.taskQueue.postDelayed(new FaceUnityPropRunnable(this, isPkPunish,
                        faceUnitMaxFace, faceUnitType), faceTime);
            }
        }
    }
}
