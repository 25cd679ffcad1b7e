package weakref;

import java.util.concurrent.locks.Lock;

/**
 * A node of a doubly linked chain whose nodes share one lock; a node is unlinked (its neighbours
 * joined, its own links cleared) while holding that lock.
 */
public final class ListNode {
    public ListNode next;
    public ListNode prev;
    public final Lock lock;

    public ListNode(Lock lock) {
        this.lock = lock;
    }
}
