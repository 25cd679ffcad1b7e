package com.bef.effectsdk;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import app.volley.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import app.net.MapHolder;
import app.telrafen.ui.ImageViewBitmapListener;

/**
 * The app's own outline helpers: short idioms that R8 pulled out of many call sites into one
 * class. This is not the effect SDK; only the package is shared.
 */
public final class IdiomHelper {

    private IdiomHelper() {
    }

    /** Linear interpolation: the distance from start to end scaled by fraction, added to base. */
    public static float lerp(float end, float start, float fraction, float base) {
        return ((end - start) * fraction) + base;
    }

    /**
     * Shows url in view through loader (the round-bitmap listener writes into target) and hands
     * back the loader for the next image of the same context.
     */
    public static ImageLoader displayImage(ImageView view, ImageLoader loader, String url, ImageView target, Context context) {
        loader.displayShowImage(url, view, new ImageViewBitmapListener(target));
        return ImageLoader.getInstance(context);
    }

    /** Puts value under key into params and wraps request in a MapHolder with the task code. */
    public static MapHolder putIntAndWrap(int value, Map params, String key, int code, Map request) {
        params.put(key, Integer.valueOf(value));
        return new MapHolder((HashMap) request, code);
    }

    /** The number followed by suffix. */
    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    /** The trimmed text of an input field. */
    public static String trimmedText(EditText edit) {
        return edit.getText().toString().trim();
    }

    /** Appends the class name and the suffix to builder. */
    public static String appendClassName(Class cls, StringBuilder builder, String suffix) {
        builder.append(cls.getName());
        builder.append(suffix);
        return builder.toString();
    }

    /** The five parts joined in order. */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    /** Appends the number and the suffix to builder. */
    public static String appendWithSuffix(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** A builder that starts with text. */
    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    /** A builder that starts with the two parts. */
    public static StringBuilder newBuilder(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /** Logs message followed by the status under tag. */
    public static void logStatus(int status, String message, String tag) {
        Log.d(tag, message + status);
    }

    /** The purchase checked to be a Purchase (null passes). */
    public static com.android.billingclient.api.Purchase w(Object purchase) {
        return (com.android.billingclient.api.Purchase) purchase;
    }
}
