package com.example.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.player.view.SJPlayerView;

/**
 * The stream player surface of the magic-drop screen: an SJPlayerView (texture plus placeholder)
 * placed by class name in its layout.
 */
public class SJMediaPlayerView extends SJPlayerView {

    public SJMediaPlayerView(Context context) {
        super(context);
    }

    public SJMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SJMediaPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
