// Stand-in for an internal type of Lottie that the app's build renamed and placed in this package: the
// keyframe source of an animated value (AppSession's empty source implements it), whose members
// animation.FrameSource holds.
package androidx.customview.widget;

import animation.FrameSource;

public interface c_2 extends FrameSource {
}
