/*
 * Plain mutable holder for one frame's alpha, layout, transform, mask path and shape list, with no
 * logic.
 */
package evromex;

import android.graphics.Matrix;

import app.misc.helpers.VariantHolder;
import app.ralrolix.DoublePoint;

import java.util.List;

public final class ShapeFrameState {
    public double alpha;
    public VariantHolder layout;
    public Matrix transform;
    public DoublePoint maskPath;
    public List shapes;
}
