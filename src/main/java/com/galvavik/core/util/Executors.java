/*
 * Creates the thread pools used by the data caches. When no factory is given,
 * ExecutorThreadFactory supplies daemon threads named DataCache-<n> or DataCacheHouseKeeping-<n>.
 */
package com.galvavik.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * The thread pools of the data caches; without a factory the threads are named "DataCache-<n>".
 */
public class Executors {

    /**
     * A cached pool creates threads on demand and reuses idle ones.
     */
    public static ExecutorService newCachedThreadPool() {
        return newCachedThreadPool(new ExecutorThreadFactory("DataCache"));
    }

    public static ExecutorService newCachedThreadPool(ThreadFactory threadFactory) {
        return java.util.concurrent.Executors.newCachedThreadPool(threadFactory);
    }

    /**
     * Without a factory, threads are named DataCacheHouseKeeping-<n>, and corePoolSize threads are
     * kept ready for scheduled tasks.
     */
    public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize) {
        return newScheduledThreadPool(corePoolSize, new ExecutorThreadFactory("DataCacheHouseKeeping"));
    }

    public static ScheduledExecutorService newScheduledThreadPool(int corePoolSize, ThreadFactory threadFactory) {
        return java.util.concurrent.Executors.newScheduledThreadPool(corePoolSize, threadFactory);
    }
}
