// Stand-in for the SVGA player (SVGAPlayer-Android; not served): an ImageView that draws nothing
// of the movie but keeps its playback state and reports repeat/finish/pause through SVGACallback
// on the main looper, timed by the movie's frames and fps.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private boolean animating;
    private boolean clearsAfterStop = true;
    private int loops;
    private int played;
    private final Runnable loopEnd = new Runnable() {
        @Override
        public void run() {
            if (!animating) {
                return;
            }
            played++;
            if (loops > 0 && played >= loops) {
                stopAnimation();
                SVGACallback cb = callback;
                if (cb != null) {
                    cb.onFinished();
                }
                return;
            }
            SVGACallback cb = callback;
            if (cb != null) {
                cb.onRepeat();
            }
            main.postDelayed(this, loopMillis());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    /** An SVGADrawable brings its movie along, as setVideoItem does. */
    @Override
    public void setImageDrawable(android.graphics.drawable.Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof SVGADrawable) {
            this.videoItem = ((SVGADrawable) drawable).getVideoItem();
        }
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** 0 plays for ever. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public boolean isAnimating() {
        return animating;
    }

    /** Starts from the first frame; nothing happens without a video item. */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        main.removeCallbacks(loopEnd);
        animating = true;
        played = 0;
        main.postDelayed(loopEnd, loopMillis());
    }

    public void pauseAnimation() {
        if (!animating) {
            return;
        }
        stopAnimation(false);
        SVGACallback cb = callback;
        if (cb != null) {
            cb.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        animating = false;
        main.removeCallbacks(loopEnd);
        if (clear) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterStop);
    }

    private long loopMillis() {
        int frames = Math.max(videoItem != null ? videoItem.getFrames() : 1, 1);
        int fps = videoItem != null ? videoItem.getFPS() : 20;
        return Math.max(1L, frames * 1000L / fps);
    }
}
