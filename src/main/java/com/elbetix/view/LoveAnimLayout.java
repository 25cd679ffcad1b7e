/*
 * Builds one floating item per call: show() puts an optional white shadowed label above an
 * optional fixed-size icon in a vertical column, wraps it in a RelativeLayout pinned to the bottom
 * centre of this layout, and animates it. The rise distance and sideways drift come from this
 * layout's current size, so an item shown before layout is measured against zero width and height.
 * Each item gets its own AnimatorSet and its own LoveAnimListener, which holds this layout and the
 * item; no other field tracks the items in flight.
 */
package com.elbetix.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telrafen.ui.LoveAnimListener;

import java.util.Random;

/**
 * Column at the side of the live room where hearts and gift icons float up: each show() adds an
 * icon (with an optional line of text) at the bottom, which rises with a sideways drift, fades and
 * is removed when its animation ends.
 */
public class LoveAnimLayout extends RelativeLayout {

    /**
     * Length of the rise, drift and fade; the pop-in scale runs for only 300 ms of it.
     */
    private static final long DURATION = 2500L;
    private final Random random = new Random();
    /**
     * Icon edge in pixels, 32 dp: 96 px at density 3.0. It is also the shortest rise.
     */
    private final int iconSize;

    public LoveAnimLayout(Context context) {
        this(context, null);
    }

    public LoveAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = Math.round(32f * context.getResources().getDisplayMetrics().density);
    }

    /** Floats one item up: the icon iconResId (0 for none) and label (empty for none). */
    public void show(int iconResId, String label) {
        Context context = getContext();
        RelativeLayout item = new RelativeLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        if (!TextUtils.isEmpty(label)) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setTextSize(10f);
            text.setShadowLayer(2f, 0f, 1f, Color.BLACK);
            column.addView(text);
        }
        if (iconResId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconResId);
            column.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        }
        // With neither a label nor an icon there is nothing to show, so no empty item is added or
        // animated.
        if (column.getChildCount() == 0) {
            return;
        }
        item.addView(column);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(item, params);

        // Rising the height minus one icon stops the item about an icon below the top: at 800 px
        // high with a 96 px icon it rises 704 px. Before layout the height is 0, giving -96, so
        // max falls back to a rise of one icon.
        float rise = Math.max(getHeight() - iconSize, iconSize);
        // nextFloat() is in [0,1), so minus 0.5 and times 0.6 puts the drift within ±30% of the
        // width: at 300 px wide, between -90 and 90 px.
        float drift = (random.nextFloat() - 0.5f) * getWidth() * 0.6f;
        ObjectAnimator up = ObjectAnimator.ofFloat(item, "translationY", 0f, -rise);
        up.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator side = ObjectAnimator.ofFloat(item, "translationX", 0f, drift);
        ObjectAnimator fade = ObjectAnimator.ofFloat(item, "alpha", 1f, 0f);
        fade.setInterpolator(new AccelerateInterpolator());
        // Scaling from 40% to full size pops the item in; growY matches it on the other axis.
        ObjectAnimator grow = ObjectAnimator.ofFloat(item, "scaleX", 0.4f, 1f);
        ObjectAnimator growY = ObjectAnimator.ofFloat(item, "scaleY", 0.4f, 1f);
        grow.setDuration(300L);
        growY.setDuration(300L);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(up, side, fade);
        // A duration set on an AnimatorSet replaces each child's own, so grow and growY sit in the
        // outer set, which is given none, to keep their 300 ms.
        set.setDuration(DURATION);
        AnimatorSet all = new AnimatorSet();
        all.playTogether(set, grow, growY);
        // The listener is on the outer set, so it fires once, when the longest part (2500 ms)
        // ends.
        all.addListener(new LoveAnimListener(this, item));
        all.start();
    }
}
