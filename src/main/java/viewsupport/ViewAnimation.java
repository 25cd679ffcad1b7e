/*
 * Wraps the compat animator that ViewCompat returns for one view. alpha and setListener return
 * this so calls can be chained, and cancel stops the running animation. The constructor is
 * package-private, so instances are made inside this package, as ViewSupport.animate does.
 */
package viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Property animation of one view (the framework's view animator, through the compat wrapper).
 */
public final class ViewAnimation {
    private final ViewPropertyAnimatorCompat animator;

    ViewAnimation(View view) {
        this.animator = ViewCompat.animate(view);
    }

    public ViewAnimation alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public void cancel() {
        animator.cancel();
    }

    public ViewAnimation setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }
}
