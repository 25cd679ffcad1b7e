package com.elbetix.imagePicker.loader;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Holds the image picker's loader, one for the process, which the picker and the room items use
 * to put an image URL or file path into a view.
 */
public final class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private final GlideLoader imageLoader = new GlideLoader();

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public GlideLoader getImageLoader() {
        return imageLoader;
    }

    /** Loads through Glide, with the view's own context. */
    public static final class GlideLoader {

        public void displayImage(ImageView imageView, String path) {
            Glide.with(imageView.getContext()).load(path).into(imageView);
        }
    }
}
