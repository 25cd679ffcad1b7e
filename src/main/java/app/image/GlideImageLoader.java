/*
 * Holds Glide loading helpers and, in the same class, a Jackson PrettyPrinter that writes compact
 * JSON. The load methods build a request from the view's context or an activity and apply the
 * shared RequestOptions kept in options where they use it. They then add a shape, size or blur
 * step and load into the view. Each one catches every exception, so a failure is silent. The
 * printer methods write each bracket and separator as raw characters, with no spacing or line
 * breaks.
 */
package app.image;

import android.app.Activity;
import android.widget.ImageView;

import bitmapres.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.PrettyPrinter;
import com.fasterxml.jackson.core.util.Separators;
import com.elbetix.utils.BlurTransformation;

import java.io.Serializable;

public final class GlideImageLoader implements Serializable, PrettyPrinter {

    /**
     * RequestOptions applied by loadResource, loadImage, loadThumbnail and loadUrl; ImageConfig
     * sets it on its shared instance.
     */
    public Object options;
    public Object requestManager;

    /**
     * Static helper that uses no shared options: it rounds the corners by radius and loads url
     * into imageView.
     */
    public static void loadTransformed(String url, ImageView imageView, int radius) {
        try {
            RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius);
            RequestOptions op = new RequestOptions();
            op = op.transform(transformation).override(0, 0);
            Glide.with(imageView.getContext()).load(url).apply(op).into(imageView);
        }catch (Exception ex){

        }
    }

    public final void loadResource(ImageView imageView, int resId) {
        try {
            // Returns early when the view or its context is null, since Glide.with needs a
            // context.
            if (imageView == null || imageView.getContext() == null) return;
            RequestBuilder requestBuilder;
            requestBuilder = Glide.with(imageView.getContext()).load(resId);
            requestBuilder = requestBuilder.apply((RequestOptions) this.options);
            // Crops the resource into a circle on top of the shared options.
            requestBuilder = (RequestBuilder) requestBuilder.circleCrop();
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadImage(String url, ImageView imageView) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            RequestBuilder requestBuilder;
            requestBuilder = Glide.with(imageView.getContext()).load(url);
            requestBuilder = requestBuilder.apply((RequestOptions) this.options);
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadThumbnail(String url, ImageView imageView) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            RequestManager requestManager = Glide.with(imageView.getContext());
            RequestBuilder requestBuilder = requestManager.load(url);
            // Glide first loads the image at a tenth of the target size and shows it until the
            // full image arrives.
            requestBuilder = requestBuilder.thumbnail(0.1F);
            requestBuilder = requestBuilder.apply((RequestOptions) this.options);
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    public final void loadUrl(String url, ImageView imageView) {
        try {
            if (imageView == null || imageView.getContext() == null) return;
            RequestBuilder requestBuilder;
            requestBuilder = Glide.with(imageView.getContext()).load(url);
            requestBuilder = requestBuilder.apply((RequestOptions) this.options);
            requestBuilder = (RequestBuilder) requestBuilder.circleCrop();
            requestBuilder.into(imageView);
        }catch(Exception ex){

        }
    }

    /**
     * Blurs the image with radius 25 at sampling 8. Unlike the other loaders it does not apply the
     * shared options, and a null view ends in the catch.
     */
    public final void loadWithActivity(Activity activity, ImageView imageView, String url) {
        try {
            // The manager is built on each call from the activity passed in, so it follows that
            // activity's lifecycle.
            RequestManager activityManager = Glide.with(activity);

            BaseRequestOptions requestBuilder;
            requestBuilder = activityManager.load(url);
            BlurTransformation blurTransformation = new BlurTransformation();
            blurTransformation.radius = 25;
            blurTransformation.sampling = 8;
            requestBuilder  = requestBuilder.transform(blurTransformation);
            ((RequestBuilder) requestBuilder).into(imageView);

        }catch(Exception ex){

        }
    }

    /**
     * The brace and bracket methods write one character each, and the before-entries and
     * before-values hooks write nothing.
     */
    @Override
    public final void beforeObjectEntries(JsonGenerator generator) {
    }

    @Override
    public final void writeObjectEntrySeparator(JsonGenerator klassName) throws java.io.IOException {
        Separators depth = (Separators) this.requestManager;
        depth.getClass();
        // Writes a bare comma between object entries, with no spaces.
        klassName.writeRaw(',');

    }

    @Override
    public final void writeEndArray(JsonGenerator ignoredKlassName, int depth) throws java.io.IOException {
        // Closing brackets ignore depth, since no indentation is written.
        ignoredKlassName.writeRaw(']');
    }

    @Override
    public final void beforeArrayValues(JsonGenerator ignoredKlassName) {
    }

    @Override
    public final void writeStartArray(JsonGenerator ignoredKlassName) throws java.io.IOException {
        ignoredKlassName.writeRaw('[');
    }

    @Override
    public final void writeEndObject(JsonGenerator ignoredKlassName, int depth) throws java.io.IOException {
        ignoredKlassName.writeRaw('}');
    }

    @Override
    public final void writeObjectFieldValueSeparator(JsonGenerator klassName) throws java.io.IOException {
        Separators depth = (Separators) this.requestManager;
        depth.getClass();
        // Writes the colon with no space on either side, giving output such as {"a":1}.
        klassName.writeRaw(':');
    }

    @Override
    public final void writeArrayValueSeparator(JsonGenerator klassName) throws java.io.IOException {
        Separators depth = (Separators) this.requestManager;
        depth.getClass();
        // Array values are also separated by a bare comma, giving [1,2].
        klassName.writeRaw(',');
    }

    @Override
    public final void writeRootValueSeparator(JsonGenerator klassName) throws java.io.IOException {
        String payloadValue = (String) this.options;
        if (payloadValue != null) {
            klassName.writeRaw(payloadValue);
        }

    }

    @Override
    public final void writeStartObject(JsonGenerator klassName) throws java.io.IOException {
        klassName.writeRaw('{');
    }
}
