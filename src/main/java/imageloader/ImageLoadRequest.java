/*
 * Collects settings for one Glide image load, then load() builds the request from them and sends
 * it to an ImageView or a callback target. loadType picks the source: a URL, a resource id or a
 * file path. reset() sets defaults in the constructor and again at the end of each load() that has
 * a non-null context, whether the load succeeded or threw. So an instance is reused by setting
 * fields and then calling load() once, and settings do not carry over to the next request.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import app.runner.ImageTaskCallback;

import bitmapres.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class ImageLoadRequest {
    public String url;
    public String filePath;
    public int resId;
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
     * Defaults are URL loading of an empty url, center crop on and animation on. There is no
     * placeholder, no error image, no circle or rounded corners and no destination.
     */
    public final void reset() {
        url = "";
        filePath = "";
        resId = 0;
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
        // A null context ends the call before reset(), so any fields the caller set stay as they
        // were.
        if (context == null) {
            return;
        }
        try {
            BaseRequestOptions request;
            switch (loadType) {
                case "LOAD_TYPE_URL":
                    request = Glide.with(context).load(url);
                    break;
                case "LOAD_TYPE_RES":
                    request = Glide.with(context).load(resId);
                    break;
                case "LOAD_TYPE_FILE":
                    request = Glide.with(context).load(filePath);
                    break;
                default:
                    request = null;
                    break;
            }
            // An unknown loadType throws here. The catch below prints it, and the method still
            // reaches reset().
            if (request == null) {
                throw new RuntimeException("Unrecognizable load type");
            }
            RequestBuilder builder = (RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // A resource id of 0 means none, so placeholder and error are only applied when
            // non-zero.
            int placeholder = placeholderRes;
            if (placeholder != 0) {
                builder = (RequestBuilder) builder.placeholder(placeholder);
            }
            int error = errorRes;
            if (error != 0) {
                builder = (RequestBuilder) builder.error(error);
            }
            if (centerCrop) {
                builder = (RequestBuilder) builder.centerCrop();
            }
            if (circleCrop) {
                // 圆形裁剪的选项只创建一次并锁定，之后共用
                builder = builder.apply(RequestOptions.circleCropTransform());
            }
            if (roundedCorners) {
                // With centerCrop also on, cropping and rounding go into one MultiTransformation,
                // so the corners are rounded on the already cropped image.
                if (centerCrop) {
                    builder = builder.apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(cornerRadius))));
                } else {
                    RoundedCornersTransformation corners = new RoundedCornersTransformation(cornerRadius);
                    builder = builder.apply(new RequestOptions().transform(corners));
                }
            }
            // GIF animation is disabled only when playAnimation has been set to false.
            if (!playAnimation) {
                builder = (RequestBuilder) builder.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
            }
            // imageView takes precedence over target when both are set. With neither set, a null
            // target is passed to into.
            ImageView view = imageView;
            if (view != null) {
                builder.into(view);
            } else {
                builder.into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after both a finished request and a caught failure.
        reset();
    }
}
