package androidx.customview.widget;

import com.airbnb.lottie.value.Keyframe;

/**
 * The keyframe source of an animated value as R8 left it in this package (AppSession's empty
 * source implements it): whether there are keyframes, whether the value changed at a progress,
 * the current keyframe, the start and end progress, and whether a cached value can be used.
 */
public interface c_2 {

    boolean isEmpty();

    boolean a(float progress);

    Keyframe b();

    float g();

    float f();

    boolean c(float progress);
}
