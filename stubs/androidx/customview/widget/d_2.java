// Stand-in for an internal type of Lottie that the app's build renamed and placed in this package: a
// marker type that AppSession implements (no member of it is used).
package androidx.customview.widget;

public interface d_2 {
}
