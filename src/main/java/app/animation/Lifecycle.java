package app.animation;

/**
 * The listener the fate card stack (TinderStackLayout, TinderCardView) holds for its cards; the
 * cards hand their taps and fly-outs to the implementing dispatcher.
 */
public interface Lifecycle {
}
