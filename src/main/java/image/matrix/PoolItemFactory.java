/*
 * Creates and resets pooled objects for MatrixPool: type 0 produces Matrix and every other type
 * produces RectF.
 */
package image.matrix;

import android.graphics.Matrix;
import android.graphics.RectF;

import pool.ObjectPool;

public final class PoolItemFactory extends ObjectPool {
    public final int type;

    public PoolItemFactory(int type) {
        super(1);
        this.type = type;
    }

    @Override // pool.ObjectPool
    public final Object newInstance() {
        switch (this.type) {
            case 0:
                return new Matrix();
            default:
                return new RectF();
        }
    }

    @Override // pool.ObjectPool
    public final Object resetInstance(Object instance) {
        switch (this.type) {
            case 0:
                Matrix matrix = (Matrix) instance;
                // Resetting sets a Matrix back to identity, or a RectF to all zeros, and returns
                // the same object.
                matrix.reset();
                return matrix;
            default:
                RectF rectF = (RectF) instance;
                rectF.setEmpty();
                return rectF;
        }
    }
}
