package popup;

import android.view.View;

import com.showself.ui.show.TelraFenActivity;

/**
 * The game-box banner of a live room: the room it shows in and the banner view, which a tap on it
 * hides after opening the room it promotes.
 */
public final class GameBoxManager {
    public TelraFenActivity activity;
    public View bannerView;
}
