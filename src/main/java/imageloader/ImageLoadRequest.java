package imageloader;

import android.content.Context;
import android.widget.ImageView;

import animation.AnimationOptions;

import app.runner.ImageTaskCallback;
import app.resource2.MultiTransformation;

import bitmapres.CenterCropTransformation;
import bitmapres.DbSettings;
import bitmapres.DownsampleStrategies;
import bitmapres.RoundedCornersTransformation;

import diskcache.CacheStrategy;

import imagecore.ImageRequestBuilder;
import imagecore.ImageRequests;

import requestopts.BaseLoadOptions;
import requestopts.LoadOptions;

/**
 * Mutable, reusable load description. load() always ends by resetting every field, so set them
 * again before each load.
 */
public final class ImageLoadRequest {
    public String url;
    public String filePath;
    public int placeholderRes;
    public int errorRes;
    public boolean centerCrop;
    public boolean circleCrop;
    public boolean roundedCorners;
    public int cornerRadius;
    public ImageTaskCallback target;
    public ImageView imageView;
    public String loadType;
    public boolean playAnimation = true;
    public final Context context;

    public ImageLoadRequest(Context context) {
        this.context = context;
        reset();
    }

    /**
     * Resource ids of 0 mean no placeholder or error image. Center crop and animation are on by
     * default.
     */
    public final void reset() {
        url = "";
        filePath = "";
        loadType = "LOAD_TYPE_URL";
        placeholderRes = 0;
        errorRes = 0;
        centerCrop = true;
        circleCrop = false;
        roundedCorners = false;
        playAnimation = true;
        cornerRadius = 0;
        target = null;
        imageView = null;
    }

    public final void load() {
        Context context = this.context;
        // Returns without resetting, so the fields set so far are kept.
        if (context == null) {
            return;
        }
        try {
            BaseLoadOptions request;
            // A null loadType makes this switch throw, which the catch below logs before
            // resetting.
            switch (loadType) {
                case "LOAD_TYPE_URL":
                    request = ImageRequests.retriever(context).get(context).load(url);
                    break;
                case "LOAD_TYPE_RES":
                    request = ImageRequests.retriever(context).get(context).loadResource(0);
                    break;
                case "LOAD_TYPE_FILE":
                    request = ImageRequests.retriever(context).get(context).load(filePath);
                    break;
                default:
                    request = null;
                    break;
            }
            // An unknown type loads nothing; the exception is logged and the fields are still
            // reset.
            if (request == null) {
                throw new RuntimeException("Unrecognizable load type");
            }
            ImageRequestBuilder builder = (ImageRequestBuilder) request.cacheStrategy(CacheStrategy.STANDARD);
            int placeholder = placeholderRes;
            if (placeholder != 0) {
                builder = (ImageRequestBuilder) builder.placeholder(placeholder);
            }
            int error = errorRes;
            if (error != 0) {
                builder = (ImageRequestBuilder) builder.error(error);
            }
            // Center crop and circle crop are not exclusive; both are applied when both flags are
            // set.
            if (centerCrop) {
                builder = (ImageRequestBuilder) builder.transform(DownsampleStrategies.CENTER_OUTSIDE, new CenterCropTransformation());
            }
            if (circleCrop) {
                // 圆形裁剪的选项只创建一次并锁定，之后共用
                if (LoadOptions.circleCropOptions == null) {
                    LoadOptions options = (LoadOptions) new LoadOptions().transform(DownsampleStrategies.CENTER_INSIDE, new DbSettings());
                    if (options.isLocked && !options.isAutoCloneEnabled) {
                        throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
                    }
                    options.isAutoCloneEnabled = true;
                    options.isLocked = true;
                    LoadOptions.circleCropOptions = options;
                }
                builder = builder.apply(LoadOptions.circleCropOptions);
            }
            if (roundedCorners) {
                // Corners are rounded after the crop in one combined transformation, so the
                // visible corners are the cropped ones.
                if (centerCrop) {
                    builder = builder.apply((LoadOptions) new LoadOptions().applyTransform(new MultiTransformation(new CenterCropTransformation(), new RoundedCornersTransformation(cornerRadius)), true));
                } else {
                    RoundedCornersTransformation corners = new RoundedCornersTransformation(cornerRadius);
                    builder = builder.apply((LoadOptions) new LoadOptions().applyTransform(corners, true));
                }
            }
            if (!playAnimation) {
                builder = (ImageRequestBuilder) builder.set(AnimationOptions.DISABLE_ANIMATION, Boolean.TRUE);
            }
            ImageView view = imageView;
            // The view takes precedence; target is used only when no view is set.
            if (view != null) {
                builder.into(view);
            } else {
                builder.into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both success and a caught failure.
        reset();
    }
}
