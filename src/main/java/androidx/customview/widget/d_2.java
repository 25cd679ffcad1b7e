package androidx.customview.widget;

/**
 * A marker type as R8 left it in this package; AppSession is one (no member of it is used).
 */
public interface d_2 {
}
