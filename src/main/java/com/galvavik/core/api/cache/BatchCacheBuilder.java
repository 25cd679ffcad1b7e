/*
 * Adapts a BatchCache source to AbstractBatchCacheService by building a Guava cache whose size,
 * expiry and capacity come from the inherited settings. The fluent setters must be called before
 * build, because build reads them once into the Guava cache; later calls change only the stored
 * values. Without build, getDataCache builds the same cache lazily from whatever settings are
 * stored, and with no batchCache both fetch methods return null, so requests are answered from the
 * cache only.
 */
package com.galvavik.core.api.cache;

import com.galvavik.core.api.client.APIException;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BatchCacheBuilder<K,V> extends AbstractBatchCacheService<K,V> {
    private Cache<K, V> dataCache;

    BatchCache<K,V> batchCache;

    public static BatchCacheBuilder newBuilder(){
        return new BatchCacheBuilder<>();
    }

    public BatchCacheBuilder<K, V> build(BatchCache<K,V> batchCache){
        // Example with the defaults: at most 10000 entries, each expiring 600 seconds after it was
        // written. The CacheLoader runs only on loading-cache calls; getIfPresent, put, putAll and
        // invalidate, the calls the inherited methods make, never run it.
        this.dataCache = CacheBuilder.newBuilder()
                .maximumSize(getMaximumSize())//maximum number of entries that can be put in cache
                .expireAfterWrite(getCacheSeconds(), TimeUnit.SECONDS)
                .initialCapacity(getInitialCapacity()).
                        build(new CacheLoader<K, V>() {
                            @Override
                            public V load(K key) throws APIException {
                                return getOne(key);
                            }
                        });
        this.batchCache = batchCache;
        return this;
    }

    public BatchCacheBuilder<K, V> cacheSeconds(int cacheSeconds){
        setCacheSeconds(cacheSeconds);
        return this;
    }

    public BatchCacheBuilder<K, V> initialCapacity(int initialCapacity){
        setInitialCapacity(initialCapacity);
        return this;
    }

    public BatchCacheBuilder<K, V> maximumSize(long maximumSize) {
        setMaximumSize(maximumSize);
        return this;
    }

    @Override
    public Map<K, V> getBatchFromAPI(List<K> idPlatformList) throws APIException {
        if (batchCache == null) {
            return null;
        }

        return batchCache.getBatchFromAPI(idPlatformList);
    }

    @Override
    public Cache<K, V> getDataCache() {
        // Built here only when build has not run; once set, it is never replaced.
        if (dataCache == null) {
            this.dataCache = CacheBuilder.newBuilder()
                    .maximumSize(getMaximumSize())//maximum number of entries that can be put in cache
                    .expireAfterWrite(getCacheSeconds(), TimeUnit.SECONDS)
                    .initialCapacity(getInitialCapacity()).
                            build(new CacheLoader<K, V>() {
                                @Override
                                public V load(K key) throws APIException {
                                    return getOne(key);
                                }
                            });
        }

        return dataCache;
    }

    @Override
    public V getOneFromAPI(K key) throws APIException {
        if (batchCache == null) {
            return null;
        }

        return batchCache.getOneFromAPI(key);
    }
}
