/*
 * Caches values one key at a time, each in a DataCacheEntry that holds either a value or a Future
 * of the loader's result, and treats an entry as stale once expireTime milliseconds have passed
 * since its timestamp. Reads of missing or stale keys submit a load to executorService and wait
 * for it: single keys go through loader, and groups go through batchLoader when one is set. A
 * self-rescheduling clean task removes stale entries and calls the onRemove hook for each. With
 * ignoreNullReload on, a reload that yields null keeps the previous entry.
 */
package com.galvavik.core.api.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于单个key的缓存
 *
 * @param <K> key的类型
 * @param <V> 缓存记录类型
 */
@SuppressWarnings("unchecked")
public class DataCache<K, V> {
    private static final Logger log = LoggerFactory.getLogger(DataCache.class);

    /**
     * A ConcurrentHashMap, so null keys can be neither stored nor looked up.
     */
    private Map<K, DataCacheEntry<K, V>> data = new ConcurrentHashMap();

    /**
     * 加载数据器
     */
    protected DataLoader<K, V> loader = null;

    protected BatchDataLoader<K, V> batchLoader = null;

    private Long DEFAULT_EXPIRE_TIME = 30000L;
    private boolean autoClean = true;    //是否要定时自动清理

    private boolean ignoreNullReload = false;

    private ExecutorService executorService;
    protected ScheduledExecutorService scheduledExecutorService;
    private boolean ownExecutors;    //线程池由本缓存创建时为true

    /**
     * 过期时间，单位毫秒
     */
    private Long expireTime;

    public DataCache(DataLoader<K, V> loader) {
        this(loader, null);
    }

    public DataCache(DataLoader<K, V> loader, Long expireTime) {
        this(loader, expireTime, true);
    }

    public DataCache(DataLoader<K, V> loader, Long expireTime, boolean autoClean) {
        this(com.galvavik.core.util.Executors.newCachedThreadPool(),
                com.galvavik.core.util.Executors.newScheduledThreadPool(1), loader, expireTime, autoClean);
        this.ownExecutors = true;
    }

    public DataCache(DataLoader<K, V> loader, Long expireTime, BatchDataLoader<K, V> batchLoader, boolean autoClean) {
        this(com.galvavik.core.util.Executors.newCachedThreadPool(),
                com.galvavik.core.util.Executors.newScheduledThreadPool(1), loader, batchLoader, expireTime, autoClean, null);
        this.ownExecutors = true;
    }

    public DataCache(ExecutorService executorService, ScheduledExecutorService scheduledExecutorService,
                     DataLoader<K, V> loader, Long expireTime, boolean autoClean) {
        this(executorService, scheduledExecutorService, loader, null, expireTime, autoClean, null);
    }

    public DataCache(ExecutorService executorService, ScheduledExecutorService scheduledExecutorService,
                     DataLoader<K, V> loader, BatchDataLoader<K, V> batchLoader, Long expireTime, boolean autoClean, Boolean ignoreNull) {
        this.executorService = executorService;
        this.scheduledExecutorService = scheduledExecutorService;
        this.loader = loader;
        this.batchLoader = batchLoader;
        // A null expireTime falls back to 30000 ms; a null ignoreNull keeps the default false.
        if (expireTime != null) {
            this.expireTime = expireTime;
        } else {
            this.expireTime = DEFAULT_EXPIRE_TIME;
        }
        this.autoClean = autoClean;
        if (ignoreNull != null) {
            this.ignoreNullReload = ignoreNull;
        }

        startCleanTask();
    }

    private void startCleanTask() {
        if (!autoClean) {
            log.info("the cache is set to not autoclean");
            return;
        }

        log.debug("scheduler clean task");
        scheduledExecutorService.schedule(new CleanTask(), expireTime, TimeUnit.MILLISECONDS);
    }

    public class CleanTask extends Thread {

        @Override
        public void run() {
            try {
                log.debug("start clean task");
                long now = System.currentTimeMillis();
                List<K> keys = new ArrayList<K>(data.keySet());
                for (K key : keys) {
                    DataCacheEntry<K, V> cacheEntry = data.get(key);
                    // Example: with expireTime 30000, an entry stamped at t=1000 is removed by any
                    // run at t=31000 or later; the same bound makes get reload it.
                    if (cacheEntry != null && cacheEntry.getTimestamp().getTime() + expireTime <= now) {
                        data.remove(key);
                        onRemove(cacheEntry);
                    }
                }
            } catch (Exception e) {
                log.error("clean cache error", e);
            }

            // Rescheduled outside the try, so one failed run does not end cleaning; runs are
            // expireTime apart, counted from the end of the previous run.
            startCleanTask();
        }

    }

    //缓存数据被移除后的回调函数
    public void onRemove(DataCacheEntry<K, V> entry){

    }

    /**
     * Stops the thread pools created by this cache. Pools passed in by the caller are left running.
     */
    public void shutdown() {
        if (ownExecutors) {
            scheduledExecutorService.shutdownNow();
            executorService.shutdown();
        }
    }

    public DataCacheEntry<K, V> load(final K key) {
        // The cache lock makes concurrent callers for a stale key see the entry the first caller
        // stored, so only one load is submitted. The new entry is stamped at submission, so it
        // counts as fresh while the load runs and other readers wait on the same future.
        synchronized (this) {
            DataCacheEntry<K, V> entry = data.get(key);
            if (entry == null || entry.getTimestamp().getTime() + expireTime <= System.currentTimeMillis()) {

                Callable<V> task = new Callable<V>() {

                    @Override
                    public V call() throws Exception {
                        log.trace("{} {}", key, new Date().toString());
                        V data = loader.load(key);
                        return data == null? null : data;
                    }

                };
                Future<V> dataFuture = executorService.submit(task);
                entry = new DataCacheEntry<K, V>(key, dataFuture);

                data.put(key, entry);
            }

            return entry;
        }
    }

    /**
     * 获取所有缓存的key
     */
    public Set<K> keySet() {
        // A live view of the map that changes as entries are loaded, evicted or cleaned.
        return data.keySet();
    }

    public void evict(K key) {
        DataCacheEntry<K, V> entry = data.remove(key);
        // onRemove is called even when the key was absent, with a null entry, so overrides must
        // accept null.
        onRemove(entry);
    }

    public V get(K key) {
        DataCacheEntry<K, V> entry = data.get(key);
        DataCacheEntry<K, V> currentEntry;
        if (entry != null && entry.getTimestamp().getTime() + expireTime > System.currentTimeMillis()) {
            currentEntry = entry;
        } else {
            currentEntry = load(key);
        }

        try {
            // Blocks until the entry's load finishes; a failed load yields null here.
            V data = currentEntry.getData();
            // 新数据为空时继续使用原有记录
            if (data == null && entry != null && ignoreNullReload) {
                // entry is the one read before any reload; storing it again with a new timestamp
                // replaces the reloaded entry and keeps it fresh for another expireTime.
                entry.setTimestamp(new Date());
                this.data.put(key, entry);
                return entry.getData();
            }
            return data;
        } catch (Exception e) {
            log.error("get data error", e);
            return null;
        }
    }

    public void update(K key, V value) {
        DataCacheEntry<K, V> entry = data.get(key);
        if (entry != null) {
            // Setting the value also resets the entry's timestamp, so it stays fresh for another
            // expireTime; an absent key is ignored, not added.
            entry.setData(value);
        }
    }

    public interface DataLoader<K, V> {

        /**
         * 加载数据
         */
        V load(K key);
    }

    /**
     * Runs the batch loader on the executor and waits while holding the cache lock, so single-key
     * loads wait for the whole batch. Each returned key gets a new entry with its value already
     * set; keys the loader leaves out are neither cached nor returned, and a failed load gives an
     * empty map.
     */
    public synchronized Map<K, V> load(final Collection<K> keys) {
        Map<K, V> result = new HashMap<K, V>();

        Callable<Map<K, V>> task = new Callable<Map<K, V>>() {

            @Override
            public Map<K, V> call() throws Exception {
                log.trace("{} {}", keys, new Date().toString());
                Map<K, V> data = batchLoader.load(keys);
                return data == null? null : data;
            }

        };
        Future<Map<K, V>> dataFuture = executorService.submit(task);
        Map<K, V> dataMap = null;
        try {
            dataMap = dataFuture.get();
        } catch (Exception e) {
            log.error("get data error", e);
        }
        if (dataMap != null) {
            for (K key : dataMap.keySet()) {
                DataCacheEntry<K, V> entry = new DataCacheEntry<K, V>(key, null);
                V data = dataMap.get(key);
                entry.setData(data);
                result.put(key, data);

                this.data.put(key, entry);
            }
        }

        return result;
    }

    /**
     * 根据多个key获取对应的数据
     */
    public Map<K, V> get(Collection<K> keys) {
        Map<K, V> result = new HashMap<K, V>();
        List<K> unloadKeys = new ArrayList<K>();

        for (K key : keys) {
            DataCacheEntry<K, V> entry = data.get(key);
            if (entry == null || entry.getTimestamp().getTime() + expireTime <= System.currentTimeMillis()) {
                // Without a batch loader, every per-key load is submitted in this first pass and
                // waited on only in the second, so the loads run in parallel.
                if (batchLoader == null) {
                    load(key);
                }
                unloadKeys.add(key);
            } else {
                result.put(key, entry.getData());
            }
        }
        if (batchLoader == null) {
            for (K key : unloadKeys) {
                result.put(key, data.get(key).getData());
            }
        } else {
            // One batch call covers every missing or stale key.
            if (!unloadKeys.isEmpty()) {
                result.putAll(load(unloadKeys));
            }
        }

        return result;
    }

    public interface BatchDataLoader<K, V> {

        /**
         * 加载数据
         */
        Map<K, V> load(Collection<K> key);
    }
}
