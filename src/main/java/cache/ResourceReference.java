package cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A weak reference to an image resource in active use, registered with a queue so the resource
 * can be released once nothing holds it any longer.
 */
public final class ResourceReference extends WeakReference<Object> {

    public ResourceReference(Object resource, ReferenceQueue<? super Object> queue) {
        super(resource, queue);
    }
}
