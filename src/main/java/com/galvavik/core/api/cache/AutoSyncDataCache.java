/*
 * Extends DataCache with periodic invalidation driven by the loader. When the loader is an
 * AutoSyncDataLoader and a check interval is given, a task on the scheduled executor asks the
 * loader which keys changed since a stored watermark time, evicts them and moves the watermark
 * forward. The task reschedules itself after each run, so runs are invalidateCheckInterval
 * milliseconds apart, counted from the end of the previous run.
 */
package com.galvavik.core.api.cache;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoSyncDataCache<K, V> extends DataCache<K, V> {
	private static final Logger log = LoggerFactory.getLogger(AutoSyncDataCache.class);
	private Integer invalidateCheckInterval = null;
	/**
	 * Watermark passed to getInvalidatedKeys; it starts at construction time and only moves
	 * forward.
	 */
	private Date invalidateTimestamp = new Date();

	public AutoSyncDataCache(DataLoader<K, V> loader) {
		this(loader, null);
	}

	public AutoSyncDataCache(DataLoader<K, V> loader, Long expireTime) {
		this(loader, expireTime, true);
	}

	public AutoSyncDataCache(DataLoader<K, V> loader, Long expireTime, boolean autoClean) {
		this(com.galvavik.core.util.Executors.newCachedThreadPool(),
				com.galvavik.core.util.Executors.newScheduledThreadPool(1), loader, expireTime, autoClean);
	}

	public AutoSyncDataCache(ExecutorService executorService, ScheduledExecutorService scheduledExecutorService,
			DataLoader<K, V> loader, Long expireTime, boolean autoClean) {
		super(executorService, scheduledExecutorService, loader, expireTime, autoClean);
	}

	public AutoSyncDataCache(ExecutorService executorService, ScheduledExecutorService scheduledExecutorService,
			DataLoader<K, V> loader, Long expireTime, boolean autoClean, Integer invalidateCheckInterval) {
		super(executorService, scheduledExecutorService, loader, expireTime, autoClean);
		this.invalidateCheckInterval = invalidateCheckInterval;
		// Only this constructor starts invalidation; the other constructors never schedule it.
		if (invalidateCheckInterval != null) {
			startInvalidateTask();
		}
	}

	private void startInvalidateTask() {
		if (!(loader instanceof AutoSyncDataLoader)) {
			return;
		}
		log.debug("scheduler clean task");
		scheduledExecutorService.schedule(new InvalidateTask(), invalidateCheckInterval, TimeUnit.MILLISECONDS);
	}

	public class InvalidateTask extends Thread {

		@Override
		public void run() {
			try {
				log.debug("start invalidate task");
				Map<K, Date> invalidateKeys = ((AutoSyncDataLoader<K, V>) loader)
						.getInvalidatedKeys(invalidateTimestamp);
				for (K key : invalidateKeys.keySet()) {
					Date timestamp = invalidateKeys.get(key);
					// Example: a watermark at t=1000 and keys dated 1500 and 1200 leave it at
					// 1500. A null date or null map ends this run through the catch below, after
					// any keys already evicted.
					if (timestamp.after(invalidateTimestamp)) {
						invalidateTimestamp = timestamp;
					}

					evict(key);
				}

			} catch (Exception e) {
				log.error("invalidate cache keys error", e);
			}

			// Rescheduled outside the try, so an error in one run does not stop later runs.
			startInvalidateTask();
		}

	}

	public interface AutoSyncDataLoader<K, V> extends DataLoader<K, V> {

		Map<K, Date> getInvalidatedKeys(Date invalidateTimestamp);

		V getNullValue();
	}
}
