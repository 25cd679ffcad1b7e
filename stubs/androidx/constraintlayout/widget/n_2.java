// Stand-in for an internal of AndroidX ConstraintLayout (its obfuscated ConstraintLayoutStates.State, a
// package-private class), so that the StateSet code R8 merged into an own class (app/dialog/CallbackHandler)
// compiles: a = the state id, b = its variants, c = its constraint set (or layout) id.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

public class n_2 {
    public int a = -1;
    public final ArrayList<o_2> b = new ArrayList<>();
    public int c = -1;

    /** Reads one State tag. */
    public n_2(Context context, XmlPullParser parser) {
        TypedArray ta = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.State_android_id) {
                this.a = ta.getResourceId(attr, this.a);
            } else if (attr == R.styleable.State_constraints) {
                this.c = ta.getResourceId(attr, this.c);
            }
        }
        ta.recycle();
    }
}
