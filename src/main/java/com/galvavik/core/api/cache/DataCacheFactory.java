/*
 * Builds a factory that holds one plain executor and one scheduled executor and passes both to
 * every DataCache or AutoSyncDataCache it creates, so all caches from one factory share those
 * thread pools. Builder collects optional executors and a scheduler thread count. build() creates
 * pools named for data caching and housekeeping when no executors were given. The create and
 * createAutoSyncCache overloads differ only in which DataCache constructor they reach and which
 * defaults they fill in.
 */
package com.galvavik.core.api.cache;

import com.galvavik.core.util.ExecutorThreadFactory;
import com.galvavik.core.util.Executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 数据缓存工厂类,
 * 
 */
public class DataCacheFactory {
	
	/**
	 * Setters return the builder for chaining and nothing is checked until build(). Each build()
	 * call creates new pools for any executor that was not supplied, so two factories built from
	 * one such builder do not share threads.
	 */
	public static class Builder {
		private ExecutorService executorService;
		private ScheduledExecutorService scheduledExecutorService;
		private int schedulerThreadCount  = 1;
		public DataCacheFactory build(){
			DataCacheFactory factory = new DataCacheFactory();
			if(this.executorService != null){
				factory.executorService = executorService;
			}else{
				factory.executorService = Executors.newCachedThreadPool(
						new ExecutorThreadFactory("DataCache"));
			}
			if(this.scheduledExecutorService != null){
				factory.scheduledExecutorService = scheduledExecutorService;
			}else{
			// A scheduler thread count of 0 is replaced by 1, and any other value, negative
			// included, is passed through unchanged. The count is ignored when a scheduled
			// executor was supplied.
			factory.scheduledExecutorService = 
				Executors.newScheduledThreadPool((schedulerThreadCount == 0 ? 1 :schedulerThreadCount), 
						new ExecutorThreadFactory("DataCacheHouseKeeping"));
			}
				
			return factory;
		}
		public ExecutorService getExecutorService() {
			return executorService;
		}
		public ScheduledExecutorService getScheduledExecutorService() {
			return scheduledExecutorService;
		}
		public int getSchedulerThreadCount() {
			return schedulerThreadCount;
		}
		public Builder setExecutorService(ExecutorService executorService) {
			this.executorService = executorService;
			return this;
		}
		public Builder setScheduledExecutorService(
				ScheduledExecutorService scheduledExecutorService) {
			this.scheduledExecutorService = scheduledExecutorService;
			return this;
		}
		public Builder setSchedulerThreadCount(int schedulerThreadCount) {
			this.schedulerThreadCount = schedulerThreadCount;
			return this;
		}
		
		
	}
	
	public static Builder custom(){
		return new Builder();
	}
	
	private ExecutorService executorService;
	
	private ScheduledExecutorService scheduledExecutorService;
	
	/**
	 * Private, so instances come only from Builder.build(), which sets both executor fields before
	 * returning.
	 */
	private DataCacheFactory(){
		
	}
	
	public <K, V> DataCache<K,V> create(DataCache.DataLoader<K, V> dataLoader, Long expiredTime){
		return create(dataLoader, expiredTime, true);
	}
	
	public <K, V> DataCache<K,V> create(DataCache.DataLoader<K, V> dataLoader
			, Long expiredTime,boolean waitForComplete){
		return new DataCache<K, V>(this.executorService
				,this.scheduledExecutorService,
				dataLoader,expiredTime,waitForComplete);
	}
	
	public <K, V> DataCache<K,V> createAutoSyncCache(DataCache.DataLoader<K, V> dataLoader,
			Long expiredTime){
		// Defaults to waiting for completion and a refresh interval of 60*1000, which is 60000.
		return createAutoSyncCache(dataLoader, expiredTime, true, 60*1000);
	}
	
	public <K, V> DataCache<K,V> createAutoSyncCache(DataCache.DataLoader<K, V> dataLoader,
			Long expiredTime,boolean waitForComplete,Integer refleshInterval){
		return new AutoSyncDataCache<K, V>(this.executorService
				,this.scheduledExecutorService,
				dataLoader, expiredTime,waitForComplete, refleshInterval);
	}
	
	/**
	 * Passes null as the batch loader.
	 */
	public <K, V> DataCache<K,V> create(DataCache.DataLoader<K, V> dataLoader,
			Long expiredTime,boolean waitForComplete,
			Boolean autoStartHousekeeping){
		return new DataCache<K, V>(this.executorService
				,this.scheduledExecutorService,
				dataLoader,null,expiredTime,waitForComplete,autoStartHousekeeping);
	}
	
	public <K, V> DataCache<K,V> create(DataCache.DataLoader<K, V> dataLoader,
			DataCache.BatchDataLoader<K, V> batchDataLoader,
			Long expiredTime,Boolean waitForComplete){
		// waitForComplete is a Boolean here and is unboxed, so a null value throws
		// NullPointerException; autoStartHousekeeping is passed as null.
		return new DataCache<K, V>(this.executorService
				,this.scheduledExecutorService,
				dataLoader, 
				batchDataLoader, 
				expiredTime,waitForComplete.booleanValue(),null);
	}
	
	public <K, V> DataCache<K,V> create(DataCache.DataLoader<K, V> dataLoader,
			DataCache.BatchDataLoader<K, V> batchDataLoader,
			Long expiredTime,boolean waitForComplete,
			Boolean autoStartHousekeeping){
		return new DataCache<K, V>(this.executorService
				,this.scheduledExecutorService,
				dataLoader, 
				batchDataLoader, 
				expiredTime,waitForComplete,autoStartHousekeeping);
	}

}
