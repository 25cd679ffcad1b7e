/*
 * Wraps one CacheEntry that holds a whole map produced by the subclass's cacheEntryLoadData, and
 * exposes lookups, a manual refresh and the time of the last refresh. The entry is created only
 * when the Spring context is refreshed, so get and getCache need that event to have fired first,
 * and refresh or evict before then does nothing.
 */
package com.galvavik.core.api.cache;

import com.galvavik.core.api.Refreshable;
import com.galvavik.services.api.factory.APIFactory;

import java.util.Date;
import java.util.Map;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractCacheEntryService<K, V>  implements Refreshable, ApplicationListener<ContextRefreshedEvent> {

    private static final Logger logger = LoggerFactory.getLogger(AbstractCacheEntryService.class);

    private APIFactory apiFactory;

    private com.galvavik.core.api.cache.CacheEntry<K, V> cacheEntry;

    private Date latestUpdated;

    private Integer cacheMillSeconds;

    private java.util.concurrent.ExecutorService executeService;

    /**
     * 把查询到的数据初始化并解析到data中
     */
    public abstract Map<K, V> cacheEntryLoadData();

    {
        // At most five loads run at once; a SynchronousQueue holds no tasks, so a submission while
        // all five threads are busy is rejected.
        executeService = new java.util.concurrent.ThreadPoolExecutor(1, 5, 60L, java.util.concurrent.TimeUnit.SECONDS,
                new java.util.concurrent.SynchronousQueue<Runnable>(),
                new com.google.common.util.concurrent.ThreadFactoryBuilder().setNameFormat("cache-entry-%s").setDaemon(true).build());

        // 300000 ms, five minutes. It is read only when the entry is created, so a change after
        // the context refresh takes effect at the next refresh event.
        cacheMillSeconds = 5 * 60 * 1000;
    }

    public void evict(){
        refresh();
    }

    public V get(K key) {
        return cacheEntry.get(key);
    }

    public APIFactory getApiFactory() {
        return apiFactory;
    }

    public Map<K, V> getCache() {
        return cacheEntry.getData();
    }

    public Integer getCacheMillSeconds() {
        return cacheMillSeconds;
    }

    @Override
    public Date getLatestUpdated() {
        return latestUpdated;
    }

    @Override
    public void refresh() {
        logger.info("refresh evict");
        if (cacheEntry != null) {
            cacheEntry.setToRefreshImmediately(true);
            latestUpdated = new Date();
        }
    }

    public void setApiFactory(APIFactory apiFactory) {
        this.apiFactory = apiFactory;
    }

    public void setCacheMillSeconds(Integer cacheMillSeconds) {
        this.cacheMillSeconds = cacheMillSeconds;
    }

    @Override
    public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
        this.cacheEntry = new CacheEntry<>(executeService, this::cacheEntryLoadData, getCacheMillSeconds());
    }
}
