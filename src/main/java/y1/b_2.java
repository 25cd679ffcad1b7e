package y1;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A disk cache write lock with its holder count (Glide's DiskCacheWriteLocker entry as R8 left
 * it, used by MultiModeHandler mode 8): a is the lock, b the number of threads interested in it.
 */
public final class b_2 {

    public final Lock a = new ReentrantLock();
    public int b;
}
