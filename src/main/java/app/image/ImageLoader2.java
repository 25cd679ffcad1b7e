package app.image;

import android.app.Activity;
import android.widget.ImageView;

import bitmapres.CircleCropTransform;
import bitmapres.RoundedCornersTransformation;
import bitmapres.ScaleStrategy;

import com.fasterxml.jackson.core.k_2;
import com.fasterxml.jackson.core.w_2;
import com.elbetix.utils.BlurTransformation;

import imageload.ImageRequestBuilder;
import imageload.ImageRequests;
import imageload.ListSlot;

import java.io.Serializable;

import jsonfmt.SeparatorConfig;
import jsonout.RawJsonGenerator;

import options.BaseLoadOptions;
import options.LoadOptions;

/**
 * Loads images into views through ImageRequests and also implements w_2 by writing raw separator
 * characters. options and requestManager serve both roles, so their runtime type must match the
 * role that reads them.
 */
public final class ImageLoader2 implements Serializable, w_2 {

    public Object options;
    public Object requestManager;

    /**
     * This method is static, so the shared options never reach it. Any exception is caught and
     * dropped, including one from a null view.
     */
    public static void loadTransformed(String url, ImageView imageView, int radius) {
        try {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius);
            LoadOptions op = new LoadOptions();
            op = (LoadOptions) ((LoadOptions) op.transform(transformation, true)).override(0, 0);
            ImageRequests.with(imageView.getContext()).load(url).apply(op).into(imageView);
        }catch (Exception ex){

        }
    }

    /**
     * Returns quietly when the view or its context is null. Exceptions from building the request
     * are dropped, so the view keeps what it showed.
     */
    public final void loadResource(ImageView imageView, int resId) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            ImageRequestBuilder requestBuilder;
            requestBuilder = ImageRequests.with(imageView.getContext()).loadRes(resId);
            // The shared defaults go on first, and the circle crop is set after them on the same
            // builder.
            requestBuilder = requestBuilder.apply((LoadOptions) this.options);
            requestBuilder = (ImageRequestBuilder) requestBuilder.scaledTransform(ScaleStrategy.CENTER_INSIDE, new CircleCropTransform());
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadImage(String url, ImageView imageView) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            ImageRequestBuilder requestBuilder;
            requestBuilder = ImageRequests.with(imageView.getContext()).load(url);
            requestBuilder = requestBuilder.apply((LoadOptions) this.options);
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadThumbnail(String url, ImageView imageView) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            ListSlot requestManager = ImageRequests.with(imageView.getContext());
            ImageRequestBuilder requestBuilder = requestManager.load(url);
            // Thumbnail size multiplier: 0.1 turns a 400 px size into 40 px.
            requestBuilder.thumbSizeMultiplier = 0.1F;
            requestBuilder = requestBuilder.apply((LoadOptions) this.options);
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadUrl(String url, ImageView imageView) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            ImageRequestBuilder requestBuilder;
            requestBuilder = ImageRequests.with(imageView.getContext()).load(url);
            requestBuilder = requestBuilder.apply((LoadOptions) this.options);
            requestBuilder = (ImageRequestBuilder) requestBuilder.scaledTransform(ScaleStrategy.CENTER_INSIDE, new CircleCropTransform());
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadWithActivity(Activity activity, ImageView imageView, String url) {
        try {
            // The manager is built once, from the first activity passed in. Later calls reuse it
            // even when they pass a different activity.
            if (this.requestManager == null) {
                this.requestManager = ImageRequests.retriever(activity).forActivity(activity);
            }

            BaseLoadOptions requestBuilder;
            requestBuilder = ((ListSlot)this.requestManager).load(url);
            BlurTransformation blurTransformation = new BlurTransformation();
            // The shared options are not applied here, so there is no placeholder, error drawable
            // or RGB_565 setting.
            blurTransformation.radius = 25;
            blurTransformation.sampling = 8;
            requestBuilder  = requestBuilder.transform(blurTransformation, true);
            ((ImageRequestBuilder) requestBuilder).into(imageView);

        }catch(Exception ex){

        }
    }

    @Override
    public final void c(k_2 generator) {
    }

    @Override
    public final void b(RawJsonGenerator klassName) {
        // requestManager must be a SeparatorConfig here, or the cast throws ClassCastException. If
        // it is null, getClass() throws NullPointerException.
        SeparatorConfig depth = (SeparatorConfig) this.requestManager;
        depth.getClass();
        klassName.writeRaw(',');

    }

    /**
     * Writes ']' whatever the depth, with no newline or indentation.
     */
    @Override
    public final void f(RawJsonGenerator ignoredKlassName, int depth) {
        ignoredKlassName.writeRaw(']');
    }

    @Override
    public final void a(RawJsonGenerator ignoredKlassName) {
    }

    @Override
    public final void j(RawJsonGenerator ignoredKlassName) {
        ignoredKlassName.writeRaw('[');
    }

    @Override
    public final void i(RawJsonGenerator ignoredKlassName, int depth) {
        ignoredKlassName.writeRaw('}');
    }

    @Override
    public final void h(RawJsonGenerator klassName) {
        // Needs the same SeparatorConfig as b. Writes ':' with no spaces around it.
        SeparatorConfig depth = (SeparatorConfig) this.requestManager;
        depth.getClass();
        klassName.writeRaw(':');
    }

    @Override
    public final void e(RawJsonGenerator klassName) {
        SeparatorConfig depth = (SeparatorConfig) this.requestManager;
        depth.getClass();
        klassName.writeRaw(',');
    }

    @Override
    public final void d(RawJsonGenerator klassName) {
        // Here options must hold a String or null. Null writes nothing; a LoadOptions value throws
        // ClassCastException.
        String payloadValue = (String) this.options;
        if (payloadValue != null) {
            klassName.writeRaw(payloadValue);
        }

    }

    @Override
    public final void g(RawJsonGenerator klassName) {
        klassName.writeRaw('{');
    }
}
