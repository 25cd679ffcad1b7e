package drawableres;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

/**
 * A Drawable handed to Glide as a resource it does not own: recycling leaves it alone. Each get
 * returns a new drawable from the shared constant state where there is one, so users don't share
 * bounds or alpha.
 */
public final class DrawableResource implements Resource {

    public final Drawable drawable;
    public final int kind;

    public DrawableResource(Drawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class getResourceClass() {
        return drawable.getClass();
    }

    @Override
    public Object get() {
        Drawable.ConstantState state = drawable.getConstantState();
        return state == null ? drawable : state.newDrawable();
    }

    /** The drawable's pixel count at four bytes a pixel, at least 1. */
    @Override
    public int getSize() {
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // Not owned here: the drawable belongs to whoever passed it in.
    }
}
