/*
 * Turns permission and progress callbacks into PK-mode actions. A permission result of 0 posts an
 * EventBus event that switches the layout to PK mode. Any progress report sets the controller's
 * renderer preview mode to 2, and a cancel is ignored.
 */
package app.landavia;

import app.callback5.PermissionCallback;
import app.callback5.ProgressListener;
import org.greenrobot.eventbus.EventBus;
import com.dorsara.domain.MediaEvent;

final public class PkEventHandler implements ProgressListener, PermissionCallback {
    public final PkModeController controller;

    public PkEventHandler(PkModeController pkModeController) {
        this.controller = pkModeController;
    }

    @Override
    public final void onRequestResult(int i, String[] strArr) {
        if (i == 0) {
            // The event carries 1 and TRUE as its arguments. Any other result code posts nothing.
            EventBus.getDefault().post(new MediaEvent(MediaEvent.Type.CHANGE_LAYOUT_TO_PK_MODE, new Object[]{1, Boolean.TRUE}));
        }
    }

    @Override
    public final void onProgress(int i) {
        // The progress value itself is ignored.
        this.controller.liveState.previewMode = 2;
    }

    @Override
    public final void onCancel() {
    }
}
