/*
 * Holds the state of a live push as public fields that are set from outside, and offers three
 * operations on it. One removes the earliest view in addedViews from the preview's parent. One
 * forwards a relay target URL to the engine's stream monitor. One switches the live view between a
 * full-screen size and a shorter 8/9-of-width size. The layout switch saves the top margin when
 * shrinking and restores it when going full screen, so the two kinds of call are expected to
 * alternate.
 */
package app.landavia;

import app.base.AppUtils;
import app.render.gl.CameraRenderer;
import app.state2.AppGlobals;
import live.zego.LiveEngineManager;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.media.laifeng.ui.CameraLivingView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LiveStreamHelper {

    public CameraRenderer liveState;
    public CameraLivingView cameraView;
    public CopyOnWriteArrayList previewViews;
    public String streamName;
    public String currentStreamId;
    public TextureView previewView;
    public CameraLivingView liveView;
    public LiveEngineManager streamManager;
    public int savedTopMargin;
    public volatile boolean pushing;
    public String pushUrl;
    public ArrayList addedViews;

    /**
     * Removes the view at index 0 of addedViews, not the newest one. It does nothing on an empty
     * list. previewView must be attached, because its parent is cast and used without a check.
     */
    public final void removeLastView() {
        ArrayList arrayList = this.addedViews;
        if (arrayList.size() > 0) {
            ((ViewGroup) this.previewView.getParent()).removeView((View) arrayList.remove(0));
        }
    }

    public final void setRelayUrl(String targetUrl, String streamId, boolean isAdd) {
        AppUtils.logError(android.support.v4.media.session.AppOutlineHelper.newBuilder("设置转推流，targetUrl=", targetUrl, ",streamId=",
                streamId, ",isAdd=").append(isAdd).toString());
        // The stream ID is recorded before the engine update, so currentStreamId reflects the
        // latest request even if the update fails.
        this.currentStreamId = streamId;
        this.streamManager.streamMonitor.updateCdnUrl(streamId, targetUrl, isAdd);
    }

    public final void applyLayout(boolean fullScreen) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.liveView.getLayoutParams();
        // If full screen is requested before any shrink, the restored margin is savedTopMargin's
        // default of 0.
        if (fullScreen) {
            layoutParams.width = AppUtils.getScreenWidth();
            layoutParams.height = AppUtils.getWideWidth();
            layoutParams.topMargin = this.savedTopMargin;
        } else {
            layoutParams.width = AppUtils.getScreenWidth();
            AppGlobals.helper.getClass();
            // Example: a screen width of 1080 gives a height of 1080 * 8 / 9 = 960.
            layoutParams.height = (int) (AppUtils.getScreenWidth() * 1.0f * 8.0f / 9.0f);
            // The current margin must be saved before it is overwritten here, or the full-screen
            // branch could not restore it.
            this.savedTopMargin = layoutParams.topMargin;
            layoutParams.topMargin = AppUtils.getUnitSize() + AppUtils.legacyFlag;
        }
        this.liveView.setLayoutParams(layoutParams);
    }
}
