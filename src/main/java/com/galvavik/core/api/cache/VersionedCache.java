/*
 * Keeps the latest versioned entry per key. On every read it asks the loader for data newer than
 * the cached version and merges the answer into the cached entry through the combiner. The backing
 * map is created lazily on the first read, so an eviction before any read does nothing.
 */
package com.galvavik.core.api.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通用缓存类
 * 
 *
 * @param <K>
 * @param <V>
 */
public class VersionedCache<K, V> {
	private volatile Map<K, VersionedCacheEntry<K, V>> data;

	private CacheLoader<K, V> cacheLoader;

	private CacheCombiner<K, V> cacheCombiner;

	public interface CacheLoader<K, V> {
		VersionedCacheEntry<K, V> load(K key, Long version);
	}

	/**
	 * Null-safe merge where either side being null yields the other side. When both exist, the
	 * cached entry takes the loaded version and the combined value, and it is changed in place
	 * rather than replaced.
	 */
	private VersionedCacheEntry<K, V> combine(VersionedCacheEntry<K, V> o1,
			VersionedCacheEntry<K, V> o2) {
		// o1 是缓存的内容，o2是新加载的内容
		if (o1 == null && o2 == null) {
			return null;
		}
		if (o1 != null && o2 == null) {
			return o1;
		}
		if (o1 == null && o2 != null) {
			return o2;
		}
		o1.version = o2.version;
		o1.setValue(cacheCombiner.combine(o1.getValue(), o2.getValue()));
		return o1;
	}

	public interface CacheCombiner<K, V> {
		V combine(V o1, V o2);
	}

	public VersionedCache(CacheLoader<K, V> cacheLoader,
			CacheCombiner<K, V> cacheCombiner) {
		super();
		this.cacheLoader = cacheLoader;
		this.cacheCombiner = cacheCombiner;
	}

	public static <K1, V1> VersionedCache<K1, V1> create(
			CacheLoader<K1, V1> cacheLoader, CacheCombiner<K1, V1> cacheCombiner) {
		return new VersionedCache<K1, V1>(cacheLoader, cacheCombiner);
	}

	public void evictCacheEntry(K key) {
		if (this.data != null) {
			this.data.remove(key);
		}
	}

	public V getCacheEntry(K key) {
		if(this.data == null){
			// Double-checked creation of the map; the field is volatile so other threads see the
			// fully built map.
			synchronized (this) {
				if (this.data == null) {
					this.data = new ConcurrentHashMap<K,VersionedCacheEntry<K,V>>();
				}
			}
		};
		VersionedCacheEntry<K, V> original = this.data.get(key);
		// With no cached entry the loader receives a null version; otherwise the primitive version
		// is boxed, e.g. a cached version 5 leads to load(key, 5L).
		Long version = null;
		if (original != null) {
			version = original.getVersion();
		}
		VersionedCacheEntry<K, V> nCache = this.cacheLoader
				.load(key, version);
		VersionedCacheEntry<K, V> cache = this.combine(original, nCache);
		if (cache != null) {
			this.data.put(key, cache);
		}
		return cache != null ? cache.getValue() : null;
	}

	public static class VersionedCacheEntry<K, V> {
		private K key;
		private V value;
		private long version;

		public K getKey() {
			return key;
		}

		public V getValue() {
			return value;
		}

		public long getVersion() {
			return version;
		}

		public void setKey(K key) {
			this.key = key;
		}

		public void setValue(V value) {
			this.value = value;
		}

		public void setVersion(long version) {
			this.version = version;
		}

	}
}
