/*
 * Static pools for reuse: matrixPool supplies Matrix objects and rectPool supplies RectF, both
 * built by PoolItemFactory.
 */
package image.matrix;

import android.graphics.Matrix;

import java.util.LinkedList;

public abstract class MatrixPool {
    public static final PoolItemFactory matrixPool = new PoolItemFactory(0);
    public static final PoolItemFactory rectPool = new PoolItemFactory(1);

    /**
     * Takes a pooled Matrix and copies the argument into it; with null, the matrix is returned as
     * it was taken from the pool.
     */
    public static Matrix copyMatrix(Matrix matrix) {
        Matrix copy = (Matrix) matrixPool.take();
        if (matrix != null) {
            copy.set(matrix);
        }
        return copy;
    }

    /**
     * Reads entries 0 and 4 of the 3x3 values, which are the x and y scale; a null matrix gives
     * {0, 0}.
     */
    public static float[] getScaleXY(Matrix matrix) {
        if (matrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            return new float[]{values[0], values[4]};
        }
        return new float[2];
    }

    public static Matrix obtainMatrix() {
        return (Matrix) matrixPool.take();
    }

    // returns a matrix to the pool, which holds at most 16 entries
    public static void recycleMatrix(Matrix matrix) {
        LinkedList linkedList = matrixPool.queue;
        // A null matrix is ignored, and a matrix offered while 16 are already queued is simply not
        // kept.
        if (matrix != null && linkedList.size() < 16) {
            linkedList.offer(matrix);
        }
    }
}
