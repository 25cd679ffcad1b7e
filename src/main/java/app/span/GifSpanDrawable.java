package app.span;

/**
 * Marks a drawable in a text span as an animated GIF whose redraws go to the views showing it
 * (see CallbackGifDrawable).
 */
public interface GifSpanDrawable {
}
