// Stand-in for an internal type of Lottie that the app's build renamed and placed in this package
// (androidx.customview.widget.c_2 is the same type under the name it has there).
package animation;

import com.airbnb.lottie.value.Keyframe;

/**
 * The keyframes of an animated value. An empty source has no keyframe: its progress runs from 0
 * to 1 and it never changes.
 */
public interface FrameSource {
    boolean isEmpty();

    /** Whether the value at this progress differs from the last one read. */
    boolean a(float progress);

    /** The keyframe at the current progress. */
    Keyframe b();

    /** Progress at which the first keyframe starts. */
    float g();

    /** Progress at which the last keyframe ends. */
    float f();

    /** Whether the cached value can be reused at this progress. */
    boolean c(float progress);
}
