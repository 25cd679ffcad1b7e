package animation;

import app.resource2.Option;

/**
 * Options of animated image loads.
 */
public final class AnimationOptions {
    /** When true, an animated image is decoded as a still bitmap. Defaults to false. */
    public static final Option DISABLE_ANIMATION =
            Option.create(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");

    private AnimationOptions() {
    }
}
