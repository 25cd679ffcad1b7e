package app.image;

import app.resource2.BitmapDecodeFormat;

import bitmapres.BitmapDownsampler;
import bitmapres.CenterInsideTransform;
import bitmapres.ScaleStrategy;

import com.elbetix.R;

import gif.GifDecodeOptions;

import options.LoadOptions;

/**
 * Holds the shared loader. Its default options apply center-inside scaling, turn off GIF
 * animation, decode as RGB_565, and use the same drawable for both placeholder and error.
 */
public abstract class ImageConfig {

    public static final ImageLoader2 loader;

    static {
        ImageLoader2 loader2 = new ImageLoader2();
        loader = loader2;
        LoadOptions options = (LoadOptions) ((LoadOptions) (new LoadOptions()).scaleOnlyTransform(ScaleStrategy.CENTER_INSIDE, new CenterInsideTransform(), true)).set(GifDecodeOptions.DISABLE_ANIMATION, Boolean.TRUE);
        loader2.options = (LoadOptions) ((LoadOptions) ((LoadOptions) options.set(BitmapDownsampler.DECODE_FORMAT, BitmapDecodeFormat.PREFER_RGB_565).set(GifDecodeOptions.DECODE_FORMAT, BitmapDecodeFormat.PREFER_RGB_565)).placeholder(R.drawable.ic_default_image_load)).error(R.drawable.ic_default_image_load);
        LoadOptions errOptions = (LoadOptions) ((LoadOptions) (new LoadOptions()).skipMemoryCache(false)).error(2131231202);
    }

}
