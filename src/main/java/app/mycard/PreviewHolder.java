package app.mycard;

import com.evsalix.ui.PreviewActivity;

/**
 * Carries the preview screen to the callbacks that act on it (scale steps, picked media).
 */
public final class PreviewHolder {
    public final PreviewActivity activity;

    public PreviewHolder(PreviewActivity activity) {
        this.activity = activity;
    }
}
