package r2;

import com.bumptech.glide.util.pool.FactoryPools;

/**
 * Glide's FactoryPools.threadSafe as R8 left it (used by MultiModeHandler mode 9): a
 * synchronized pool of at most size objects made by factory.
 */
public final class c_2 {

    private c_2() {
    }

    public static Object a(int size, Object factory) {
        return FactoryPools.threadSafe(size, (FactoryPools.Factory) factory);
    }
}
