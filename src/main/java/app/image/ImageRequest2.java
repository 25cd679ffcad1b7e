package app.image;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import app.gift.adapter.ProgressBitmapTarget;

import bitmapres.CenterCropTransform;
import bitmapres.CircleCropTransform;
import bitmapres.ScaleStrategy;

import com.showself.utils.Utils;

import diskcache.CacheStrategy;

import gif.GifDecodeOptions;

import imageload.ImageRequestBuilder;
import imageload.ImageRequests;

import options.BaseLoadOptions;
import options.LoadOptions;

/**
 * One-shot request. Set the public fields, then call load. The fields go back to their defaults
 * afterwards, whether the load succeeded or failed.
 */
public final class ImageRequest2 {


    public String url;
    public String filePath;
    public String loadType;
    public boolean animate;
    public int resId;
    public ImageView target;
    public int errorResId;
    public boolean centerCrop;
    public boolean lockOptions;
    public ProgressBitmapTarget fallback;
    public final Context context;


    public ImageRequest2(Context context) {
        this.context = context;
        // Defaults: URL load type, center crop and animation on, no placeholder or error drawable,
        // no target.
        this.reset();
    }

    public final void reset() {
        this.url = "";
        this.filePath = "";
        this.loadType = "LOAD_TYPE_URL";
        this.resId = 0;
        this.errorResId = 0;
        this.centerCrop = true;
        this.lockOptions = false;
        this.animate = true;
        this.fallback = null;
        this.target = null;
    }

    public final void load() {
        Context ctx = this.context;
        if (ctx == null) return;
        try {
            BaseLoadOptions requestBuilder;
            // loadType must be one of these three strings; any other value throws and is caught
            // below. LOAD_TYPE_RES always loads resource 0; resId serves only as the placeholder.
            switch (this.loadType) {
                case "LOAD_TYPE_URL":
                    requestBuilder = ImageRequests.retriever(ctx).forContext(ctx).load(url);
                    break;
                case "LOAD_TYPE_FILE":
                    requestBuilder = ImageRequests.retriever(ctx).forContext(ctx).load(filePath);
                    break;
                case "LOAD_TYPE_RES":
                    requestBuilder = ImageRequests.retriever(ctx).forContext(ctx).loadRes(0);
                    break;
                default:
                    requestBuilder = null;
                    break;
            }

            if (requestBuilder == null) {
                throw new java.lang.RuntimeException("Unrecognizable load type");
            }

            ImageRequestBuilder request = (ImageRequestBuilder) requestBuilder.diskCacheStrategy(CacheStrategy.DEFAULT);
            // A zero id means no placeholder, and the same holds for errorResId.
            if (resId != 0) {
                request = (ImageRequestBuilder) request.placeholder(resId);
            }
            if (errorResId != 0) {
                request = (ImageRequestBuilder) request.error(errorResId);
            }
            // If centerCrop and lockOptions are both set, the circle-crop options are applied
            // after the center crop.
            if (centerCrop) {
                request = (ImageRequestBuilder) request.scaledTransform(ScaleStrategy.CENTER_OUTSIDE, new CenterCropTransform());
            }
            if (lockOptions) {
                // shared circle-crop options, built once and locked
                if (LoadOptions.circleCropOptions == null) {
                    // Built only on first use and stored on LoadOptions, so every later request
                    // applies this same instance.
                    LoadOptions optained = (LoadOptions) new LoadOptions().scaledTransform(ScaleStrategy.CENTER_INSIDE, new CircleCropTransform());
                    if (optained.locked && !optained.autoClone) {
                        throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
                    }
                    optained.autoClone = true;
                    optained.locked = true;
                    LoadOptions.circleCropOptions = optained;
                }
                request = (ImageRequestBuilder) request.apply(LoadOptions.circleCropOptions);
            }
            if (!animate) {
                request = (ImageRequestBuilder) request.set(GifDecodeOptions.DISABLE_ANIMATION, Boolean.TRUE);
            }
            // When target is null the result goes to fallback, which reset also leaves null.
            if (target != null) {
                request.into(target);
            } else {
                request.intoTarget(fallback);
            }
        } catch (Exception ex) {
            // Failures end here without rethrowing; the message and toast are only read.
            String err = ex.getMessage();
            Toast toast = Utils.toast;
        }
        // Runs after success and failure alike, so every field must be set again before the next
        // load.
        this.reset();
    }


}
