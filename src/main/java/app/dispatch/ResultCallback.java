package app.dispatch;

import app.landavia.PagedLoader;
import app.log.LiveLog;
import app.state2.ProgressListener;

import im.zego.zegoexpress.callback.IZegoMixerStartCallback;

import org.json.JSONObject;

import live.zego.LiveEngineManager;

/**
 * Result callbacks with their target and kind.
 * 4: the room login of a PK mixer (target a PagedLoader.Mixer). Once logged in, the mixer's task
 * starts; the mixer's status becomes the result code, a failure leaves the mixer stopped, and the
 * mixer's listener hears the result either way.
 */
public final class ResultCallback implements ProgressListener, IZegoMixerStartCallback {
    public final Object target;
    public final int kind;

    public ResultCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onProgress2(int errorCode) {
        switch (kind) {
            case 4: {
                PagedLoader.Mixer mixer = (PagedLoader.Mixer) target;
                LiveLog.i("pk mixer login, room=" + mixer.roomName + ", code=" + errorCode);
                if (errorCode != 0) {
                    onMixerStartResult(errorCode, null);
                    return;
                }
                LiveEngineManager.getInstance().getEngine().startMixerTask(mixer.mixerTask, this);
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public void onMixerStartResult(int errorCode, JSONObject extendedData) {
        PagedLoader.Mixer mixer = (PagedLoader.Mixer) target;
        mixer.status = errorCode;
        if (errorCode != 0) {
            mixer.started = false;
        }
        LiveLog.i("pk mixer start, task=" + mixer.taskId + ", code=" + errorCode);
        if (mixer.listener != null) {
            mixer.listener.onResult(errorCode);
        }
    }
}
