package com.galvavik.core.api.cache;

import java.util.Date;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The value comes lazily from the future on the first read and is then kept.
 */
public class DataCacheEntry<K,V> {
    private static final Logger log = LoggerFactory.getLogger(DataCacheEntry.class);
    public DataCacheEntry(K key, Future<V> dataFuture) {
        this.key = key;
        this.dataFuture = dataFuture;
        this.data = null;

        // The age is counted from creation, i.e. from when the load started.
        this.timestamp = new Date();
    }

    /**
     * key
     */
    private K key;

    /**
     * 缓存数据
     */
    private V data;
    private Future<V> dataFuture;

    /**
     * 数据最后更换时间
     */
    private Date timestamp;

    public V getData() {
        // A null value is never kept, so each read of such an entry asks the future again. A
        // failed load is logged, yields null and leaves the entry expired, so the next read
        // loads again.
        if (data == null) {
            if (dataFuture == null) {
                return null;
            }

            try {
                data = dataFuture.get();
            } catch (Exception e) {
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                } else {
                    timestamp = new Date(0);
                }
                log.error("get data error", e);
            }
        }

        return data;
    }

    public K getKey() {
        return key;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setData(V data) {
        // Setting a value restarts the entry's age.
        timestamp = new Date();
        this.data = data;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

}
