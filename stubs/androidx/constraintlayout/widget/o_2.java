// Stand-in for an internal of AndroidX ConstraintLayout (its obfuscated ConstraintLayoutStates.Variant, a
// package-private class), so that the StateSet code R8 merged into an own class (app/dialog/CallbackHandler)
// compiles: a(width, height) = whether the size falls in the variant's region, e = its constraint set id.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

public class o_2 {
    public int e = -1;
    private float minWidth = Float.NaN;
    private float minHeight = Float.NaN;
    private float maxWidth = Float.NaN;
    private float maxHeight = Float.NaN;

    /** Reads one Variant tag. */
    public o_2(Context context, XmlPullParser parser) {
        TypedArray ta = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.Variant_constraints) {
                this.e = ta.getResourceId(attr, this.e);
            } else if (attr == R.styleable.Variant_region_heightLessThan) {
                this.maxHeight = ta.getDimension(attr, this.maxHeight);
            } else if (attr == R.styleable.Variant_region_heightMoreThan) {
                this.minHeight = ta.getDimension(attr, this.minHeight);
            } else if (attr == R.styleable.Variant_region_widthLessThan) {
                this.maxWidth = ta.getDimension(attr, this.maxWidth);
            } else if (attr == R.styleable.Variant_region_widthMoreThan) {
                this.minWidth = ta.getDimension(attr, this.minWidth);
            }
        }
        ta.recycle();
    }

    /** Whether a size falls within this variant's region (unset bounds match anything). */
    public boolean a(float width, float height) {
        if (!Float.isNaN(this.minWidth) && width < this.minWidth) {
            return false;
        }
        if (!Float.isNaN(this.minHeight) && height < this.minHeight) {
            return false;
        }
        if (!Float.isNaN(this.maxWidth) && width > this.maxWidth) {
            return false;
        }
        return Float.isNaN(this.maxHeight) || height <= this.maxHeight;
    }
}
