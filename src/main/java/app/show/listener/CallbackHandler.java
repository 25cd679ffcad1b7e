package app.show.listener;

import android.view.View;

import app.api.MovieLoader;
import app.api.ParseCallback;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Plays an SVGA animation from the app's assets in its view once parsed (kind 12, the hall's game
 * button); a file that cannot be read hides the view.
 */
public final class CallbackHandler implements ParseCallback {
    public final SVGAImageView view;
    public final int kind;

    public CallbackHandler(SVGAImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onComplete(final MovieLoader item) {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVideoItem(item);
                view.startAnimation();
            }
        });
    }

    @Override
    public void onError() {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        });
    }
}
