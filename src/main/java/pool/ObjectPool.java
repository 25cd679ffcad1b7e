package pool;

import java.util.LinkedList;

/**
 * A pool of reusable objects: take hands out a queued object reset for reuse, or a new one when
 * the queue is empty; users put objects back by offering them to queue.
 */
public abstract class ObjectPool {

    /** How many objects the pool was made for. */
    public final int size;

    /** The objects waiting for reuse. */
    public final LinkedList queue = new LinkedList();

    public ObjectPool(int size) {
        this.size = size;
    }

    public Object take() {
        Object queued = queue.poll();
        return queued == null ? newInstance() : resetInstance(queued);
    }

    /** A fresh object, for when the queue is empty. */
    public abstract Object newInstance();

    /** instance cleared for its next user. */
    public abstract Object resetInstance(Object instance);
}
