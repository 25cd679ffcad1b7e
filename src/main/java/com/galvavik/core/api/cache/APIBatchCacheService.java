package com.galvavik.core.api.cache;

import java.util.List;
import java.util.Map;

/**
 * A cache of values fetched from a service by key, one at a time or in batches.
 */
public interface APIBatchCacheService<K, V> {

    Map<K, V> batchRequest(List<K> keys);

    V getOne(K key);

    void invalidate(K key);

    void invalidate(List<K> keys);

    void invalidateAll();
}
