package com.galvavik.core.api.cache;

import com.galvavik.core.api.client.APIException;

import java.util.List;
import java.util.Map;

/**
 * How a BatchCacheBuilder cache fetches what it does not hold.
 */
public interface BatchCache<K, V> {

    Map<K, V> getBatchFromAPI(List<K> keys) throws APIException;

    V getOneFromAPI(K key) throws APIException;
}
