package photos;

import com.evsalix.ui.EvsaLixActivity;

/**
 * The picker a camera shot belongs to, for the main-thread step that adds the shot (DispatchTask
 * kinds 21 and 22).
 */
public final class EasyPhotosHolder {
    public final EvsaLixActivity activity;

    public EasyPhotosHolder(EvsaLixActivity activity) {
        this.activity = activity;
    }
}
