package gesture;

import app.mycard.PreviewHolder;

import zoomview.PreviewController;

/**
 * The scale listener of a preview page: pinching the photo hides the preview's bars (see
 * CallbackHandler.onZoomChanged), so the photo gets the screen.
 */
public final class PreviewScaleListener implements PreviewController {
    public final PreviewHolder target;

    public PreviewScaleListener(PreviewHolder target) {
        this.target = target;
    }
}
