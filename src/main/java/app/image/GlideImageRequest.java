/*
 * Reusable, mutable Glide request. Callers set the source, option and target fields, then load
 * builds one request from them and resets every field to its default, so the next load starts from
 * scratch. The source is picked by the loadType string, and the result goes to target or, when
 * there is none, to the fallback target.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import app.gift.adapter.ProgressBitmapTarget;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.showself.utils.Utils;

public final class GlideImageRequest {


    public String url;
    public String filePath;
    /**
     * One of LOAD_TYPE_URL, LOAD_TYPE_FILE or LOAD_TYPE_RES; any other value fails inside load and
     * loads nothing.
     */
    public String loadType;
    public boolean animate;
    /**
     * Placeholder drawable, where 0 means none; errorResId follows the same rule.
     */
    public int resId;
    public ImageView target;
    public int errorResId;
    public boolean centerCrop;
    public boolean lockOptions;
    /**
     * Receives the result when target is null.
     */
    public ProgressBitmapTarget fallback;
    public final Context context;


    public GlideImageRequest(Context context) {
        this.context = context;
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
        // Without a context it returns before reset, so the configured fields remain for a later
        // call.
        if (ctx == null) return;
        try {
            BaseRequestOptions requestBuilder;
            switch (this.loadType) {
                case "LOAD_TYPE_URL":
                    requestBuilder = Glide.with(ctx).load(url);
                    break;
                case "LOAD_TYPE_FILE":
                    requestBuilder = Glide.with(ctx).load(filePath);
                    break;
                case "LOAD_TYPE_RES":
                    requestBuilder = Glide.with(ctx).load(0);
                    break;
                default:
                    requestBuilder = null;
                    break;
            }

            if (requestBuilder == null) {
                throw new java.lang.RuntimeException("Unrecognizable load type");
            }

            // Options apply in this order: disk cache, placeholder, error image, center crop, the
            // circle-crop transform and the GIF animation switch.
            RequestBuilder request = (RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            if (resId != 0) {
                request = (RequestBuilder) request.placeholder(resId);
            }
            if (errorResId != 0) {
                request = (RequestBuilder) request.error(errorResId);
            }
            if (centerCrop) {
                request = (RequestBuilder) request.centerCrop();
            }
            if (lockOptions) {
                // shared circle-crop options, built once and locked
                request = request.apply(RequestOptions.circleCropTransform());
            }
            if (!animate) {
                request = (RequestBuilder) request.set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
            }
            if (target != null) {
                request.into(target);
            } else {
                request.into(fallback);
            }
        } catch (Exception ex) {
            String err = ex.getMessage();
            Toast toast = Utils.toast;
        }
        // Runs after the catch, so the fields are reset whether or not the load succeeded.
        this.reset();
    }


}
