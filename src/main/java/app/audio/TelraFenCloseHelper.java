package app.audio;

import com.showself.ui.show.TelraFenActivity;

/**
 * Holds the room screen that a "leave the room" prompt closes.
 */
public final class TelraFenCloseHelper {
    public TelraFenActivity activity;

    public TelraFenCloseHelper(TelraFenActivity activity) {
        this.activity = activity;
    }
}
