package d.a;

import d.i.h.TextureRenderer;

/**
 * What an RTC engine manager tells its owner: where the local texture frames should go (null to
 * stop them), whether the view is split for a link, and when to lay it out again.
 */
public abstract class IRtcCallback {
    public abstract void OnFrameAvailableHandler(TextureRenderer.OnFrameAvailableListener listener);

    public abstract void onSplitCallback(boolean isSplitCallback);

    public abstract void onUpdateSplitScreen();
}
