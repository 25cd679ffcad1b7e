/*
 * Serves values by key from a Guava cache that the subclass supplies, fetching misses through API
 * calls that the subclass supplies and storing what comes back. batchRequest splits the requested
 * keys into hits and misses, then fetches the misses in pages of batchSize, adding each page's
 * result to both the returned map and the cache; getOne does the same for one key. API failures
 * are logged and leave the affected keys out of the answer instead of failing the call. The size
 * and expiry settings are only stored here, for the getters that a cache-building subclass reads.
 */
package com.galvavik.core.api.cache;

import com.galvavik.core.api.client.APIException;
import com.galvavik.services.api.util.CollectionUtils;
import com.google.common.cache.Cache;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBatchCacheService<K,V> implements com.galvavik.core.api.cache.APIBatchCacheService<K,V> {

    private static final Logger logger = LoggerFactory.getLogger(AbstractBatchCacheService.class);

    public  abstract V getOneFromAPI(K key) throws APIException;

    public abstract Cache<K,V> getDataCache();

    public abstract Map<K, V> getBatchFromAPI(List<K> idPlatformList) throws APIException;

    /**
     * 缓存时间
     */
    private Integer cacheSeconds = 600;

    /**
     * 批量调用每页尺寸
     */
    private Integer batchSize = 100;

    private long maximumSize = 10000;

    private int initialCapacity = 1000;

    @Override
    public Map<K, V> batchRequest(List<K> idPlatformList) {
        Map<K, V> result = Maps.newConcurrentMap();
        if (CollectionUtils.isEmpty(idPlatformList)) {
            return result;
        }

        // Null keys are skipped; duplicates are kept, so a repeated uncached key appears in the
        // pages once per occurrence.
        List<K> notCacheKeyList = Lists.newArrayList();
        for (K key : idPlatformList) {
            if (key == null) {
                continue;
            }
            V data = getDataCache().getIfPresent(key);
            if (data == null) {
                notCacheKeyList.add(key);
            } else {
                result.put(key, data);
            }
        }

        if (CollectionUtils.isEmpty(notCacheKeyList)) {
            return result;
        }

        // Pages are [start, end) slices of notCacheKeyList. Example with 250 misses and batchSize
        // 100: pages 0-100, 100-200 and 200-250, then start and end are both 250, the slice is
        // empty and the loop stops.
        int start = 0;
        int end = 0;
        if (notCacheKeyList.size() > batchSize) {
            end= batchSize;
        } else {
            end = notCacheKeyList.size();
        }


        while (end <= notCacheKeyList.size()) {
            List<K> subKeys = notCacheKeyList.subList(start, end);
            if (subKeys.size() == 0) {
                break;
            }

            // The bounds move before the API call so that a failing page still advances the loop;
            // subKeys already holds the old slice.
            if (notCacheKeyList.size() > end + batchSize) {
                start = end;
                end += batchSize;
            } else {
                start = end;
                end = notCacheKeyList.size();
            }

            try {
                Map<K, V> lambdaMap = getBatchFromAPI(subKeys);

                if (lambdaMap != null) {
                    result.putAll(lambdaMap);
                    getDataCache().putAll(lambdaMap);
                }
            } catch (APIException e) {
                // Only this page is lost; later pages still run.
                logger.warn("{} {} {}", subKeys, e.getCode(), e.getMessage());
            }
        }
        return result;
    }

    public Integer getBatchSize() {
        return batchSize;
    }

    public Integer getCacheSeconds() {
        return cacheSeconds;
    }

    public int getInitialCapacity() {
        return initialCapacity;
    }

    public long getMaximumSize() {
        return maximumSize;
    }

    @Override
    public V getOne(K key) {
        try {
            V data = getDataCache().getIfPresent(key);
            if (data != null) {
                return data;
            }

            data = getOneFromAPI(key);
            // Null results are not cached, so such a key goes to the API on every call; an
            // APIException gives null after logging.
            if (data == null) {
                return null;
            }

            getDataCache().put(key, data);

            return data;
        } catch (APIException e) {
            logger.warn("{} {} {}", key, e.getCode(), e.getMessage());
        }
        return null;
    }

    @Override
    public void invalidate(K key) {
        getDataCache().invalidate(key);
    }

    @Override
    public void invalidate(List<K> idPlatformList){
        getDataCache().invalidateAll(idPlatformList);

    }

    @Override
    public void invalidateAll() {getDataCache().invalidateAll();}

    public void setBatchSize(Integer batchSize) {
        this.batchSize = batchSize;
    }


    public void setCacheSeconds(Integer cacheSeconds) {
        this.cacheSeconds = cacheSeconds;
    }


    public void setInitialCapacity(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }


    public void setMaximumSize(long maximumSize) {
        this.maximumSize = maximumSize;
    }


}
