package app.landavia;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.elbetix.show.view.TinderStackLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the "fate" popup on the hall (recommended anchors shown as a stack of cards to swipe),
 * and of the mixed-stream publish that shares this holder in the PK code: the stream ids, views
 * and layout items of the mix, and whether it is active.
 */
public final class FateViewHolder {

    /** Width (and height) of a card: the screen width less 30dp on each side. */
    public static int cardWidth;

    // The fate popup.
    public FragmentActivity context;
    public View anchorView;
    public boolean loading;
    public PopupWindow popupWindow;
    public TinderStackLayout stackLayout;
    public View infoLayout;
    public ImageView likeButton;
    public ImageView skipButton;

    // The mixed stream.
    public boolean active;
    public CopyOnWriteArrayList streamIds;
    public ArrayList views;
    public HashMap viewMap;
    public ArrayList layoutItems;
    public Object liveState;
    public Object streamManager;
    public Object cameraView;
    public Object livingView;
    public Object roomState;
    public Object engineManager;

    /**
     * Enables or disables the like and skip buttons: they are off while a card flies out and on
     * again once it has gone.
     */
    public void setSwipeEnabled(boolean enabled) {
        if (likeButton != null) {
            likeButton.setEnabled(enabled);
        }
        if (skipButton != null) {
            skipButton.setEnabled(enabled);
        }
    }
}
