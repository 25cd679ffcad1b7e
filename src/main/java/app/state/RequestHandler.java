/*
 * Holds two untyped slots, store and queue, whose contents depend on kind. For kind 2, store holds
 * the Loader and queue its callbacks, and each observed change is forwarded to onLoadFinished. For
 * kind 4, store is a name-to-logger HashMap, and every new logger shares the single
 * LinkedBlockingQueue. For other kinds built from one int, store is a weak-keyed set and queue an
 * ArrayList, and releaseEntry removes requests from both.
 */
package app.state;

import androidx.lifecycle.Observer;
import androidx.loader.content.Loader;

import app.log2.DelegatingLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import androidx.loader.app.LoaderManager.LoaderCallbacks;
import app.logging.Logger2;
import logging.LoggerFactory;
import request.LoadRequest;

/**
 * Multi-purpose holder whose role depends on {@code kind}: 2 forwards loader results to its
 * callbacks, 4 hands out loggers by name, 1 and the others track a set of requests.
 */
public final class RequestHandler implements Observer, LoggerFactory {
    public final int kind;
    public Object store;
    public Object queue;
    /**
     * For kind 2 it turns true after the first delivered result. For kind 4 it is handed to each
     * new logger, and kind 1's toString shows it as isPaused.
     */
    public boolean paused;

    public RequestHandler(Loader loader, LoaderCallbacks delegate) {
        super();
        kind = 2;
        this.paused = false;
        this.store = loader;
        this.queue = delegate;
    }

    public RequestHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.paused = false;
                this.store = new HashMap<>();
                this.queue = new LinkedBlockingQueue<Runnable>();
                break;
            default:
                // Weak keys let requests in the set be garbage-collected without an explicit
                // release, while the list keeps strong references.
                this.store = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
                this.queue = new ArrayList<Object>();
        }
    }

    /**
     * Sets only kind and leaves store, queue and paused for the caller to fill in, as StateHolder
     * does.
     */
    public RequestHandler(int kind, boolean defaultState) {
        this.kind = kind;
    }

    /**
     * Valid only for kind 2. Other kinds hold different types in these slots, so the casts would
     * throw ClassCastException.
     */
    @Override
    public void onChanged(Object data) {
        ((LoaderCallbacks) this.queue).onLoadFinished((Loader) this.store, data);
        this.paused = true;
    }

    /**
     * Removes the request from both collections and clears it (recycling it if asked) when it was
     * present in either. A null request counts as removed.
     */
    public boolean releaseEntry(LoadRequest resource, boolean isLoadCleared) {
        boolean removed = true;
        if (resource == null) {
            return removed;
        }

        // Both removals always run, so a request held in both collections leaves each one. It
        // counts as removed if either collection held it.
        boolean isInFlight = ((Set) this.store).remove(resource);
        if (!((ArrayList) this.queue).remove(resource) && !isInFlight) {
            removed = false;
        }

        if (removed) {
            resource.clear();
            if (isLoadCleared) {
                resource.recycle();
            }
        }

        return removed;
    }

    /**
     * Synchronized so that concurrent callers asking for the same name share one logger. For
     * example, calling getLogger("a") twice returns the same object.
     */
    @Override
    public synchronized Logger2 getLogger(String name) {
        DelegatingLogger logger = (DelegatingLogger) ((HashMap) this.store).get(name);
        if (logger == null) {
            logger = new DelegatingLogger(name, (LinkedBlockingQueue) this.queue, this.paused);
            ((HashMap) this.store).put(name, logger);
        }

        return logger;
    }

    /**
     * For kind 1 the count comes from the weak set, so it can drop as entries are
     * garbage-collected.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 1 :
                return super.toString() + "{numRequests=" + ((Set) this.store).size() + ", isPaused=" + this.paused + "}";
            case 2 :
                return ((LoaderCallbacks) this.queue).toString();
            default :
                return super.toString();
        }
    }
}
