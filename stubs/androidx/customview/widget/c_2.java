// Stand-in for an internal type of Lottie that the app's build renamed and placed in this package: the
// keyframe source of an animated value (AppSession's empty source implements it): whether there are
// keyframes, whether the value changed at a progress, the current keyframe, the start and end
// progress, and whether a cached value can be used.
package androidx.customview.widget;

import com.airbnb.lottie.value.Keyframe;

public interface c_2 {

    boolean isEmpty();

    boolean a(float progress);

    Keyframe b();

    float g();

    float f();

    boolean c(float progress);
}
