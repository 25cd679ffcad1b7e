/*
 * Holds a TextureView for video output and an ImageView placeholder in one inflated layout, and
 * switches between the two. The placeholder image shows while the holder is visible, and the
 * texture shows otherwise.
 */
package com.example.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.player.R;

public class SJPlayerView extends FrameLayout {
    public ImageView iv_holder_view;
    public TextureView texture_player;

    public SJPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SJPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this frame and then looks up both children. The placeholder gets
     * its image here, so it has one before setHolderVisibility is first called.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sj_player_layout, this, true);
        this.texture_player = (TextureView) findViewById(R.id.texture_player);
        this.iv_holder_view = (ImageView) findViewById(R.id.iv_holder_view);
        this.iv_holder_view.setImageResource(R.drawable.drawable_039c);
    }

    public ImageView getIv_holder_view() {
        return this.iv_holder_view;
    }

    public TextureView getTexture_player() {
        return this.texture_player;
    }

    /**
     * 0 is View.VISIBLE. Showing the holder hides the texture and restores the placeholder image,
     * while any other value shows the texture and clears the image with resource 0.
     */
    public void setHolderVisibility(int visibility) {
        this.iv_holder_view.setVisibility(visibility);
        if (visibility == 0) {
            this.texture_player.setVisibility(View.GONE);
            this.iv_holder_view.setImageResource(R.drawable.drawable_039c);
            return;
        }
        this.texture_player.setVisibility(View.VISIBLE);
        this.iv_holder_view.setImageResource(0);
    }

    public SJPlayerView(Context context) {
        super(context);
    }
}
