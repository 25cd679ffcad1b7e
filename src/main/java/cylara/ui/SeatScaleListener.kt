/*
 * Applies one fixed scale to the seat bar on every animator frame and ignores the animated value.
 * It writes targetScale to both the bar's tag and its ConstraintLayout horizontal weight, which
 * resetSeatAnimation later sets back to 1.0.
 */
package cylara.ui

import android.animation.ValueAnimator
import androidx.appcompat.widget.SlotHolder
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.AudioSeatBinding
import ui.views.ViewRef

class SeatScaleListener(
    @JvmField val seatAnimState: SlotHolder,
    @JvmField val targetScale: Float
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val state = seatAnimState
        val view = (state.first as AudioSeatBinding).barView
        val scale = targetScale
        view.tag = scale

        val params = (state.second as ViewRef).view.layoutParams
        if (params is ConstraintLayout.LayoutParams) {
            params.horizontalWeight = scale
        }
    }
}
