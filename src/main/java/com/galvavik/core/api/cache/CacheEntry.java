/*
 * Keeps one whole map loaded by a CacheLoader on an executor and serves it, reloading in the
 * background when the map expires or is flagged. getDataFuture decides whether to submit a new
 * load and returns the latest future. getData waits on that future only when no map exists yet or
 * an immediate refresh was requested; otherwise it returns the current map at once, even while a
 * reload is running. The load task writes data itself, so a failed load keeps the previous map.
 */
package com.galvavik.core.api.cache;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CacheEntry<K, V> {
    private static final Logger log = LoggerFactory.getLogger(com.galvavik.core.api.cache.CacheEntry.class);
    private com.galvavik.core.api.cache.CacheEntry.CacheLoader<K, V> loader;
    /**
     * 缓存数据
     */
    private volatile Map<K, V> data;
    private volatile Future<Map<K, V>> dataFuture;

    /**
     * 数据最后更换时间
     */
    private volatile Date timestamp;

    /**
     * 过期时间
     */
    private volatile Integer expireTime;

    /**
     * 是否需要重新获取数据
     */
    private volatile boolean toRefresh;

    /**
     * 是否需要重新获取数据
     */
    private volatile boolean forceRefresh;

    private ExecutorService executorService;

    public CacheEntry(CacheLoader<K, V> loader) {
        this(loader, null);
    }

    public CacheEntry(CacheLoader<K, V> loader, Integer expireTime) {
        // Each entry built this way gets its own single-thread pool, on a daemon thread.
        this(Executors.newFixedThreadPool(1,
                new com.google.common.util.concurrent.ThreadFactoryBuilder().setDaemon(true).build()), loader, expireTime);
    }

    public CacheEntry(ExecutorService executorService, CacheLoader<K, V> loader) {
        this(executorService, loader, null);
    }

    public CacheEntry(ExecutorService executorService, CacheLoader<K, V> loader, Integer expireTime) {
        this.executorService = executorService;
        this.loader = loader;
        this.expireTime = expireTime;
    }

    public V get(K key) {
        Map<K, V> map = getData();
        return map == null ? null : map.get(key);
    }

    public Map<K, V> getData() {
        Future<Map<K, V>> future = getDataFuture();
        // forceRefresh is cleared only after a successful wait, so after a failure the next read
        // waits again.
        if (data == null || forceRefresh) {
            try {
                data = future.get();
                forceRefresh = false;
            } catch (Exception e) {
                log.error("load data failed", e);
            }
        }

        return data;
    }

    public Future<Map<K, V>> getDataFuture() {
        if (expireTime != null) {
            // Expiry counts from when the last load was submitted, not from when it finished.
            // Example: expireTime 300000 and a load submitted at t=0 make the first read after
            // t=300000 start a reload, and that read still gets the old map. A null expireTime
            // means the map is reloaded only when flagged.
            if (timestamp == null || timestamp.getTime() + expireTime < System.currentTimeMillis()) {
                toRefresh = true;
            }
        }

        if (dataFuture == null || toRefresh) {
            synchronized (this) {
                // Checked again under the lock so that concurrent readers submit only one load per
                // refresh.
                if (dataFuture == null || toRefresh) {
                    timestamp = new Date();
                    Callable<Map<K, V>> task = new Callable<Map<K, V>>() {

                        @Override
                        public Map<K, V> call() throws Exception {
                            log.info("reload cache");
                            try {
                                data = loader.load();
                            } catch (Exception e) {
                                log.error("reload data error", e);
                            }
                            return data;
                        }

                    };
                    this.dataFuture = executorService.submit(task);
                    toRefresh = false;
                }
            }
        }

        return dataFuture;
    }

    public Integer getExpireTime() {
        return expireTime;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setExpireTime(Integer expireTime) {
        this.expireTime = expireTime;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setToRefresh(boolean toRefresh) {
        this.toRefresh = toRefresh;
    }

    public void setToRefreshImmediately(boolean toRefresh) {
        this.toRefresh = toRefresh;
        // forceRefresh is set whatever the argument, so the next getData blocks until the new load
        // finishes.
        this.forceRefresh = true;
    }

    public interface CacheLoader<K, V> {

        /**
         * 加载数据
         */
        Map<K, V> load();
    }
}
