/*
 * Glide target for box icons loaded by URL. It keeps the adapter, view and download state captured
 * at bind time. When the image arrives, it runs the image through BoxItemAdapter.drawProgressIcon
 * before showing it.
 */
package app.gift.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

public final class ProgressBitmapTarget extends com.bumptech.glide.request.target.CustomTarget {
    public final BoxItemAdapter adapter;
    public final ImageView imageView;
    public final boolean downloading;
    public final int progress;


    @Override
    public final void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
        // nothing is held that needs releasing
    }

    @Override
    public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // The cast requires Glide to deliver a BitmapDrawable. progress is the value captured at
        // bind time, not the current one.
        BitmapDrawable drawable = (BitmapDrawable)resource;
        Bitmap bitmap = this.adapter.drawProgressIcon(drawable.getBitmap(), this.progress, this.downloading);
        this.imageView.setImageBitmap(bitmap);
    }

    public ProgressBitmapTarget(BoxItemAdapter adapter, ImageView imageView, boolean downloading, int progress) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.downloading = downloading;
        this.progress = progress;
    }
}
