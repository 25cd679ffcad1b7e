/*
 * Continues a fling on a PinchImageView. Each frame scrolls the image by the current velocity and
 * then cuts it by 10 percent, and the animator cancels itself when scrolling fails or the speed
 * falls under one. The very long duration keeps it running until that self-cancel.
 */
package image.matrix;

import android.animation.ValueAnimator;

import com.elbetix.imagePicker.view.PinchImageView;

public final class PinchInertiaAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final float[] velocity;
    public final PinchImageView pinchView;

    public PinchInertiaAnimator(PinchImageView pinchImageView, float velocityX, float velocityY) {
        this.pinchView = pinchImageView;
        setFloatValues(0.0f, 1.0f);
        setDuration(1000000L);
        addUpdateListener(this);
        this.velocity = new float[]{velocityX, velocityY};
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The velocity array is changed in place, so each frame uses the value left by the
        // previous frame.
        float[] values = this.velocity;
        float dx = values[0];
        float dy = values[1];
        int mode = PinchImageView.DEFAULT_MODE;
        // The scroll uses the velocity before this frame's decay.
        boolean scrolled = this.pinchView.scrollImage(dx, dy);
        // damp the fling speed on every frame
        float decayedX = values[0] *= 0.9f;
        float decayedY = values[1] *= 0.9f;
        // A false result from scrollImage cancels the animation at once.
        if (scrolled) {
            PoolItemFactory pool = MatrixPool.matrixPool;
            float diffX = 0.0f - decayedX;
            float diffY = 0.0f - decayedY;
            // keep flinging until the remaining speed drops below one pixel
            if (!((float) Math.sqrt((diffY * diffY) + (diffX * diffX)) < 1.0f)) {
                return;
            }
        }
        valueAnimator.cancel();
    }
}
