// Stand-in for a Glide internal under the name R8 gave it in the app's build; the real one is not
// public. A disk cache write lock with its holder count (DiskCacheWriteLocker's entry, used by
// MultiModeHandler mode 8): a is the lock, b the number of threads interested in it.
package y1;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class b_2 {

    public final Lock a = new ReentrantLock();
    public int b;
}
