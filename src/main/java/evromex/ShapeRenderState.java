/*
 * Carries a shape's type, argument map, styles, transform and built path. Two static helpers pick
 * a multiplier for colour channels depending on whether all four look normalised to the 0 to 1
 * range.
 */
package evromex;

import android.graphics.Matrix;
import android.graphics.Path;

import com.opensource.svgaplayer.proto.ShapeEntity;

import java.util.HashMap;

import org.json.JSONArray;

public final class ShapeRenderState {
    public int type;
    public HashMap args;
    public ShapeStyles styles;
    public Matrix transform;
    public Path shapePath;

    /**
     * 各分量都不大于 1 时视为归一化颜色，返回 255 作为倍率，否则返回 1。
     */
    public static float rgbaColorScale(ShapeEntity.ShapeStyle.RGBAColor color) {
        Float alpha = color.a;
        float fallback = 0.0F;
        // A missing component counts as 0, so a colour with every field null yields 255, and
        // exactly 1 still counts as normalised.
        float alphaValue = alpha != null ? alpha.floatValue() : 0.0F;
        float max = 1;
        if (alphaValue <= max) {
            Float red = color.r;
            if ((red != null ? red.floatValue() : 0.0F) <= max) {
                Float green = color.g;
                if ((green != null ? green.floatValue() : 0.0F) <= max) {
                    Float blue = color.b;
                    if ((blue != null ? blue.floatValue() : fallback) <= max) {
                        return 255.0F;
                    }
                }
            }
        }
        return 1.0F;
    }

    /**
     * 以 [r, g, b, a] 数组表示的颜色，各分量都不大于 1 时返回 255 作为倍率，否则返回 1。
     */
    public static float jsonColorScale(JSONArray array) {
        // optDouble gives NaN for a missing or non-numeric entry, and NaN <= 1 is false. So a
        // three-element array such as [0.2, 0.5, 1.0] yields 1, not 255.
        double alpha = array.optDouble(3);
        double max = 1;
        if (alpha <= max && array.optDouble(0) <= max && array.optDouble(1) <= max && array.optDouble(2) <= max) {
            return 255.0F;
        }
        return 1.0F;
    }
}
