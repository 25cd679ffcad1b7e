/*
 * Animates a PinchImageView's display matrix from one Matrix to another over 200 ms. The animator
 * is its own update listener, so callers only construct and start it. The nine values of both
 * matrices are copied into arrays at construction, so later changes to those Matrix objects do not
 * alter the animation.
 */
package image.matrix;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import com.bef.effectsdk.IdiomHelper;
import com.elbetix.imagePicker.view.PinchImageView;

public final class MatrixAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final float[] currentValues;
    public final float[] endValues;
    public final float[] startValues;
    public final PinchImageView view;

    public MatrixAnimator(PinchImageView pinchImageView, Matrix startMatrix, Matrix endMatrix) {
        float[] start = new float[9];
        this.startValues = start;
        float[] end = new float[9];
        this.endValues = end;
        this.currentValues = new float[9];
        this.view = pinchImageView;
        // The animated value runs from 0 to 1 and serves as the blend fraction for every entry.
        setFloatValues(0.0f, 1.0f);
        setDuration(200L);
        addUpdateListener(this);
        startMatrix.getValues(start);
        endMatrix.getValues(end);
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        int index = 0;
        while (true) {
            float[] current = this.currentValues;
            // Once all nine entries are computed, they replace displayMatrix, and invalidate
            // schedules a redraw.
            if (index >= 9) {
                PinchImageView pinchImageView = this.view;
                pinchImageView.displayMatrix.setValues(current);
                pinchImageView.invalidate();
                return;
            }
            float[] start = this.startValues;
            // interpolate each matrix entry between start and end
            current[index] = IdiomHelper.lerp(this.endValues[index], start[index], floatValue, start[index]);
            index++;
        }
    }
}
