/*
 * Builds one shared GlideImageLoader when the class loads. Its options center the image inside the
 * view, stop GIF animation, decode bitmaps and GIFs as RGB_565, and use the same default drawable
 * as both placeholder and error image.
 */
package app.image;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.elbetix.R;

public abstract class ImageConfig {

    public static final GlideImageLoader loader;

    static {
        GlideImageLoader loader2 = new GlideImageLoader();
        loader = loader2;
        RequestOptions options = new RequestOptions().centerInside().set(GifOptions.DISABLE_ANIMATION, Boolean.TRUE);
        loader2.options = options.set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565).set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565).placeholder(R.drawable.ic_default_image_load).error(R.drawable.ic_default_image_load);
        RequestOptions errOptions = new RequestOptions().skipMemoryCache(false).error(R.drawable.drawable_01e2);
    }

}
