package app.anim;

import android.view.View;

/**
 * Receives the start, cancel and end of an animation, and the view and revive events of its host.
 */
public interface AnimationCallback {
    void onStart();

    void onCancel(View view);

    void onAnimationEnd();

    void onViewReady(View view);

    void onReviveFailed();
}
