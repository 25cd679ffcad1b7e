/*
 * Plain holder of view references with public fields only: three images, three texts and three
 * frames, plus three numbered frame, image and praise-text groups. Whoever fills it assigns the
 * fields directly.
 */
package app.ui.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    public ImageView imageA;
    public ImageView imageC;
    public ImageView imageB;

    public TextView textA;
    public TextView textB;
    public TextView textC;

    public FrameLayout frameA;
    public FrameLayout frameB;
    public FrameLayout frameC;

    public FrameLayout frame1;
    public ImageView image1;
    public TextView praise1;
    public FrameLayout frame2;
    public ImageView image2;
    public TextView praise2;
    public FrameLayout frame3;
    public ImageView image3;
    public TextView praise3;
}
