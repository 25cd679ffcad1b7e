/*
 * Holds a single static Path that every caller reuses instead of allocating one.
 */
package evromex;

import android.graphics.Path;

public abstract class SharedPath {

    /**
     * 可复用的 Path 对象。
     */
    public static final Path path = new Path();
}
